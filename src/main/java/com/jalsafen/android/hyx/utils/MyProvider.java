/*
 * A FileProvider subclass whose authority is the app package name plus ".provider"; file content
 * URIs are built with this authority.
 */
package com.jalsafen.android.hyx.utils;

import android.support.v4.content.FileProvider;

import com.jalsafen.android.hyx.application.HYXApplication;

/**
 * android 7.0之后需要Provider
 */

public class MyProvider extends FileProvider {

    public static String getProviderAuthority() {
        return HYXApplication.getInstance().getPackageName() + ".provider";
    }
}
