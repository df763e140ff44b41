package com.jalsafen.android.hyx.entry;

import java.io.Serializable;

/**
 * Envelope of the server's replies: the result code ("0" is success) and its message. The
 * subclasses map the payload keys ("object", "objectList", ...).
 */
public class ServiceData implements Serializable {

    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
