package com.android.library.core.helper;

import android.app.Notification;
import android.content.Context;
import android.content.ContextWrapper;
import android.support.v4.app.aa;
import android.support.v4.app.ad;

import com.android.library.core.R;

/**
 * Extends ContextWrapper so that this object itself serves as the context for the builders and the
 * manager.
 */
public class NotificationHelper extends ContextWrapper {
    private ad mNotificationManagerCompat;
    private int notificationId;
    private Notification mNotification;

    public NotificationHelper(Context base, int notifyId) {
        super(base);
        this.notificationId = notifyId;
        mNotificationManagerCompat = ad.a(this);
    }

    private ad getManager(Context context) {
        if (mNotificationManagerCompat == null) {
            mNotificationManagerCompat = ad.a(context);
        }
        return mNotificationManagerCompat;
    }

    /**
     * show and cancel both use the id fixed at construction.
     */
    public void cancel() {
        mNotificationManagerCompat.a(notificationId);
    }

    public Notification createNotification(String channelId, String title, String content) {
        aa.c_2 builder = new aa.c_2(this, channelId);
        builder.a(title)
                .a(R.mipmap.ic_launcher)
                .b(content)
                .a(System.currentTimeMillis())
                .e(true)
                .c(0);
        // Kept for show(). Calling show() before any createNotification passes null.
        mNotification = builder.a();
        return mNotification;
    }

    /**
     * Returns the unbuilt chain and leaves mNotification unchanged, so show() still uses the
     * result of the last createNotification.
     */
    public aa.c_2 getAndroidChannelNotification(String channelId, String title, String content) {
        return new aa.c_2(this, channelId).a(R.mipmap.ic_launcher)
                .a(title)
                .b(content)
                .e(true)
                .c(0);
    }

    public void show() {
        mNotificationManagerCompat.a(notificationId, mNotification);
    }
}
