/*
 * Covers the login screen. A good login should reach Home with its menus and save the account and
 * the user module. An account without a phone should get an offer dialog to bind one, and Home
 * should follow once the binding page returns. Blank fields should get field errors, and a wrong
 * password should show the server's toast. Every case drives the app through AppRunner after
 * server() has run once for the class.
 */
package com.jalsafen.android.hyx.account;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.jalsafen.android.hyx.AppRunner;
import com.jalsafen.android.hyx.HomeActivity;
import com.jalsafen.android.hyx.R;
import com.jalsafen.android.hyx.session.UserPrefs;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppRunner.server();
    }

    /** Job 1: Login → login/loginView → Home with its three menus; the account and the user module are kept. */
    @Test
    public void logsInToHome() throws Exception {
        Activity home = AppRunner.loginToHome("zhangsan", "Abc12345");
        assertEquals(HomeActivity.class, home.getClass());
        List<String> texts = AppRunner.visibleTexts(home.getWindow().getDecorView());
        // Printed so a failing containsAll shows what was actually on screen.
        System.out.println(texts);
        assertTrue(texts.containsAll(Arrays.asList("教研活动", "社区", "我的")));
        assertEquals("zhangsan", UserPrefs.getAccount(home));
        // "m1012" is the manager id the server returns for zhangsan; it shows the full module was
        // saved, not only the account.
        assertEquals("m1012", UserPrefs.getUserModule(home).getUserInfo().getManagerId());
    }

    /** An account without a phone is offered binding one; leaving the binding page goes on to Home. */
    @Test
    public void emptyPhoneOffersBindingIt() throws Exception {
        Activity login = AppRunner.startApp();
        AppRunner.login(login, "zhaoliu", "Abc12345");
        // Waits for an AlertDialog in particular, so a dialog of another type shown earlier does
        // not end the wait.
        AppRunner.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog, 10000);
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("您的手机号码为空，请绑定手机号", ((TextView) offer.findViewById(android.R.id.message)).getText().toString());
        AppRunner.pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        // Peeked before follow so that the exact request intent can be handed back to
        // receiveResult below.
        Intent bindIntent = shadowOf(login).peekNextStartedActivityForResult().intent;
        Activity bind = AppRunner.follow(login);
        assertTrue(AppRunner.visibleTexts(bind.getWindow().getDecorView()).contains("绑定手机号码"));
        // RESULT_CANCELED with no data plays leaving the binding page without binding; Login is
        // still expected to continue to Home.
        shadowOf(login).receiveResult(bindIntent, Activity.RESULT_CANCELED, null);
        assertEquals(HomeActivity.class, AppRunner.follow(login).getClass());
    }

    /** Empty fields are refused on the screen (account first); a wrong password sent by the keyboard's Done shows the
     *  server's message and stays on Login. */
    @Test
    public void refusesEmptyFieldsAndWrongPassword() throws Exception {
        Activity login = AppRunner.startApp();
        // A whitespace-only account counts as empty; with both fields blank, only the account
        // error is checked, since that is checked first.
        AppRunner.login(login, "  ", "");
        // Runs the pending main-thread work so the error has been set before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        // getError gives a CharSequence, possibly null; String.valueOf turns null into "null" so
        // the mismatch still shows plainly.
        assertEquals("账号不能为空", String.valueOf(((TextInputLayout) login.findViewById(R.id.login_page_account_panel)).getError()));
        AppRunner.login(login, "zhangsan", "  ");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("密码不能为空", String.valueOf(((TextInputLayout) login.findViewById(R.id.login_page_password_panel)).getError()));
        ((TextView) login.findViewById(R.id.login_page_password)).setText("Wrong1234");
        ((TextView) login.findViewById(R.id.login_page_password)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        AppRunner.waitFor(() -> ShadowToast.getTextOfLatestToast() != null, 10000);
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        // No activity started and no module saved: the failed login leaves no trace.
        assertNull(shadowOf(login).peekNextStartedActivity());
        assertNull(UserPrefs.getUserModule(login));
    }
}
