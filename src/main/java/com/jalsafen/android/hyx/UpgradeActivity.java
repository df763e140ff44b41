/*
 * Runs the in-app upgrade screen. It reads the version info passed under the "AppVersionInfo"
 * extra, deletes any earlier package file, and then downloads the new APK to a fixed file in the
 * download directory. Download events from DownLoadManager come back through the listener methods,
 * which update the progress views and move the state field between its retry, cancel and install
 * values. The single button acts on that state. The back key and the dialogs close the screen or
 * exit the app, depending on the force-upgrade flag.
 */
package com.jalsafen.android.hyx;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.library.core.download.DownLoadDao;
import com.android.library.core.download.DownLoadManager;
import com.android.library.core.download.DownloadListener;
import com.android.library.core.sdcard.SDCardManager;
import com.android.library.core.utils.FileUtils;
import com.android.library.core.utils.ToastUtils;
import com.jalsafen.android.hyx.application.HYXApplication;
import com.jalsafen.android.hyx.application.HYXBaseActivity;
import com.jalsafen.android.hyx.entry.AppVersionInfoService;
import com.jalsafen.android.hyx.utils.DialogUtils;

import java.io.File;

public class UpgradeActivity extends HYXBaseActivity implements Handler.Callback, View.OnClickListener, DownloadListener {
    /**
     * Reuses the download record the manager already holds for this source URL, so a repeat call
     * from the retry dialog gets the same record. Only when none exists is a new record built,
     * saving to hyx_upgrade.apk in the download directory, which is the path getUpgradeFile
     * returns.
     */
    public static void startDownload(Context context, AppVersionInfoService.AppVersionInfo versionInfo) {
        String downloadPath = SDCardManager.getInstance().getDownLoadPath();

        DownLoadDao downLoadDao = DownLoadManager.getInstance().getDownLoadDao(versionInfo.getSourceUrl());
        if (downLoadDao == null) {
            downLoadDao = new DownLoadDao();
            String saveFilePath = downloadPath + File.separator + "hyx_upgrade.apk";
            downLoadDao.setCacheFilePath(saveFilePath);
            downLoadDao.setDownLoadUrl(versionInfo.getSourceUrl());
            downLoadDao.setFileName("慧研修升级apk文件");
        }

        DownLoadManager.getInstance().downLoadFile(context, downLoadDao);
    }

    /**
     * Creates the download directory if it is missing and returns the package path. The file name
     * must match the one startDownload saves to, because both deleting and installing use this
     * result.
     */
    public static File getUpgradeFile() {
        String downloadPath = SDCardManager.getInstance().getDownLoadPath();
        File downloadFile = new File(downloadPath);
        if (!downloadFile.exists()) {
            downloadFile.mkdirs();
        }
        String fileFullPath = downloadPath + File.separator + "hyx_upgrade.apk";
        return new File(fileFullPath);
    }

    int state = 0;  //0-重试 1-取消 2-安装

    private AppVersionInfoService.AppVersionInfo appVersionInfo;
    private ProgressBar progressBar = null;
    private TextView titleText;
    private TextView percentText;
    private TextView infoText;
    private Button upgradeButton;
    private Button websiteButton;

    /**
     * Created with this activity as callback, so the message posted from the background thread in
     * prepareDownload is handled by handleMessage on the UI thread.
     */
    private Handler handler = new Handler(this);

