package com.jalsafen.android.hyx.account;

import android.app.Activity;
import android.support.v7.view.menu.ActionMenuItemView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalsafen.android.hyx.AppRunner;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.concurrent.Callable;

/** Steps a user takes on the 我的 screens, shared by the Profile/Phone/Upgrade/Mine tests. */
final class MineSteps {

    private MineSteps() {
    }

    /** Taps the view showing exactly this text (its nearest clickable parent), as a finger would. */
    static void tapText(Activity activity, String text) {
        tapText(activity.getWindow().getDecorView(), text);
    }

    static void tapText(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" in " + AppRunner.visibleTexts(root));
        }
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the toolbar action (e.g. 保存) of the screen. */
    static void tapAction(Activity activity, String title) throws Exception {
        AppRunner.waitFor(() -> find(activity.getWindow().getDecorView(), title) != null, 3000);
        View view = find(activity.getWindow().getDecorView(), title);
        if (!(view instanceof ActionMenuItemView)) {
            throw new AssertionError("no action " + title);
        }
        view.performClick();
    }

    /** Home → the 我的 menu; returns Home with MineFragment shown. */
    static Activity openMine(Activity home) throws Exception {
        tapText(home, "我的");
        AppRunner.waitFor(() -> find(home.getWindow().getDecorView(), "修改密码") != null, 5000);
        return home;
    }

    /** The SMS code the server's stand-in last "sent" to this phone. */
    static String smsCode(String phone) throws Exception {
        try (InputStream in = new URL(AppRunner.server().baseUrl() + "dev/smsCode?phone=" + phone).openStream()) {
            String json = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
            return json.replaceAll(".*\"object\":\"(\\d+)\".*", "$1");
        }
    }

    /**
     * AppRunner.waitFor through an upload's broadcasts. Robolectric keeps ONE instance of a manifest receiver, so two
     * ordered broadcasts queued for it make its shadow finish one PendingResult twice, after the app's onReceive ran
     * (on a device each gets its own): that error of Robolectric's is passed over.
     */
    static void waitThroughBroadcasts(Callable<Boolean> condition, long timeoutMillis) throws Exception {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (true) {
            try {
                AppRunner.waitFor(condition, Math.max(0, end - System.currentTimeMillis()));
                return;
            } catch (IllegalStateException e) {
                if (!"Broadcast already finished".equals(e.getMessage())) {
                    throw e;
                }
            }
        }
    }

    /** Like AppRunner.waitFor, but the main looper's clock runs too, so delayed messages come due. */
    static void waitWithClock(Callable<Boolean> condition, long timeoutMillis) throws Exception {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    interface Step {
        void run() throws Exception;
    }

    /** Runs the step; true when it asked the JVM to exit (as exitApp does after killProcess), which is refused here. */
    @SuppressWarnings("removal")
    static boolean exits(Step step) throws Exception {
        SecurityManager before = System.getSecurityManager();
        boolean[] exited = {false};
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission permission) {
            }

            @Override
            public void checkPermission(java.security.Permission permission, Object context) {
            }

            @Override
            public void checkExit(int status) {
                exited[0] = true;
                throw new SecurityException("exit " + status);
            }
        });
        try {
            step.run();
        } finally {
            System.setSecurityManager(before);
        }
        return exited[0];
    }

    static boolean shows(Activity activity, String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }

    static boolean shows(View root, String text) {
        return find(root, text) != null;
    }
}
