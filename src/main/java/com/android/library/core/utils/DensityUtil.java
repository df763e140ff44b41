package com.android.library.core.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * dp/px conversion and screen width, from the display metrics of the context's resources.
 */
public class DensityUtil {

    /**
     * Rounds to the nearest pixel, e.g. 10dp at density 3.0 gives 30px.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    /**
     * Screen width in dp, truncated, e.g. 1080px at density 3.0 gives 360.
     */
    public static int getWidthInDp(Context context) {
        DisplayMetrics displayMetrics = getDisplayMetrics(context);
        return (int) (displayMetrics.widthPixels / displayMetrics.density);
    }

    public static int getWidthInPx(Context context) {
        return getDisplayMetrics(context).widthPixels;
    }
}