    private void readVersionInfo() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("AppVersionInfo")) {
            appVersionInfo = (AppVersionInfoService.AppVersionInfo)bundle.getSerializable("AppVersionInfo");
        } else {
            //key值为空结束activity
            finish();
        }
    }

    private void initViews() {
        progressBar = (ProgressBar) findViewById(R.id.upgrade_pb);
        titleText = (TextView) findViewById(R.id.upgrade_title);
        percentText = (TextView) findViewById(R.id.upgrade_percent);
        infoText = (TextView) findViewById(R.id.upgrade_info);
        websiteButton = (Button) findViewById(R.id.officeWesiteUrl);
        upgradeButton = (Button)findViewById(R.id.upgradeBtn);
        upgradeButton.setOnClickListener(this);

        progressBar.setMax(100);
        state = 0;
        upgradeButton.setText("下载");

        String appName = getResources().getString(R.string.app_name);
        titleText.setText(appName + "(版本:" + appVersionInfo.getVersion() + ")");

        // INVISIBLE rather than GONE keeps the button's space in the layout when no website is
        // given.
        if (TextUtils.isEmpty(appVersionInfo.getWebsite())) {
            websiteButton.setVisibility(View.INVISIBLE);
        } else {
            websiteButton.setVisibility(View.VISIBLE);
        }

        websiteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Parsing the URL or starting the view intent can throw, for example when no app
                // handles the URL; the error is only printed.
                try {
                    String url = appVersionInfo.getWebsite();
                    Uri uri = Uri.parse(url);
                    Intent intent =new Intent(Intent.ACTION_VIEW, uri);
                    UpgradeActivity.this.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void prepareDownload() {
        //先删除旧的安装包，再开始下载
        new Thread(() -> {
            File file = getUpgradeFile();
            if (file.exists()) {
                file.delete();
            }

            // The delete runs off the UI thread. Message 0 is then posted with a 100 ms delay, so
            // startDownload runs back on the UI thread, after the old file is gone.
            handler.sendEmptyMessageDelayed(0, 100);
        }).start();
    }

    protected void showRetryDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("软件下载失败，是否重试?");
        builder.setTitle("提示");

        builder.setPositiveButton("重试", (dialog, which) -> {
            dialog.dismiss();
            startDownload(UpgradeActivity.this, appVersionInfo);
        });

        builder.setNegativeButton("取消", (dialog, which) -> {
            // A force flag of "0" just closes the screen, and "1" shows a notice and exits the
            // whole app.
            if (appVersionInfo.getForceUpgrade().equals("0")) {
                dialog.dismiss();
                finish();
            } else if (appVersionInfo.getForceUpgrade().equals("1")) {
                dialog.dismiss();
                ToastUtils.showToast(UpgradeActivity.this, "必须更新到新版本后才能继续使用");
                HYXApplication.getInstance2().exitApp(UpgradeActivity.this);
            }
        });

        builder.create();
        builder.show();
    }

    protected void showCancelDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("您确定要取消更新吗？");
        builder.setTitle("提示");

        builder.setPositiveButton("确定", (dialog, which) -> {
            dialog.dismiss();

            // Same force-flag rules as the retry dialog, except that a forced upgrade shows a
            // confirm dialog just before the app exits.
            if (appVersionInfo.getForceUpgrade().equals("0")) {
                dialog.dismiss();
                finish();
            } else if (appVersionInfo.getForceUpgrade().equals("1")) {
                dialog.dismiss();
                DialogUtils.showConfirmDialog(UpgradeActivity.this, "必须更新到新版本后才能继续使用",
                        null);
                HYXApplication.getInstance2().exitApp(UpgradeActivity.this);
            }
        });

        builder.setNegativeButton("取消", (dialog, which) -> {
            dialog.dismiss();
        });

        builder.create();
        builder.show();
    }

    @Override
    public boolean handleMessage(Message msg) {
        //开始下载文件
        startDownload(this, appVersionInfo);
        // Returning false lets the Handler fall through to its own empty handleMessage.
        return false;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.upgradeBtn: {
                // State 2 installs the downloaded file again, 1 asks to cancel the running
                // download, and 0 opens the retry dialog, whose positive button starts the
                // download.
                if (state == 2) {
                    //安装APK文件
                    FileUtils.installAPk(UpgradeActivity.this, getUpgradeFile());
                } else if (state == 1) {
                    showCancelDialog();
                } else if (state == 0) {
                    showRetryDialog();
                }
            }
            break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comm_upgrade);
        readVersionInfo();
        initViews();

        // Registered before prepareDownload queues the download, so its start and progress events
        // reach this screen.
        DownLoadManager.getInstance().registerDownLoadListener(this);

        prepareDownload();
    }

    @Override
    protected void onDestroy() {
        // Clearing pending messages stops the delayed message from prepareDownload from starting a
        // download after the screen is gone.
        DownLoadManager.getInstance().unregisterDownLoadListener(this);

        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


    private void updateProgress(long allSize, long curSize) {
        // The multiply is done in long before dividing. For allSize 2,000,000 and curSize 500,000
        // this gives 50,000,000 / 2,000,000 = 25, and the text reads 正在下载更新包25%. A result of 0
        // shows the preparing text.
        int percent = (int)(curSize * 100 / allSize);
        String percentStr;
        if (percent > 0) {
            percentStr = "正在下载更新包" + percent + "%";
        } else if (percent == 100) {
            percentStr = "下载更新包完成,正在安装请稍后...";
        } else {
            percentStr = "正在准备下载更新包";
        }

        percentText.setText(percentStr);
        progressBar.setProgress(percent);
        infoText.setText("安装包:"+FileUtils.convertStorage(allSize));
    }

    @Override
    public void onDownLoadStart(String url, String tag) {
        // The url and tag arguments are not checked, so any start event switches the button to its
        // cancel role.
        state = 1;
        upgradeButton.setText("取消");
    }

    @Override
    public void onDownLoadLoading(String url, String tag, long total, long current, long speed) {
        // Setting the state here too keeps the button in its cancel role while progress arrives,
        // whether or not onDownLoadStart ran.
        state = 1;
        upgradeButton.setText("取消");

        updateProgress(total, current);
    }

    @Override
    public void onDownLoadSuccess(String url, String tag) {
        //保存成功
        FileUtils.installAPk(UpgradeActivity.this, getUpgradeFile());
        // Installation is launched at once; state 2 lets the button launch the same file again.
        state = 2;
        upgradeButton.setText("安装");
        percentText.setText("下载更新包完成,正在安装请稍后...");
        progressBar.setProgress(100);
    }

    @Override
    public void onDownLoadStop(String url, String tag) {
        state = 0;
        showRetryDialog();
    }

    @Override
    public void onDownLoadFailure(String url, String tag, String msg) {
        state = 0;
        showRetryDialog();
    }

    @Override
    public void onDownLoadFinish(String url, String tag) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and sent to the cancel dialog, so the screen closes only through that
        // dialog's force-flag rules.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showCancelDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
