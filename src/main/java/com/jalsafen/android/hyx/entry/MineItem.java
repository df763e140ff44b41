/*
 * Holds the data for one list row: an id that tells rows apart, an icon resource, a title,
 * optional second text with its own color, and whether an arrow is shown.
 */
package com.jalsafen.android.hyx.entry;

public class MineItem {
    private String text;
    private String secondText;
    private int drawableId = -1;
    private boolean showArrow;

    /**
     * Stays 0 unless setSecondTextColor is called.
     */
    private int secondTextColor;

    private int id;

    /**
     * Shows the arrow by default. A null title becomes "", while secondText is kept as passed,
     * null included.
     */
    public MineItem(int id, int drawableId, String title, String secondText) {
        this.id = id;
        this.drawableId = drawableId;
        this.text = title == null ? "" : title;
        this.secondText = secondText;
        this.showArrow = true;

    }

    public MineItem(int id, int drawableId, String title, String secondText, boolean showArrow) {
        this.id = id;
        this.drawableId = drawableId;
        this.text = title == null ? "" : title;
        this.secondText = secondText;
        this.showArrow = showArrow;
    }

    public int getDrawableId() {
        return drawableId;
    }

    public int getId() {
        return id;
    }

    public String getSecondText() {
        return secondText;
    }

    public int getSecondTextColor() {
        return secondTextColor;
    }

    public String getText() {
        return text;
    }

    public boolean isShowArrow() {
        return showArrow;
    }

    /**
     * Returns this, so the color can be set in the same expression that builds the item.
     */
    public MineItem setSecondTextColor(int secondTextColor) {
        this.secondTextColor = secondTextColor;
        return this;
    }
}
