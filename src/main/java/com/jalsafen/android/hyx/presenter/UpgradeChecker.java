/*
 * Checks whether a newer app version exists and opens the upgrade screen if one does. checkVersion
 * reads the installed version name and sends it with the package name through
 * AccountService.getAppVersion. The reply comes back on a JsonCallback, where compareVersions
 * decides whether the server's version is newer. The checker's fields carry the activity, progress
 * dialog, version string and pending call from the request to that callback. Mode 1 adds a
 * progress dialog and result messages; other modes stay silent unless an upgrade is found.
 */
package com.jalsafen.android.hyx.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import com.android.library.core.application.ActivityManager;
import com.android.library.core.http.CommonException;
import com.android.library.core.http.JsonCallback;
import com.android.library.core.http.RetrofitManager;
import com.jalsafen.android.hyx.UpgradeDialogActivity;
import com.jalsafen.android.hyx.application.HYXApplication;
import com.jalsafen.android.hyx.entry.AppVersionInfoService;
import com.jalsafen.android.hyx.service.AccountService;
import com.jalsafen.android.hyx.utils.CommonUtils;
import com.jalsafen.android.hyx.utils.DialogUtils;

import java.math.BigInteger;

import retrofit2.Call;

public class UpgradeChecker {
    /**
     * Taken once, when the checker is built, so every dialog and the upgrade screen attach to the
     * activity that was on top at that moment.
     */
    private Activity activity = ActivityManager.getDefault().getTopActivity();
    /**
     * Created only on the first mode-1 call and never set back to null, so later calls on the same
     * checker skip creating it.
     */
    private AlertDialog progressDialog;
    private String currentVersion;
    /**
     * Kept so that a new check can first pass the earlier request to CommonUtils.cancelCall.
     */
    private Call<AppVersionInfoService> versionCall;

    /**
     * Only the inner version info is put into the bundle, under the key "AppVersionInfo", so
     * UpgradeDialogActivity must read that same key.
     */
    public static void openUpgradeDialog(Activity activity, AppVersionInfoService appVersionInfoService) {
        Intent intent = new Intent(activity, UpgradeDialogActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("AppVersionInfo", appVersionInfoService.getAppVersionInfo());
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * Returns below zero, zero or above zero. For example, "1.10" against "1.9" compares 10 with 9
     * and gives a positive result.
     */
    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            // A missing part counts as "0", so "1.2" and "1.2.0" compare equal.
            String p = i < x.length ? x[i] : "0", q = i < y.length ? y[i] : "0";
            // BigInteger avoids overflow on long digit runs. Any part with a non-digit falls back
            // to string order, so "2a" against "10" is positive because '2' sorts after '1'.
            int c = p.matches("\\d+") && q.matches("\\d+")
                    ? new BigInteger(p).compareTo(new BigInteger(q)) : p.compareTo(q);
            if (c != 0) return c;
        }
        return 0;
    }

    //    mode 为 1 时显示进度与结果对话框
    public void checkVersion(final int mode) {
        if (1 == mode && progressDialog == null) {
            progressDialog = DialogUtils.showProgressDialog(activity, "提示", "正在检测版本...");
        }
        // Read at each call so the callback compares against the installed version at request
        // time.
        currentVersion = HYXApplication.getInstance2().getPackageVersionName();
        CommonUtils.cancelCall(versionCall);
        versionCall = RetrofitManager.getRetrofit().create(AccountService.class)
                .getAppVersion(HYXApplication.getInstance2().getPackageName(), HYXApplication.getInstance2().getPackageVersionName());
        versionCall.enqueue(new JsonCallback() {

            @Override
            public void onSuccess(Object obj) {
                // A null activity does not stop handling; only a finishing one does.
                if (activity != null && activity.isFinishing()) return;
                handleVersionInfo((AppVersionInfoService) obj);
            }

            @Override
            public void onConnectError() {
                if (activity != null && activity.isFinishing()) return;
                // Network errors are shown only in mode 1, and silent checks drop them.
                if (1 == mode) {
                    if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
                    DialogUtils.showConfirmDialog(activity, "没有网络链接", null);
                }
            }

            @Override
            public void onFailure(CommonException.HttpError error) {
                if (activity != null && activity.isFinishing()) return;
                if (1 == mode) {
                    if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
                    DialogUtils.showConfirmDialog(activity, "检测版本失败", null);
                }
            }

            private void handleVersionInfo(AppVersionInfoService response) {
                // The progress dialog is closed before any result dialog or the upgrade screen
                // appears.
                if (1 == mode && progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
                // Both the success flag and the version info are needed; otherwise mode 1 reports
                // that no version info was found.
                if (response.isSuccessful() && response.getAppVersionInfo() != null) {
                    // Versions compare part by part, numerically where both parts are digits: "1.2.0" against "1.3.0"
                    // is below zero, so the upgrade is offered. If currentVersion is null, no
                    // upgrade is offered.
                    if (response != null && (currentVersion != null && compareVersions(currentVersion, response.getAppVersionInfo().getVersion()) < 0)) {
                        // The result is set on the info object before openUpgradeDialog puts it in
                        // the intent, so the upgrade screen receives "enable".
                        response.getAppVersionInfo().setResult("enable");
                        openUpgradeDialog(activity, response);
                    } else {
                        response.getAppVersionInfo().setResult("disable");
                        // When no newer version exists, mode 1 shows the server's own message.
                        if (1 == mode)
                            DialogUtils.showConfirmDialog(activity, response.getMessage(), null);
                    }
                } else {
                    if (1 == mode)
                        DialogUtils.showConfirmDialog(activity, "未查询到相应版本信息", null);
                }
            }
        });

    }
}
