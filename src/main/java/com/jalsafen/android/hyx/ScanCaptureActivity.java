/*
 * Shows a scanning screen whose work is done by a ScanCaptureFragment declared in the layout: the
 * activity finds it after setContentView and passes key presses and permission results to it.
 */
package com.jalsafen.android.hyx;

import android.os.Bundle;
import android.view.KeyEvent;

import butterknife.ButterKnife;

import com.jalsafen.android.hyx.application.HYXBaseActivity;
import com.jalsafen.android.hyx.fragment.ScanCaptureFragment;

public class ScanCaptureActivity extends HYXBaseActivity {

    /**
     * Found in initCaptureFragment; onKeyDown and onRequestPermissionsResult use it, so the layout
     * must contain R.id.capture_fragment.
     */
    ScanCaptureFragment captureFragment;

    /**
     * 初始化 ScanCaptureFragment 进行扫描操作
     */
    private void initCaptureFragment() {
        // 获取ScanCaptureFragment
        captureFragment = (ScanCaptureFragment) getSupportFragmentManager().findFragmentById(R.id.capture_fragment);
        initToolBar("扫描");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_capture);
        unbinder = ButterKnife.bind(this);
        initCaptureFragment();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The fragment sees each key first; the default handling runs only when handleKeyDown
        // returns false.
        return captureFragment.handleKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results arrive at the activity, so they are handed on to the fragment as
        // well.
        captureFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
