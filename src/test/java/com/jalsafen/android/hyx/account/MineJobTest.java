/*
 * Logs in, writes a 4096-byte file into the cache path, opens 我的 and expects the size shown as
 * "4.0 KB" (4096 / 1024). It then taps 清除缓存 and waits until both the file and that label are gone.
 * On Home, a first Back must only show the exit toast. A second Back must finish Home, ask to exit
 * the JVM and kill the app's own process.
 */
package com.jalsafen.android.hyx.account;

import android.app.Activity;
import android.view.KeyEvent;

import com.android.library.core.sdcard.SDCardManager;
import com.jalsafen.android.hyx.AppRunner;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MineJobTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppRunner.server();
    }

    /** 我的 shows the cache size; 清除缓存 empties it; then Back twice on Home exits. */
    @Test
    public void clearsTheCacheThenExitsByBackTwice() throws Exception {
        Activity home = AppRunner.loginToHome("zhangsan", "Abc12345");
        File cached = new File(SDCardManager.getInstance().getCachePath(), "cached.bin");
        // The cache folder may not exist yet in a fresh test sandbox.
        cached.getParentFile().mkdirs();
        Files.write(cached.toPath(), new byte[4096]);
        AppRunner.openMine(home);
        assertTrue(AppRunner.shows(home, "4.0 KB"));
        AppRunner.tapText(home, "清除缓存");
        // Both conditions are needed: the file gone from disk and the label no longer shown.
        AppRunner.waitFor(() -> !cached.exists() && !AppRunner.shows(home, "4.0 KB"), 5000);

        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        // One press alone must not leave the app.
        assertFalse(home.isFinishing());
        // The second press runs inside MineSteps.exits, whose security manager refuses System.exit
        // with a SecurityException and records the attempt, so the test JVM keeps running.
        assertTrue(MineSteps.exits(() -> home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))));
        assertTrue(home.isFinishing());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }
}
