package com.jalsafen.android.hyx.entry;

import java.io.Serializable;

/**
 * A filter option built in the app, not read from the server: its group ("1" all, "2" joined,
 * "3" created), its flag and the text shown. Option lists show it through toString.
 */
public class LocalDictionaryBean implements Serializable {

    private String group;
    private String flag;
    private String text;

    public LocalDictionaryBean(String group, String flag, String text) {
        this.group = group;
        this.flag = flag;
        this.text = text;
    }

    public String getGroup() {
        return group;
    }

    public String getText() {
        return text;
    }

    @Override
    public String toString() {
        return text;
    }
}
