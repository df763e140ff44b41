/*
 * Tests the upgrade offer. A newer release at Home's start leads through UpgradeDialogActivity to
 * UpgradeActivity, which downloads the APK and starts the install intent. A forced release
 * declined from 我的 exits the app, and an equal version is reported as already the latest. publish
 * adds a row to the server's releases table. The release field holds that row so withdraw can
 * remove it after each test.
 */
package com.jalsafen.android.hyx.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jalsafen.android.hyx.AppRunner;
import com.jalsafen.android.hyx.R;
import com.jalsafen.android.hyx.UpgradeActivity;
import com.jalsafen.android.hyx.UpgradeDialogActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UpgradeJobTest {

    /**
     * JUnit makes a new instance for each test, so this stays null in a test that publishes
     * nothing, and withdraw then does nothing.
     */
    private JsonObject release;

    @BeforeClass
    public static void startServer() throws Exception {
        AppRunner.server();
    }

    /** The server offers a release newer than the manifest's versionName (1.0); removed after the test. */
    static JsonObject publish(String version, String force) throws Exception {
        // forceUpgrade "0" makes the offer optional and "1" makes it forced, as the first two
        // tests show.
        JsonObject r = new JsonObject();
        r.addProperty("packageName", "com.jalsafen.android.hyx");
        r.addProperty("appVersion", version);
        r.addProperty("appDesc", "新功能");
        r.addProperty("apkFile", "apk/hyx-1.0.apk");
        r.addProperty("forceUpgrade", force);
        r.addProperty("website", "");
        r.addProperty("appName", "教研");
        r.addProperty("appLogo", "");
        AppRunner.server().table("releases").add(r);
        return r;
    }

    /** SDCardManager keeps the storage root of the first test in this JVM; Robolectric gives each test its own. */
    @Before
    public void storageOfThisTest() throws Exception {
        AppRunner.freshStorage();
    }

    @After
    public void withdraw() throws Exception {
        if (release != null) {
            AppRunner.server().table("releases").remove(release);
        }
    }

    /** Home start → 发现新的版本 → 下载安装 → UpgradeActivity downloads the APK with progress → the install intent. */
    @Test
    public void homeStartOffersTheReleaseAndInstallsIt() throws Exception {
        release = publish("1.1", "0");
        Activity home = AppRunner.loginToHome("lisi", "Abc12345");
        // Home starts the offer by itself once the server's release is newer than the app.
        AppRunner.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null, 10000);
        Activity offer = AppRunner.follow(home);
        assertEquals(UpgradeDialogActivity.class, offer.getClass());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The title reads first, above the release notes.
        assertEquals("发现新的版本(1.1)", AppRunner.visibleTexts(dialog.getWindow().getDecorView()).get(0));
        AppRunner.tapText(dialog.getWindow().getDecorView(), "下载安装");
        Activity upgrade = AppRunner.follow(offer);
        assertEquals(UpgradeActivity.class, upgrade.getClass());

        // The install intent is started only after the download ends, so this wait covers the
        // whole download.
        AppRunner.waitWithClock(() -> shadowOf(upgrade).peekNextStartedActivity() != null, 10000);
        Intent install = shadowOf(upgrade).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // When the download is done, the progress bar is full and the button reads 安装.
        assertEquals(100, ((android.widget.ProgressBar) upgrade.findViewById(R.id.upgrade_pb)).getProgress());
        assertEquals("安装", ((TextView) upgrade.findViewById(R.id.upgradeBtn)).getText().toString());
        assertTrue(UpgradeActivity.getUpgradeFile().length() > 0);

        // Back asks whether to cancel the update; 取消 keeps it
        upgrade.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AppRunner.tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "取消");
        assertFalse(upgrade.isFinishing());
    }

    /** A forced release declined (取消) from 我的 → 检测版本 exits the app. */
    @Test
    public void forcedReleaseDeclinedFromMineExits() throws Exception {
        release = publish("1.2", "1");
        Activity home = AppRunner.loginToHome("lisi", "Abc12345");
        // Consumes the start-up offer, so the peek after 检测版本 sees only the start that check
        // makes.
        AppRunner.waitFor(() -> shadowOf(home).getNextStartedActivity() != null, 10000);
        AppRunner.openMine(home);
        AppRunner.tapText(home, "检测版本");
        AppRunner.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null, 10000);
        Activity offer = AppRunner.follow(home);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // exits reports whether tapping 取消 ends the app.
        assertTrue(MineSteps.exits(() -> AppRunner.tapText(dialog.getWindow().getDecorView(), "取消")));
        assertEquals("必须更新到新版本后才能继续使用", ShadowToast.getTextOfLatestToast());
        // Declining closes both the offer and Home.
        assertTrue(offer.isFinishing() && home.isFinishing());
    }

    /** With the seeded release equal to the app's version, Home starts quietly and 检测版本 says so. */
    @Test
    public void sameVersionIsQuietAtStartAndReportedFromMine() throws Exception {
        // Nothing is published here, so only the seeded release is on the server.
        Activity home = AppRunner.loginToHome("lisi", "Abc12345");
        AppRunner.openMine(home);
        AppRunner.tapText(home, "检测版本");
        AppRunner.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && AppRunner.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "已是最新版本"), 10000);
        // No activity was started, so neither the start-up nor the 检测版本 check opened an offer.
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
