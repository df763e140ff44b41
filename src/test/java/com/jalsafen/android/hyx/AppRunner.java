package com.jalsafen.android.hyx;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/** Runs the app in Robolectric against the server's stand-in, as a device and its user would. */
public final class AppRunner {

    private static StubServer server;

    private AppRunner() {
    }

    /** Starts the server's stand-in once and points the app's setting at it (before the app starts). */
    public static synchronized StubServer server() throws IOException {
        if (server == null) {
            server = StubServer.start(0);
            System.setProperty("hyx.server", "http://127.0.0.1:" + server.port() + "/");
        }
        return server;
    }

    /** Grants what the manifest asks for, as a user would in the permission dialog. */
    public static void grantPermissions(String... permissions) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(permissions);
    }

    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Launches the activity that {@code from} started last, as Android would. */
    @SuppressWarnings("unchecked")
    public static Activity follow(Activity from) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        if (next == null) {
            throw new AssertionError("nothing started from " + from.getClass().getSimpleName());
        }
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** From the launcher through the login screen to the home screen, as a user who types the account. */
    public static Activity loginToHome(String account, String password) throws Exception {
        server();
        grantPermissions(android.Manifest.permission.ACCESS_NETWORK_STATE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.KILL_BACKGROUND_PROCESSES);
        Activity splash = launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        final Activity login = follow(splash);
        login(login, account, password);
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null, 10000);
        return follow(login);
    }

    /** Types the account and password on the login screen and taps 登录. */
    public static void login(Activity login, String account, String password) {
        ((TextView) login.findViewById(R.id.login_page_account)).setText(account);
        ((TextView) login.findViewById(R.id.login_page_password)).setText(password);
        login.findViewById(R.id.login_btn).performClick();
    }

    /** Lets the main looper and the network run until the condition holds. */
    public static void waitFor(Callable<Boolean> condition, long timeoutMillis) throws Exception {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
        }
    }

    /** The texts a person sees on the screen. */
    public static List<String> visibleTexts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Draws the activity's window into a PNG. */
    public static void screenshot(Activity activity, String path) throws IOException {
        View root = activity.getWindow().getDecorView();
        int width = root.getWidth() > 0 ? root.getWidth() : 480;
        int height = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Launches the app from the launcher and returns the screen Splash goes on to (Login, or Home for a stored login). */
    public static Activity startApp() throws Exception {
        server();
        grantPermissions(android.Manifest.permission.ACCESS_NETWORK_STATE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.KILL_BACKGROUND_PROCESSES);
        Activity splash = launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
            return shadowOf(splash).peekNextStartedActivity() != null;
        }, 10000);
        return follow(splash);
    }

    /** Starts the services the app asked for (Robolectric starts none by itself), as Android would. */
    @SuppressWarnings("unchecked")
    public static void startServices() throws Exception {
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            Class<? extends android.app.Service> type = (Class<? extends android.app.Service>) Class.forName(next.getComponent().getClassName());
            Robolectric.buildService(type, next).create().get().onStartCommand(next, 0, 1);
        }
    }
}
