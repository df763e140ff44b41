/*
 * Covers what is refused for zhaoliu (m1014), an account with no phone. Binding rejects an empty
 * number, a number already on another account and a wrong code. The profile's phone row falls back
 * to the change-password page. afterLogin logs zhaoliu in, answers the bind offer with the given
 * button and returns the screen that follows: the binding screen for positive, Home for negative.
 * Neither test saves anything, so there is no cleanup.
 */
package com.jalsafen.android.hyx.account;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.EditText;

import com.jalsafen.android.hyx.AppRunner;
import com.jalsafen.android.hyx.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhoneRulesTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppRunner.server();
    }

    /** zhaoliu (no phone) logs in; the offer to bind a phone is answered with the button; returns the next screen. */
    private static Activity afterLogin(int button) throws Exception {
        Activity login = AppRunner.startApp();
        AppRunner.login(login, "zhaoliu", "Abc12345");
        // Waits until the dialog is showing, not merely created, so the button press reaches it.
        AppRunner.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 10000);
        AppRunner.pressDialogButton(button);
        // The answer starts the next screen; the wait is for that start before following it.
        AppRunner.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null, 3000);
        return AppRunner.follow(login);
    }

    /** Binding refuses an empty phone, another account's phone and a wrong code; nothing is bound. */
    @Test
    public void bindingRefusesEmptyTakenPhoneAndWrongCode() throws Exception {
        Activity bind = afterLogin(DialogInterface.BUTTON_POSITIVE);
        EditText phone = bind.findViewById(R.id.phone_input);
        bind.findViewById(R.id.get_verifying_code).performClick();
        // The empty number is refused before any server call.
        AppRunner.waitFor(() -> "电话号码不能为空".equals(ShadowToast.getTextOfLatestToast()), 1000);

        // This number already belongs to another account, so the server refuses to send a code.
        phone.setText("13800000012");
        bind.findViewById(R.id.get_verifying_code).performClick();
        AppRunner.waitFor(() -> "该手机号已被其他账号绑定".equals(ShadowToast.getTextOfLatestToast()), 10000);

        // The number is free, but no code was sent for it, so the typed code alone causes the
        // refusal.
        phone.setText("13900000014");
        ((EditText) bind.findViewById(R.id.verifying_code_input)).setText("000000");
        AppRunner.tapText(bind, "绑定手机号码");
        AppRunner.waitFor(() -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertFalse(bind.isFinishing());
        // The server's record still has an empty thPhs, so nothing was bound.
        assertEquals("", ProfileJobTest.teacher("m1014").get("thPhs").getAsString());
    }

    /** Without a phone on file, the profile's 手机号码 row opens 修改密码 instead of the phone editor. */
    @Test
    public void profilePhoneRowWithoutPhoneOpensChangePassword() throws Exception {
        Activity home = AppRunner.openMine(afterLogin(DialogInterface.BUTTON_NEGATIVE));
        Activity detail = AppRunner.openProfile(home, "赵六");
        detail.findViewById(R.id.UserPhone).performClick();
        // The started intent carries the fragment to show as an int extra; R.id.ChangePassword
        // there means the password page, and -1 would mean the extra was absent.
        assertEquals(R.id.ChangePassword, shadowOf(detail).getNextStartedActivity()
                .getIntExtra("com.jalsafen.android.hyx.ProxyFragmentActivity.ProxyFragmentId", -1));
    }
}
