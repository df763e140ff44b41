/*
 * Runs uploads as a started foreground service: an ACTION_ADD_TO_UPLOAD intent carries an
 * UpLoadDao, which is wrapped in an UpLoadFileJob, queued and posted, and the job reports back
 * through the single shared listener. Each listener callback turns a job event into an ordered
 * broadcast limited to holders of ReceiverPermission and keyed by the file path, so receivers can
 * tell jobs apart. mQueuedDownloads and mCompletedDownloads are the shared state: a file path
 * already present in either list is not wrapped in a second job. The service removes its
 * notification and stops itself once the queue empties after a success or a failure. A
 * notification channel is created and the foreground notification refreshed on every start
 * command, before the intent is looked at.
 */
package com.android.library.core.upload;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.widget.Toast;

import com.app.library.resources.AppConstants;
import com.android.library.core.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class UploadService extends Service {

    /**
     * tag for log
     */
    private static final String log = "UploadService";
    /**
     * begin a upload job
     */
    public static final String UPLOAD_START_ACTION = "com.android.upload.action.start";
    /**
     * Extras of the uploading broadcast: progress as an int from 0 to 100, then the total and the
     * uploaded byte counts as longs.
     */
    public static final String UPLOAD_PROGRESS = "com.android.upload.progress";
    public static final String UPLOAD_FILE_SIZE = "com.android.upload.fileSize";
    public static final String UPLOAD_FILE_CURRENT_SIZE = "com.android.upload.current.fileSize";

    /**
     * when a upload job fails
     */
    public static final String UPLOAD_ERROR_ACTION = "com.android.upload.action.error";

    /**
     * every upload job will broadcast this action if it is uploading a file
     */
    public static final String UPLOAD_UPLOADING_ACTION = "com.android.upload.action.uploading";
    /**
     * Sent from onSuccess whatever the result string is, unlike the move into mCompletedDownloads.
     */
    public static final String UPLOAD_FINISH_ACTION = "com.android.upload.action.finish";

    /**
     * receive this intent to add a upload job to service
     */
    public static final String ACTION_ADD_TO_UPLOAD = "com.android.upload.add";

    /**
     * receive this intent to cancel all upload job
     */
    public static final String ACTION_PAUSE_ALL_UPLOAD = "com.android.upload.add.pauseAll";

    /**
     * Extra keys: the web URL goes only into the finish broadcast, the file path into every
     * broadcast, and EXTRA_UPLOADLIST_DATA carries the Parcelable UpLoadDao of an add intent.
     */
    public static final String UpLoadFileWebUrl = "com.android.upload.webUrl";
    public static final String UpLoadFilePath = "com.android.upload.filePath";
    public static final String EXTRA_UPLOADLIST_DATA = "com.android.upload.data";

    private final String TAG = "UploadService";
    /**
     * Passed to every sendOrderedBroadcast, so only receivers holding this permission get upload
     * events.
     */
    public final String ReceiverPermission = "com.jalsafen.permission.upload";
    public static final String UPLOAD_CHANNEL_ID = "android.upLoad.channel.id";
    public static final String UPLOAD_CHANNEL_NAME = "上传任务";
    /**
     * One id is shared by startForeground, notify and cancel, so all jobs share a single
     * notification.
     */
    public static final int UPLOADNOTIFICATIONID = AppConstants.Ids.upLoadNotificationId;

    /**
     * Holds jobs that are started and not yet successful. A job moves to mCompletedDownloads only
     * on success with the result "0".
     */
    private List<UpLoadFileJob> mCompletedDownloads = new ArrayList<>();
    /**
     * Jobs that are posted and have not yet reported success or failure; when a callback leaves it
     * empty the service stops.
     */
    private List<UpLoadFileJob> mQueuedDownloads = new ArrayList<>();

    /**
     * Set in onCreate, which runs before any onStartCommand, so the cancel and notify calls below
     * can rely on it.
     */
    private NotificationManager notificationManager = null;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means no client can bind; work arrives only through start intents.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Runs before the null check, so the service goes to the foreground on every start,
        // including a restart that delivers a null intent.
        createNotificationChannel(false, "上传任务开始");
        if (intent == null) {
            // A null intent is what a restarted sticky service receives; nothing is queued then.
            return super.onStartCommand(intent, flags, startId);
        }
        final String action = intent.getAction();
        // Actions other than add and pause-all are ignored, apart from the notification refresh
        // above.
        if (action.equals(ACTION_ADD_TO_UPLOAD)) {
            UpLoadDao fileBean = intent.getParcelableExtra(EXTRA_UPLOADLIST_DATA);
            addToUpLoadQueue(fileBean, startId);
        } else if (action.equals(ACTION_PAUSE_ALL_UPLOAD)) {
            // Removes the shared notification and stops the service without touching the two job
            // lists.
            notificationManager.cancel(UPLOADNOTIFICATIONID);
            stopSelf();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil.v(TAG, "DownLoadService:onCreate");
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.v(TAG, log + "---onDestroy");
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    /**
     * find the queued or completed job for the given file path
     */
    private UpLoadFileJob checkCompletehandlers(String filePath) {
        for (UpLoadFileJob handler : mQueuedDownloads) {
            if (handler.getFileBean().getFilePath().equals(filePath)) {
                return handler;
            }
        }
        for (UpLoadFileJob handler : mCompletedDownloads) {
            if (handler.getFileBean().getFilePath().equals(filePath)) {
                return handler;
            }
        }
        return null;
    }

    private void addToUpLoadQueue(UpLoadDao filebean, int startId) {
        // Matching is by file path only, so adding the same path twice reuses the first job
        // instead of creating another.
        UpLoadFileJob handler = checkCompletehandlers(filebean.getFilePath());
        if (handler != null) {
            UpLoadDao fileBean = handler.getFileBean();
            int state = fileBean.getnState();
            // 判断是否可以进行上传状态
            if (fileBean.getnState() == -13) {
                return;
            }
            // States -15 and -14 put the existing job back on the queue and post it again; it
            // keeps the listener it was given when it was created, and any other state returns
            // without action.
            if (state == -15 || state == -14) {
                mQueuedDownloads.add(handler);
                handler.postSingleFile();
                return;
            }
            return;
        }
        // New jobs get mUpJobListener, which every callback below uses to update the lists and
        // broadcast.
        UpLoadFileJob mHandler = new UpLoadFileJob(filebean);
        mHandler.setListener(mUpJobListener);
        mQueuedDownloads.add(mHandler);
        mHandler.postSingleFile();
    }

    private UploadJobListener mUpJobListener = new UploadJobListener() {
        @Override
        public void onFailure(UpLoadFileJob handler, String content) {
            LogUtil.v(TAG, "onFailure");
            // Removing the job before the size check lets the last failing job stop the service.
            mQueuedDownloads.remove(handler);
            sendErrorBroadcast(handler);
            if (mQueuedDownloads.size() == 0) {
                notificationManager.cancel(UPLOADNOTIFICATIONID);
                stopSelf();
            }
        }

        @Override
        public void onLoading(UpLoadFileJob handler, long current,
                              long count) {
            LogUtil.v(TAG, "onLoading");
            // Scales to a percentage, e.g. current 250 of count 1000 gives 25; a count of 0 or
            // less gives 0 rather than dividing by zero.
            int progress = count > 0 ? (int) (current * 100.0f / count) : 0;
            sendLoadingBroadcast(handler, progress, count, current);
        }

        @Override
        public void onStart(UpLoadFileJob mHandler) {
            LogUtil.v(TAG, "onStart");
            // Rebuilds the shared notification with empty text and displayToast set to true, so
            // the builder defaults are applied for each started job.
            displayNotification(true, "");
            sendStartBroadcast(mHandler);
        }

        @Override
        public void onSuccess(UpLoadFileJob mHandler, String result, String webUrl) {
            LogUtil.v(TAG, "onSuccess");
            mQueuedDownloads.remove(mHandler);
            if (result != null) {
                // Only "0" (uploaded) counts the job as completed, but the finish broadcast is
                // sent in every case.
                if (result.equals("0")) {
                    mCompletedDownloads.add(mHandler);
                }
            }

            // Receivers get only the file path and web URL; the result string is not put in the
            // bundle.
            sendFinishBroadcast(mHandler, result, webUrl);
            // Once the last queued job finishes, the notification goes away and the service stops,
            // even if other start intents come in later.
            if (mQueuedDownloads.size() == 0) {
                notificationManager.cancel(UPLOADNOTIFICATIONID);
                stopSelf();
            }
        }

    };

    public void sendStartBroadcast(UpLoadFileJob fileBean) {
        Intent intent = new Intent(UPLOAD_START_ACTION);
        Bundle bundle = new Bundle();
        bundle.putString(UpLoadFilePath, fileBean.getFileBean().getFilePath());
        intent.putExtras(bundle);
        // An ordered broadcast reaches permitted receivers one at a time in priority order rather
        // than all at once.
        sendOrderedBroadcast(intent, ReceiverPermission);
    }

    public void sendLoadingBroadcast(UpLoadFileJob fileBean, int progress, long count, long currentFileSize) {
        Intent intent = new Intent(UPLOAD_UPLOADING_ACTION);
        Bundle bundle = new Bundle();
        bundle.putInt(UPLOAD_PROGRESS, progress);
        bundle.putLong(UPLOAD_FILE_SIZE, count);
        bundle.putLong(UPLOAD_FILE_CURRENT_SIZE, currentFileSize);
        bundle.putString(UpLoadFilePath, fileBean.getFileBean().getFilePath());
        intent.putExtras(bundle);
        sendOrderedBroadcast(intent, ReceiverPermission);
    }

    /**
     * send broadcast
     **/
    public void sendFinishBroadcast(UpLoadFileJob fileBean, String result, String webUrl) {
        Intent intent = new Intent(UPLOAD_FINISH_ACTION);
        Bundle bundle = new Bundle();
        bundle.putString(UpLoadFileWebUrl, webUrl);
        bundle.putString(UpLoadFilePath, fileBean.getFileBean().getFilePath());
        intent.putExtras(bundle);
        sendOrderedBroadcast(intent, ReceiverPermission);
    }

    /**
     * 上传文件出错
     **/
    public void sendErrorBroadcast(UpLoadFileJob fileBean) {
        Intent intent = new Intent(UPLOAD_ERROR_ACTION);
        Bundle bundle = new Bundle();
        bundle.putString(UpLoadFilePath, fileBean.getFileBean().getFilePath());
        intent.putExtras(bundle);
        sendOrderedBroadcast(intent, ReceiverPermission);
    }

    /**
     * 创建通知渠道(针对8.0系统适配)
     */
    private void createNotificationChannel(boolean displayToast, String toastMsg) {
        // Channels exist only from Android O on; creating one with an existing id again does not
        // duplicate it, so running on every start is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(
                    UPLOAD_CHANNEL_ID,
                    UPLOAD_CHANNEL_NAME,
                    NotificationManager.IMPORTANCE_DEFAULT);
            channel.enableLights(true);
            channel.setShowBadge(true);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            manager.createNotificationChannel(channel);
        }
        // Runs on every Android version, so startForeground is called on each start command.
        displayNotification(displayToast, toastMsg);
    }

    private void displayNotification(boolean displayToast, String toastMsg) {
        // Below Android O, NotificationCompat ignores the channel id.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, UPLOAD_CHANNEL_ID);
        Bitmap largeIcon = BitmapFactory.decodeResource(
                getResources(),
                AppConstants.Drawables.common_notification_large_icon);
        builder.setContentTitle(UPLOAD_CHANNEL_NAME)
                .setContentText(toastMsg)
                .setSubText("进行中...")
                .setAutoCancel(true)
                .setSmallIcon(AppConstants.Drawables.common_notification_small_icon)//小图标
                .setLargeIcon(largeIcon)//大图标
                .setWhen(System.currentTimeMillis())
                .setOngoing(true);
        if (displayToast) {
            // Builder defaults are only set when displayToast is true; no toast is shown here.
            builder.setDefaults(1);
        }
        Notification notification = builder.build();
        // Posting the same id through startForeground and then notify updates one notification
        // instead of adding a second.
        startForeground(UPLOADNOTIFICATIONID, notification);
        notificationManager.notify(UPLOADNOTIFICATIONID, notification);
    }

    private void showToast(String toastMsg) {
        Toast.makeText(UploadService.this, toastMsg, Toast.LENGTH_SHORT).show();
    }

}
