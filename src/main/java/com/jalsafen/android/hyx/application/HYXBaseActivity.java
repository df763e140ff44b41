/*
 * Base activity that passes activity and permission results on to every fragment in its support
 * fragment manager. It reports resume and pause to StatService, releases a ButterKnife binding on
 * destroy, and reads the user module from the application singleton.
 */
package com.jalsafen.android.hyx.application;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import butterknife.Unbinder;

import com.android.library.core.application.BaseActivity;
import com.baidu.mobstat.StatService;
import com.jalsafen.android.hyx.entry.UserModuleServiceData;

import java.util.List;

public class HYXBaseActivity extends BaseActivity {

    /**
     * Not assigned in this class. onDestroy unbinds it once and sets it to null, so a repeated
     * destroy does nothing.
     */
    protected Unbinder unbinder;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        /**
         * 应用内的FragmentActivity把Intent分发给应用内的Fragment
         */
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        // Every fragment gets the result, whichever one started the request, so each fragment has
        // to check requestCode itself.
        for (Fragment fragment : fragments) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 百度统计
        StatService.onPause(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        // Permission results reach the fragments the same way, after the activity's own handling
        // in super.
        for (Fragment fragment : fragments) {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 百度统计
        StatService.onResume(this);
    }

    protected UserModuleServiceData.UserModule getUserModule() {
        // Goes through the application cache, which reads UserPrefs only on first use.
        return HYXApplication.getInstance2().getUserModule();
    }
}
