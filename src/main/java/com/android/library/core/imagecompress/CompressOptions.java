package com.android.library.core.imagecompress;

import java.io.Serializable;

/**
 * Settings for CompressTool. It goes through a Bundle between activities, so it is Serializable.
 * The setters return this, for chaining.
 */
public class CompressOptions implements Serializable {

    private boolean rotate;
    private int rotateDegree;
    private int maxWidth;
    private int maxHeight;
    private String compressPath;

    public String getCompressPath() {
        return compressPath;
    }

    public int getMaxHeight() {
        return maxHeight;
    }

    public int getMaxWidth() {
        return maxWidth;
    }

    public int getRotateDegree() {
        return rotateDegree;
    }

    public boolean isRotate() {
        return rotate;
    }

    /**
     * Folder the compressed copies are written to.
     */
    public CompressOptions setCompressPath(String compressPath) {
        this.compressPath = compressPath;
        return this;
    }

    /**
     * 0 or less leaves the height unbounded.
     */
    public CompressOptions setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        return this;
    }

    /**
     * 0 or less leaves the width unbounded.
     */
    public CompressOptions setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
        return this;
    }

    /**
     * When rotate is on, each picture is turned upright by its EXIF orientation and then by
     * degree more, clockwise.
     */
    public CompressOptions setRotate(boolean rotate, int degree) {
        this.rotate = rotate;
        this.rotateDegree = degree;
        return this;
    }
}
