/*
 * Builds a Bundle fluently: each setter writes one key into the single Bundle held by the instance
 * and returns the helper for chaining. builder() hands out that same Bundle, so setters called
 * afterwards still change it, and a repeated key keeps the last value written.
 */
package com.android.library.core.helper;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Bundle Builder
 */
public class BundleHelper {

    private Bundle bundle = new Bundle();

    public Bundle builder() {
        return bundle;
    }

    public BundleHelper setBoolean(String key, boolean value) {
        bundle.putBoolean(key, value);
        return this;
    }

    /**
     * This overload stores a double with putDouble, so read it back with getDouble, not getFloat.
     */
    public BundleHelper setFloat(String key, double value) {
        bundle.putDouble(key, value);
        return this;
    }

    public BundleHelper setFloat(String key, float value) {
        bundle.putFloat(key, value);
        return this;
    }

    public BundleHelper setInt(String key, int value) {
        bundle.putInt(key, value);
        return this;
    }

    public BundleHelper setParcelable(String key, Parcelable value) {
        bundle.putParcelable(key, value);
        return this;
    }

    public BundleHelper setParcelableArray(String key, Parcelable[] value) {
        bundle.putParcelableArray(key, value);
        return this;
    }

    public BundleHelper setParcelableArrayList(String key, ArrayList<? extends Parcelable> value) {
        bundle.putParcelableArrayList(key, value);
        return this;
    }

    public BundleHelper setSerializable(String key, Serializable value) {
        bundle.putSerializable(key, value);
        return this;
    }

    public BundleHelper setString(String key, String value) {
        bundle.putString(key, value);
        return this;
    }
}
