/*
 * Shows the new-version prompt for the version info passed under the "AppVersionInfo" extra, on
 * top of an empty layout that fills the window. Confirming hands the same info to UpgradeActivity
 * and finishes this activity. Cancelling or pressing back either closes it or exits the app,
 * depending on the force-upgrade flag. Without version info the activity finishes at once.
 */
package com.jalsafen.android.hyx;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.LinearLayout;

import com.android.library.core.utils.ToastUtils;
import com.jalsafen.android.hyx.application.HYXApplication;
import com.jalsafen.android.hyx.entry.AppVersionInfoService;
import com.jalsafen.android.hyx.widget.UpgradeDialog;

public class UpgradeDialogActivity extends Activity {
    private AppVersionInfoService.AppVersionInfo versionInfo;
    private UpgradeDialog dialog;

    private void readVersionInfo() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("AppVersionInfo")) {
            versionInfo = (AppVersionInfoService.AppVersionInfo)bundle.getSerializable("AppVersionInfo");
        } 
    }

    public void showUpgradeDialog(final AppVersionInfoService.AppVersionInfo versionInfo) {
        dialog = new UpgradeDialog(this);
        dialog.setTitleText("发现新的版本("+versionInfo.getVersion()+")");
        String summary = versionInfo.getSummary();
        // A missing summary becomes an empty message rather than null.
        summary = summary==null ? "" : summary;
        dialog.setMessageText(summary);

        dialog.setConfirmText("下载安装");
        dialog.setCancelText("取消");
        dialog.setCancelable(false);
        // On confirm, the dialog closes, UpgradeActivity starts, and the flow falls through to
        // finish(). On cancel, "1" exits the app and returns before finish(), "0" closes the
        // dialog and finishes, and any other value returns with the dialog still open.
        dialog.setButtonListener((confirm, upgradeDialog) -> {
            if (confirm) {
                upgradeDialog.dismiss();

                Intent intent = new Intent(UpgradeDialogActivity.this, UpgradeActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("AppVersionInfo", versionInfo);
                intent.putExtras(bundle);
                startActivity(intent);
            } else {
                if (versionInfo.getForceUpgrade().equals("1")) {
                    upgradeDialog.dismiss();
                    ToastUtils.showToast(UpgradeDialogActivity.this, "必须更新到新版本后才能继续使用");
                    HYXApplication.getInstance2().exitApp(UpgradeDialogActivity.this);
                    return;
                } else if (versionInfo.getForceUpgrade().equals("0")) {
                    upgradeDialog.dismiss();
                } else {
                    return;
                }
            }
            finish();
        });

        dialog.setOnKeyListener((dialogInterface, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (versionInfo.getForceUpgrade().equals("1")) {
                    ToastUtils.showToast(UpgradeDialogActivity.this, "必须更新到新版本后才能继续使用");
                    dialog.dismiss();
                    HYXApplication.getInstance2().exitApp(UpgradeDialogActivity.this);
                } else if (versionInfo.getForceUpgrade().equals("0")) {
                    dialog.dismiss();
                    finish();
                }
            }
            // Returning false reports the key as not consumed, even after the dialog has been
            // dismissed above.
            return false;
        });
        dialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        readVersionInfo();

        LinearLayout content = new LinearLayout(this);
        content.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
        this.setContentView(content);


        // A click on the empty content view finishes the activity.
        content.setOnClickListener(view -> finish());
        if (versionInfo != null) {
            showUpgradeDialog(versionInfo);
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Dismissing here keeps the dialog from outliving the activity's window.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
