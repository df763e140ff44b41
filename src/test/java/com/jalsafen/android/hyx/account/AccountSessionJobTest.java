/*
 * Checks that a stored login carries over to a fresh start, and that logging out clears it.
 * storeLogin logs in, rewrites the stored user module's real name and manager id, saves it back,
 * drops the application's in-memory module and finishes Home. After that, startApp can find only
 * what UserPrefs holds. The manager id picks the expected outcome: "m1013" should reach Home with
 * the name refreshed to "李四", and "m-gone" should reach Login with both stores cleared.
 */
package com.jalsafen.android.hyx.account;

import android.app.Activity;

import com.jalsafen.android.hyx.AppRunner;
import com.jalsafen.android.hyx.HomeActivity;
import com.jalsafen.android.hyx.LoginActivity;
import com.jalsafen.android.hyx.R;
import com.jalsafen.android.hyx.application.HYXApplication;
import com.jalsafen.android.hyx.entry.UserModuleServiceData;
import com.jalsafen.android.hyx.session.UserPrefs;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountSessionJobTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppRunner.server();
    }

    /** Logs in, then leaves only the stored login with this change, as a new process would find it. */
    private static Activity storeLogin(String managerId) throws Exception {
        Activity home = AppRunner.loginToHome("lisi", "Abc12345");
        UserModuleServiceData.UserModule stored = UserPrefs.getUserModule(home);
        // A placeholder name, so that finding "李四" afterwards proves the stored module was
        // replaced by fresh data.
        stored.getUserInfo().setRealName("旧名字");
        stored.getUserInfo().setManagerId(managerId);
        UserPrefs.saveUserModule(home, stored);
        // Without this, startApp could use the in-memory module and the test would not reflect a
        // new process.
        HYXApplication.getInstance2().setUserModule(null);
        home.finish();
        return home;
    }

    /** Job 2: a stored login starts at Home, refreshed from user/personDataPage. */
    @Test
    public void storedLoginStartsAtHome() throws Exception {
        storeLogin("m1013");
        Activity next = AppRunner.startApp();
        assertEquals(HomeActivity.class, next.getClass());
        assertEquals("李四", UserPrefs.getUserModule(next).getUserInfo().getRealName());
    }

    /** Code -1001 from user/personDataPage clears the stored login and opens Login. */
    @Test
    public void expiredStoredLoginGoesToLoginCleared() throws Exception {
        storeLogin("m-gone");
        Activity next = AppRunner.startApp();
        assertEquals(LoginActivity.class, next.getClass());
        // Both the saved copy and the in-memory copy must be gone, not just one of them.
        assertNull(UserPrefs.getUserModule(next));
        assertNull(HYXApplication.getInstance2().getUserModule());
    }

    /** Job 3: 我的 → 退出登录 → login/loginOut → Login, the stored login cleared. */
    @Test
    public void logsOutFromMine() throws Exception {
        Activity home = AppRunner.openMine(AppRunner.loginToHome("lisi", "Abc12345"));
        home.findViewById(R.id.logout).performClick();
        // The click first goes through login/loginOut, so the next activity appears only later;
        // this polls until one has been started.
        AppRunner.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null, 10000);
        assertEquals(LoginActivity.class, AppRunner.follow(home).getClass());
        // Home must be finishing, so that Back from Login cannot return to a logged-out Home.
        assertTrue(home.isFinishing());
        assertNull(UserPrefs.getUserModule(home));
        assertNull(HYXApplication.getInstance2().getUserModule());
    }
}
