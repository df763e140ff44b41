/*
 * Bottom tab item that carries an id, two drawable resource ids for the normal and selected
 * states, and a label, and can travel through an Android Parcel. writeToParcel and the Parcel
 * constructor must handle the fields in the same order.
 */
package com.jalsafen.android.hyx.entry;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 底部tab
 */

public class BottomMenu implements Parcelable {

    private int drawableId;
    private int selectDrawableId;
    private String text;
    private int uniqueId;

    /**
     * The argument order here, with uniqueId first, differs from the parcel order; the two orders
     * are independent.
     */
    public BottomMenu(int uniqueId, int drawableId, int selectDrawableId, String text) {
        this.uniqueId = uniqueId;
        this.drawableId = drawableId;
        this.selectDrawableId = selectDrawableId;
        this.text = text;
    }

    /**
     * Reads drawableId, selectDrawableId, text and uniqueId in exactly the order writeToParcel
     * writes them. Swapping any two reads would put values into the wrong fields.
     */
    protected BottomMenu(Parcel in) {
        drawableId = in.readInt();
        selectDrawableId = in.readInt();
        text = in.readString();
        uniqueId = in.readInt();
    }

    public static final Creator<BottomMenu> CREATOR = new Creator<BottomMenu>() {
        @Override
        public BottomMenu createFromParcel(Parcel in) {
            return new BottomMenu(in);
        }

        @Override
        public BottomMenu[] newArray(int size) {
            return new BottomMenu[size];
        }
    };

    public int getDrawableId() {
        return drawableId;
    }

    public int getSelectDrawableId() {
        return selectDrawableId;
    }

    public String getText() {
        return text;
    }

    public int getUniqueId() {
        return uniqueId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(drawableId);
        dest.writeInt(selectDrawableId);
        dest.writeString(text);
        dest.writeInt(uniqueId);
    }
}
