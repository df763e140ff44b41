/*
 * Checks what the password screens refuse. On the SMS code screen these are an empty phone, an
 * unregistered phone, an empty code and a wrong code, along with its 30-second resend lock. It
 * also covers the reset page's new-password rules and the change page for an account with no
 * phone. Most checks go through tap, which clears the toast record, clicks, and returns the latest
 * toast once the screen shows a toast or starts finishing. forgotPasswordRefusals never completes
 * a reset, so it needs no cleanup. changePasswordWithoutPhone puts zhaoliu's password back in
 * finally.
 */
package com.jalsafen.android.hyx.account;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.jalsafen.android.hyx.AppRunner;
import com.jalsafen.android.hyx.HomeActivity;
import com.jalsafen.android.hyx.LoginActivity;
import com.jalsafen.android.hyx.R;
import com.jalsafen.android.hyx.application.HYXApplication;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static com.jalsafen.android.hyx.account.PasswordJobTest.setText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PasswordRulesTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppRunner.server();
    }

    /** Taps the view and lets the screen settle; returns the toast it showed, if any, as the user reads it. */
    private static String tap(Activity activity, int id) throws Exception {
        // Clearing first keeps a toast from an earlier step from ending the wait or being returned
        // as this tap's result.
        ShadowToast.reset();
        activity.findViewById(id).performClick();
        // Either outcome ends the wait: a refusal shows a toast, and a success finishes the
        // screen.
        AppRunner.waitFor(() -> ShadowToast.getTextOfLatestToast() != null || activity.isFinishing(), 10000);
        return ShadowToast.getTextOfLatestToast();
    }

    /** The code screen refuses an empty phone or code, an unknown phone and a wrong code; its button waits 30 s; the reset page checks the new password. */
    @Test
    public void forgotPasswordRefusals() throws Exception {
        Activity login = AppRunner.startApp();
        login.findViewById(R.id.forget_password).performClick();
        Activity code = AppRunner.follow(login);
        // Kept as a handle to watch the button's countdown text and its enabled state.
        TextView getCode = code.findViewById(R.id.get_verifying_code);
        assertEquals("电话号码不能为空", tap(code, R.id.get_verifying_code));
        setText(code, R.id.phone_input, "13800000099");
        // Even a refused, unregistered number starts the countdown: the next two assertions find
        // the button reading 30秒 and disabled.
        assertEquals("该手机号未注册", tap(code, R.id.get_verifying_code));
        assertEquals("30秒", getCode.getText().toString());
        assertFalse(getCode.isEnabled());
        // Advances the main looper's clock by 30 s, so the countdown runs out without real waiting
        // and the button returns to 获取验证码, enabled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals("获取验证码", getCode.getText().toString());
        assertTrue(getCode.isEnabled());
        // With no code typed, 下一步 is refused before any server check.
        assertEquals("验证码不能为空", tap(code, R.id.do_action));

        setText(code, R.id.phone_input, "13800000011");
        assertEquals("验证码已发送", tap(code, R.id.get_verifying_code));
        // A made-up code is refused by the server, and the screen stays open.
        setText(code, R.id.verifying_code_input, "1234567");
        assertEquals("验证码错误或已过期", tap(code, R.id.do_action));
        assertFalse(code.isFinishing());
        setText(code, R.id.verifying_code_input, AppRunner.smsCode("13800000011"));
        // The real code makes the screen finish, which ends tap's wait without any toast.
        tap(code, R.id.do_action);
        Activity reset = AppRunner.follow(code);

        // Each row is new password, confirm password and expected toast. Each row breaks one rule:
        // empty, seven characters (abc1234 is short of 8), letters only, empty confirm, and
        // abcd1234 against abcd1235.
        String[][] refused = {{"", "", "新密码不能为空"}, {"abc1234", "", "新密码长度不足8位"},
                {"abcdefgh", "", "新密码必须由字母和数字组成"}, {"abcd1234", "", "确认密码不能为空"},
                {"abcd1234", "abcd1235", "新密码和确认密码不一致"}};
        for (String[] r : refused) {
            setText(reset, R.id.fragment_reset_pwd_new, r[0]);
            setText(reset, R.id.fragment_reset_pwd_confirm, r[1]);
            assertEquals(r[2], tap(reset, R.id.reset_password));
        }
        // None of the five rows let the page finish.
        assertFalse(reset.isFinishing());
    }

    /** Without a phone 修改密码 opens the password page itself; a wrong old password shows the server's message;
     *  after the change another account logging in gets its own session. */
    @Test
    public void changePasswordWithoutPhone() throws Exception {
        Activity login = AppRunner.startApp();
        // zhaoliu has no phone on file, so logging in raises an AlertDialog offering to bind one;
        // the negative button declines it and Home follows.
        AppRunner.login(login, "zhaoliu", "Abc12345");
        AppRunner.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog, 10000);
        AppRunner.pressDialogButton(DialogInterface.BUTTON_NEGATIVE);
        Activity home = AppRunner.follow(login);
        try {
            // With no phone, 修改密码 opens the password page directly instead of the code screen.
            Activity change = AppRunner.openMineRow(home, "修改密码");
            // With every field empty, the old password is the one reported missing.
            assertEquals("旧密码不能为空", tap(change, R.id.reset_password));
            setText(change, R.id.fragment_reset_pwd_old, "Wrong1234");
            setText(change, R.id.fragment_reset_pwd_new, "Abc67890");
            setText(change, R.id.fragment_reset_pwd_confirm, "Abc67890");
            // The new and confirm passwords pass the local rules, so the message comes from the
            // server's reply.
            assertEquals("原密码错误", tap(change, R.id.reset_password));
            setText(change, R.id.fragment_reset_pwd_old, "Abc12345");
            change.findViewById(R.id.reset_password).performClick();
            AppRunner.waitFor(() -> shadowOf(change).peekNextStartedActivity() != null, 10000);
            Activity next = AppRunner.follow(change);
            assertEquals(LoginActivity.class, next.getClass());

            // Logging in as zhangsan after zhaoliu's change checks that the new session is
            // zhangsan's own: manager id m1012 and 张三 shown on 我的.
            AppRunner.login(next, "zhangsan", "Abc12345");
            AppRunner.waitFor(() -> shadowOf(next).peekNextStartedActivity() != null, 10000);
            Activity home2 = AppRunner.openMine(AppRunner.follow(next));
            assertEquals(HomeActivity.class, home2.getClass());
            assertEquals("m1012", HYXApplication.getInstance2().getUserModule().getUserInfo().getManagerId());
            assertTrue(AppRunner.shows(home2, "张三"));
        } finally {
            // m1014 is zhaoliu's id; this post takes zhaoliu back from Abc67890 to Abc12345.
            AppRunner.post("edu-api/api/login/modifyPassword", "managerId=m1014&loginName=zhaoliu&loginPasswordOld=Abc67890"
                    + "&loginPassword=Abc12345&loginPasswordCheck=Abc12345");
        }
    }
}
