package com.android.library.core.imagecompress;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Remembers, in shared preferences, which source picture each compressed copy was made from, so
 * that a list of compressed paths handed back to the picker can be shown as the pictures the
 * user chose. initShare must run before the paths are read or written.
 */
public class ImageSelectorShareTool {

    private static final String PREFERENCES_NAME = "image_selector_share";

    private static ImageSelectorShareTool instance;

    private SharedPreferences preferences;

    public static synchronized ImageSelectorShareTool getInstance() {
        if (instance == null) {
            instance = new ImageSelectorShareTool();
        }
        return instance;
    }

    /**
     * Drops the instance and its preferences handle; the stored paths stay.
     */
    public static synchronized void onDestroy() {
        instance = null;
    }

    /**
     * The source path of a compressed copy, or null if the path is not a known copy.
     */
    public String getSrcPath(String compressPath) {
        return preferences.getString(compressPath, null);
    }

    public void initShare(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    void putSrcPath(String compressPath, String srcPath) {
        if (preferences != null) {
            preferences.edit().putString(compressPath, srcPath).apply();
        }
    }
}
