/*
 * Wraps a context to build, post and cancel one notification under a fixed id. The constructor
 * stores the id and gets the manager. createNotification builds and stores a Notification, which
 * show() then posts and cancel() removes. show() needs createNotification to have run first, and
 * posting again under the same id replaces the earlier notification. getAndroidChannelNotification
 * returns an unbuilt builder without storing anything, so show() does not post it.
 */
package com.android.library.core.helper;

import android.app.Notification;
import android.content.Context;
import android.content.ContextWrapper;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import com.android.library.core.R;

public class NotificationHelper extends ContextWrapper {
    private NotificationManagerCompat mNotificationManagerCompat;
    private int notificationId;
    private Notification mNotification;

    public NotificationHelper(Context base, int notifyId) {
        super(base);
        this.notificationId = notifyId;
        // Uses the wrapper itself as the context, so the manager acts for the base context passed
        // in.
        mNotificationManagerCompat = NotificationManagerCompat.from(this);
    }

    private NotificationManagerCompat getManager(Context context) {
        if (mNotificationManagerCompat == null) {
            mNotificationManagerCompat = NotificationManagerCompat.from(context);
        }
        return mNotificationManagerCompat;
    }

    public void cancel() {
        mNotificationManagerCompat.cancel(notificationId);
    }

    public Notification createNotification(String channelId, String title, String content) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId);
        // Auto-cancel removes the notification when it is tapped; priority 0 is the default
        // priority.
        builder.setContentTitle(title)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentText(content)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setPriority(0);
        mNotification = builder.build();
        return mNotification;
    }

    public NotificationCompat.Builder getAndroidChannelNotification(String channelId, String title, String content) {
        return new NotificationCompat.Builder(this, channelId).setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(content)
                .setAutoCancel(true)
                .setPriority(0);
    }

    public void show() {
        mNotificationManagerCompat.notify(notificationId, mNotification);
    }
}
