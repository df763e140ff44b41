// Stand-in for the maker's own resource-constants module com.app.library.resources.AppConstants (not published
// anywhere): the upload notification id and its icons, taken from the app's resources.
package com.app.library.resources;

import com.jalsafen.android.hyx.R;

public class AppConstants {

    public static class Ids {
        /** Id of the upload service's foreground notification. */
        public static final int upLoadNotificationId = 0x5550;
    }

    public static class Drawables {
        public static final int common_notification_large_icon = R.drawable.common_notification_large_icon;
        public static final int common_notification_small_icon = R.drawable.common_notification_small_icon;
    }
}
