/*
 * Runs a barcode scanner from the journeyapps ZXing library inside a fragment. initCapture
 * connects a CaptureManager to the DecoratedBarcodeView, reads scan settings from the host
 * activity's intent and starts decoding. onPause, onResume, onDestroy and onSaveInstanceState pass
 * through to the manager, which is created in onViewCreated, before the first onResume. When
 * permission is granted for request 250 the result goes to the manager; otherwise a dialog closes
 * the host activity.
 */
package com.jalsafen.android.hyx.fragment;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.jalsafen.android.hyx.R;
import com.jalsafen.android.hyx.application.HYXBaseFragment;
import com.jalsafen.android.hyx.utils.DialogUtils;

public class ScanCaptureFragment extends HYXBaseFragment implements DecoratedBarcodeView.TorchListener {

    private CaptureManager captureManager;
    private DecoratedBarcodeView barcodeView;


    /**
     * 初始化扫描模块
     */
    private void initCapture(View view, Bundle savedInstanceState) {
        // The view id has to exist in fragment_scan_capture; if it does not, findViewById returns
        // null and the next line throws.
        barcodeView = (DecoratedBarcodeView) view.findViewById(R.id.zxing_barcode_scanner);
        barcodeView.setTorchListener(this);

        captureManager = new CaptureManager(getActivity(), barcodeView);
        // savedInstanceState lets the manager restore the state it wrote in onSaveInstanceState.
        captureManager.initializeFromIntent(getActivity().getIntent(), savedInstanceState);
        captureManager.decode();
    }



    public boolean handleKeyDown(int i, KeyEvent keyEvent) {
        // Lets the host activity forward key events; the result says whether the barcode view
        // consumed the key. barcodeView is set only once onViewCreated has run.
        return barcodeView.onKeyDown(i, keyEvent);
    }


    /**
     * Required by TorchListener; torch changes trigger no action here.
     */
    @Override
    public void onTorchOn() {

    }

    @Override
    public void onTorchOff() {

    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_scan_capture, container, false);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initCapture(view, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        captureManager.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        captureManager.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only results for request code 250 are handled. An empty grantResults array, as from a
        // cancelled request, is treated as a denial.
        if (requestCode == 250) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                captureManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
            } else {
                // Confirming the dialog finishes the host activity, since the scanner cannot run
                // without the permission.
                DialogUtils.showConfirmDialog(getActivity(), getResources().getString(R.string.scanner_notice), (dialog, which) -> {
                    getActivity().finish();
                });
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        captureManager.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        captureManager.onSaveInstanceState(outState);
    }
}
