/*
 * Launches SplashActivity through a launcher intent under Robolectric with native graphics, lets
 * five seconds of main-looper time pass, then follows the activity the splash started and expects
 * it to be LoginActivity. Both screens are printed with their class, title and visible texts, and
 * the second is saved as an image, so a failing run can still be inspected.
 */
package com.jalsafen.android.hyx;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The start: the launcher as a device opens it, on to the first screen a user works in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppRunner.server();
    }

    @Test
    public void launcherLeadsToLogin() throws Exception {
        // Granted before the splash is created, so any permission check it makes while starting
        // already finds these granted.
        AppRunner.grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.KILL_BACKGROUND_PROCESSES);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity splash = AppRunner.launch(SplashActivity.class, launcher);
        show(splash);
        // Advances the paused main looper's clock by five seconds and runs every delayed post due
        // in that time; a splash that waits longer would not yet have started the next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Activity first = AppRunner.follow(splash);
        show(first);
        // Written before the assertion, so the image exists even when the screen is wrong.
        AppRunner.screenshot(first, "target/start.png");
        assertEquals(LoginActivity.class, first.getClass());
    }

    private static void show(Activity activity) {
        System.out.println("screen: " + activity.getClass().getName() + " title: " + activity.getTitle());
        for (String text : AppRunner.visibleTexts(activity.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
    }
}
