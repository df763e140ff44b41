package com.jalsafen.android.hyx.media;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.jalsafen.android.hyx.AppRunner;
import com.jalsafen.android.hyx.fragment.AttachCommonFragment;
import com.jalsafen.android.hyx.utils.Navigator;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/** What the media jobs share: the screens that host them, and services run as Android runs them. */
final class Screens {

    private static final List<ServiceController<? extends Service>> running = new ArrayList<>();
    private static int startId;

    private Screens() {
    }

    /** Home, then the circle publish screen with its attachment panel. */
    static FragmentActivity circlePublish(String account) throws Exception {
        running.clear();
        Activity home = AppRunner.loginToHome(account, "Abc12345");
        Navigator.openCirclePublish(home, new Bundle());
        return (FragmentActivity) AppRunner.follow(home);
    }

    static AttachCommonFragment attachPanel(FragmentActivity activity) {
        return find(activity.getSupportFragmentManager().getFragments());
    }

    private static AttachCommonFragment find(List<Fragment> fragments) {
        for (Fragment f : fragments) {
            if (f instanceof AttachCommonFragment) {
                return (AttachCommonFragment) f;
            }
            AttachCommonFragment inner = find(f.getChildFragmentManager().getFragments());
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /** Creates and starts the services the app asked for, and destroys those that stopped themselves. */
    @SuppressWarnings("unchecked")
    static void runServices() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            Class<? extends Service> type = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
            ServiceController<? extends Service> controller = null;
            for (ServiceController<? extends Service> c : running) {
                if (c.get().getClass() == type) {
                    controller = c;
                }
            }
            if (controller == null) {
                controller = Robolectric.buildService(type, intent).create();
                running.add(controller);
            }
            ServiceController<? extends Service> c = controller;
            int id = ++startId;
            Intent command = intent;
            quietly(() -> c.withIntent(command).startCommand(0, id));
        }
        for (Iterator<ServiceController<? extends Service>> it = running.iterator(); it.hasNext(); ) {
            ServiceController<? extends Service> c = it.next();
            if (shadowOf(c.get()).isStoppedBySelf()) {
                c.destroy();
                it.remove();
            }
        }
    }

    /** Like AppRunner.waitFor, but the main looper's clock moves on with real time, so delayed messages run. */
    static void await(Callable<Boolean> condition, long timeoutMillis) throws Exception {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
            quietly(() -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)));
        }
    }

    /** Runs what the main looper has due, as between two taps of a user. */
    static void settle() {
        quietly(() -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)));
    }

    /**
     * Robolectric keeps ONE instance of a manifest receiver and sets a broadcast's PendingResult on it when
     * the broadcast is sent, not when it is delivered; two ordered broadcasts in flight at once (upload
     * start, progress, finish) then finish the same PendingResult twice after the receiver's onReceive has
     * run. Android makes a new receiver instance per broadcast, so only that bookkeeping error is skipped.
     */
    static void quietly(Runnable step) {
        while (true) {
            try {
                step.run();
                return;
            } catch (IllegalStateException e) {
                if (!"Broadcast already finished".equals(e.getMessage())) {
                    throw e;
                }
                step = () -> shadowOf(Looper.getMainLooper()).idle();
            }
        }
    }

    /** A file on the server, put there through its upload call as another teacher's phone would. */
    static String serverFile(String name, byte[] content) throws Exception {
        okhttp3.RequestBody body = new okhttp3.MultipartBody.Builder().setType(okhttp3.MultipartBody.FORM)
                .addFormDataPart("managerId", "m1013")
                .addFormDataPart("file", name, okhttp3.RequestBody.create(null, content)).build();
        okhttp3.Request request = new okhttp3.Request.Builder()
                .url(System.getProperty("hyx.server") + "edu-file/uploadCommonApp").post(body).build();
        try (okhttp3.Response response = new okhttp3.OkHttpClient().newCall(request).execute()) {
            com.google.gson.JsonObject reply = new com.google.gson.JsonParser().parse(response.body().string()).getAsJsonObject();
            return reply.getAsJsonArray("objectList").get(0).getAsJsonObject().get("pathAll").getAsString();
        }
    }

    /** A PNG of the given size, as a camera or a gallery would have left it. */
    static File png(File file, int width, int height) throws Exception {
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(30, 120, 200));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
