package com.android.library.core.helper;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;

/**
 * A device counts as a tablet when its screen size class is large or bigger.
 */
public class DeviceHelper {

    private Context context;

    public DeviceHelper(Context context) {
        this.context = context;
    }

    private static boolean isTablet(Context context) {
        int screenLayoutSize = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return screenLayoutSize >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public boolean isTablet() {
        return isTablet(context);
    }

    /**
     * Phones are held in portrait; tablets keep whatever orientation they have.
     */
    public static void forcePortraitForPhone(Activity activity) {
        if (!isTablet(activity)) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }
}
