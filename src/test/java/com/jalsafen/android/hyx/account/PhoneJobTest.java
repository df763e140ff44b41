/*
 * Binds a new phone to admin (m1011) with an SMS code from 我的's phone row, then changes it back
 * from 详细资料 without a code. After each step it checks the toast and the server's teacher record,
 * read through ProfileJobTest.teacher. At the end it also checks the stored user module, the
 * application's cached module and the profile's phone row. When both halves pass, the second
 * undoes the first, so admin ends back on 13800000011.
 */
package com.jalsafen.android.hyx.account;

import android.app.Activity;
import android.widget.EditText;

import com.jalsafen.android.hyx.AppRunner;
import com.jalsafen.android.hyx.R;
import com.jalsafen.android.hyx.application.HYXApplication;
import com.jalsafen.android.hyx.session.UserPrefs;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PhoneJobTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppRunner.server();
    }

    /** 我的 → 手机号码: a new phone bound by SMS code; then 详细资料 → 手机号码 changes it back without a code. */
    @Test
    public void bindsByCodeThenChangesBackFromTheProfile() throws Exception {
        Activity home = AppRunner.loginToHome("admin", "Admin1234");
        // admin's 我的 row is labelled with the current number, 13800000011, and opens the binding
        // screen.
        Activity bind = AppRunner.openMineRow(home, "13800000011");
        ((EditText) bind.findViewById(R.id.phone_input)).setText("13900000011");
        bind.findViewById(R.id.get_verifying_code).performClick();
        AppRunner.waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()), 10000);
        ((EditText) bind.findViewById(R.id.verifying_code_input)).setText(AppRunner.smsCode("13900000011"));
        // tapText finds the bind button by its label.
        AppRunner.tapText(bind, "绑定手机号码");
        AppRunner.waitFor(bind::isFinishing, 10000);
        assertEquals("手机号码更新成功", ShadowToast.getTextOfLatestToast());
        assertEquals("13900000011", ProfileJobTest.teacher("m1011").get("thPhs").getAsString());

        // The profile is opened by a text it must show, here the newly bound number.
        Activity detail = AppRunner.openProfile(home, "13900000011");
        detail.findViewById(R.id.UserPhone).performClick();
        Activity edit = AppRunner.follow(detail);
        ((EditText) edit.findViewById(R.id.fragment_edittext)).setText("13800000011");
        // 保存 is a toolbar action found by its title.
        AppRunner.tapAction(edit, "保存");
        AppRunner.waitFor(edit::isFinishing, 10000);
        assertEquals("手机号码修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("13800000011", ProfileJobTest.teacher("m1011").get("thPhs").getAsString());
        // The stored preferences hold the new number as well as the server does.
        assertEquals("13800000011", UserPrefs.getUserModule(edit).getTeacherDetail().getThPhs());
        // 我的 reads the cached module; 详细资料's row, which its 保存 sends, holds the new number.
        assertEquals("13800000011", ((HYXApplication) edit.getApplication()).getUserModule().getTeacherDetail().getThPhs());
        // The profile screen behind the editor shows the restored number in its phone row.
        assertTrue(AppRunner.visibleTexts(detail.findViewById(R.id.UserPhone)).contains("13800000011"));
    }
}
