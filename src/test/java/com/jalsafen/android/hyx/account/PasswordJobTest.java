/*
 * Drives two password jobs end to end through the app's screens: resetting a forgotten password
 * from Login, and changing a password from 我的. Each job is confirmed by logging in with the new
 * password. Both tests use passCodeScreen, which asks for an SMS code, reads it back through
 * AppRunner.smsCode and submits it. Both also use setText, which PasswordRulesTest imports as
 * well. Each test puts the original password back in a finally block by posting straight to the
 * server, so other tests that log in with Admin1234 or Abc12345 still find those passwords.
 */
package com.jalsafen.android.hyx.account;

import android.app.Activity;
import android.widget.TextView;

import com.jalsafen.android.hyx.AppRunner;
import com.jalsafen.android.hyx.HomeActivity;
import com.jalsafen.android.hyx.LoginActivity;
import com.jalsafen.android.hyx.R;
import com.jalsafen.android.hyx.session.UserPrefs;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PasswordJobTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Runs once before any test of this class; the screens and the posts in the finally blocks
        // below talk to this server.
        AppRunner.server();
    }

    /** Job 4: Login → 忘记密码 → SMS code → new password → back at Login, which takes the new password. */
    @Test
    public void resetsForgottenPasswordBySmsCode() throws Exception {
        // startApp yields the Login screen, since the next step clicks its forget_password link.
        Activity login = AppRunner.startApp();
        try {
            login.findViewById(R.id.forget_password).performClick();
            // follow returns the activity that the previous click started, here the SMS code
            // screen.
            Activity code = AppRunner.follow(login);
            ((TextView) code.findViewById(R.id.phone_input)).setText("13800000011");
            // passCodeScreen reads the number back from phone_input, so the number must be typed
            // before this call.
            passCodeScreen(code);
            Activity reset = AppRunner.follow(code);
            setText(reset, R.id.fragment_reset_pwd_new, "Admin5678");
            setText(reset, R.id.fragment_reset_pwd_confirm, "Admin5678");
            reset.findViewById(R.id.reset_password).performClick();
            // The reset page finishes only on success, so waiting for that ensures the server
            // holds Admin5678 before the login below.
            AppRunner.waitFor(reset::isFinishing, 10000);
            // admin is the account bound to 13800000011, the same number PhoneJobTest finds on
            // admin's record (m1011).
            AppRunner.login(login, "admin", "Admin5678");
            AppRunner.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null, 10000);
            assertEquals(HomeActivity.class, AppRunner.follow(login).getClass());
        } finally {
            // Runs even when an assertion fails. It repeats the flow the screens use (generate a
            // code, check it with the code read back, then resetPass), which leaves admin on
            // Admin1234 whatever state the test reached.
            AppRunner.post("edu-api/api/user/generateAuthCode", "thPhs=13800000011");
            AppRunner.post("edu-api/api/user/checkAuthCode", "thPhs=13800000011&code=" + AppRunner.smsCode("13800000011"));
            AppRunner.post("edu-api/api/login/resetPass", "phs=13800000011&loginPassword=Admin1234&loginPasswordCheck=Admin1234");
        }
    }

    /** Job 5: 我的 → 修改密码 → the code screen (phone on file) → old and new password → Login, the session cleared. */
    @Test
    public void changesPasswordThroughTheCodeScreen() throws Exception {
        // lisi has 13800000013 on file, so 修改密码 opens the code screen with that number already
        // filled in, as the next assertion checks.
        Activity home = AppRunner.loginToHome("lisi", "Abc12345");
        try {
            Activity code = AppRunner.openMineRow(home, "修改密码");
            assertEquals("13800000013", ((TextView) code.findViewById(R.id.phone_input)).getText().toString());
            passCodeScreen(code);
            Activity change = AppRunner.follow(code);
            setText(change, R.id.fragment_reset_pwd_old, "Abc12345");
            setText(change, R.id.fragment_reset_pwd_new, "Abc67890");
            setText(change, R.id.fragment_reset_pwd_confirm, "Abc67890");
            change.findViewById(R.id.reset_password).performClick();
            // On success the change page starts Login instead of finishing itself, so the wait is
            // for a started activity.
            AppRunner.waitFor(() -> shadowOf(change).peekNextStartedActivity() != null, 10000);
            Activity login = AppRunner.follow(change);
            assertEquals(LoginActivity.class, login.getClass());
            // Both Home and the change page finishing means Login is left as the only screen.
            assertTrue(home.isFinishing() && change.isFinishing());
            // A cleared session means no stored user module and an empty stored account name.
            assertNull(UserPrefs.getUserModule(login));
            assertEquals("", UserPrefs.getAccount(login));
            AppRunner.login(login, "lisi", "Abc67890");
            AppRunner.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null, 10000);
            assertEquals(HomeActivity.class, AppRunner.follow(login).getClass());
        } finally {
            // modifyPassword with lisi's manager id and the new password as the old one takes lisi
            // back to Abc12345, with no SMS step.
            AppRunner.post("edu-api/api/login/modifyPassword", "managerId=m1013&loginName=lisi&loginPasswordOld=Abc67890"
                    + "&loginPassword=Abc12345&loginPasswordCheck=Abc12345");
        }
    }

    /** 获取验证码, types the code the server "sent", 下一步; waits until the code screen closes. */
    static void passCodeScreen(Activity code) throws Exception {
        // The number is taken from the field, so the code read back matches whatever the screen
        // holds, whether typed or prefilled.
        String phone = ((TextView) code.findViewById(R.id.phone_input)).getText().toString();
        code.findViewById(R.id.get_verifying_code).performClick();
        // The code is read back only after the screen reports it sent.
        AppRunner.waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()), 10000);
        setText(code, R.id.verifying_code_input, AppRunner.smsCode(phone));
        code.findViewById(R.id.do_action).performClick();
        AppRunner.waitFor(code::isFinishing, 10000);
    }

    /**
     * The cast to TextView also covers EditText fields; an id missing from the layout makes
     * findViewById return null and this line throw.
     */
    static void setText(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }
}
