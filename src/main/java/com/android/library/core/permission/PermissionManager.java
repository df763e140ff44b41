package com.android.library.core.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Runtime permissions through the support library. The result of a request arrives in the
 * activity's onRequestPermissionsResult.
 */
public class PermissionManager {

    /**
     * True only if every permission is already granted.
     */
    public boolean checkPermissions(Activity activity, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    /**
     * True when the request was answered and every permission in it was granted. The caller
     * checks the request code.
     */
    public boolean handlePermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        return verifyPermissions(permissions, grantResults);
    }

    /**
     * An empty result, as when the request was cancelled, counts as not granted.
     */
    public boolean verifyPermissions(String[] permissions, int[] grantResults) {
        if (grantResults == null || grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
