// Stand-in for the Baidu Mobile Statistics SDK's com.baidu.mobstat.StatService (closed SDK, not served by any
// registry). Analytics: every call does nothing.
package com.baidu.mobstat;

import android.content.Context;

public class StatService {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onPageStart(Context context, String pageName) {
    }

    public static void onPageEnd(Context context, String pageName) {
    }
}
