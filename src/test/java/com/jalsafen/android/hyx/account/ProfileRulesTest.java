/*
 * Checks what the profile refuses for zhangsan (m1012). 保存 is refused while 校内教研职务 is empty;
 * backing out with an unsaved change asks first, and 不保存 drops it. Deselecting the stored grade
 * makes 保存 refuse. Neither test saves, so the server's record stays as it was, which the first
 * test confirms through thTitle.
 */
package com.jalsafen.android.hyx.account;

import android.app.Activity;
import android.app.Dialog;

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
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ProfileRulesTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppRunner.server();
    }

    /** 保存 without 校内教研职务 is refused; an edit left unsaved asks first, and 不保存 leaves the server as it was. */
    @Test
    public void refusesAMissingRequiredFieldAndAsksBeforeDroppingEdits() throws Exception {
        Activity home = AppRunner.openMine(AppRunner.loginToHome("zhangsan", "Abc12345"));
        Activity detail = AppRunner.openProfile(home, "一级教师");
        // The refusal is shown at once, so the toast is read without waiting.
        AppRunner.tapAction(detail, "保存");
        assertEquals("校内教研职务不能为空", ShadowToast.getTextOfLatestToast());

        detail.findViewById(R.id.UserZW).performClick();
        Activity select = AppRunner.follow(detail);
        // Changing the 职务 row (UserZW) marks the profile as edited, which is what makes back ask
        // before leaving.
        AppRunner.tapText(select, "高级教师");
        select.onBackPressed();
        assertTrue(AppRunner.shows(detail, "高级教师"));
        detail.onBackPressed();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(AppRunner.shows(ask.getWindow().getDecorView(), "您的个人资料已经修改,退出前要保存吗?"));
        // 不保存 finishes the profile without sending, so thTitle is still 一级教师 on the server.
        AppRunner.tapText(ask.getWindow().getDecorView(), "不保存");
        AppRunner.waitFor(detail::isFinishing, 3000);
        assertEquals("一级教师", ProfileJobTest.teacher("m1012").get("thTitle").getAsString());
    }

    /** 主学科任教年级 opens with the stored pick selected; tapping it again drops it, and 保存 is then refused. */
    @Test
    public void tappingTheStoredGradeAgainDropsIt() throws Exception {
        Activity home = AppRunner.openMine(AppRunner.loginToHome("zhangsan", "Abc12345"));
        Activity detail = AppRunner.openProfile(home, "七年级_1班,");
        detail.findViewById(R.id.UserZXKBJ).performClick();
        Activity grades = AppRunner.follow(detail);
        AppRunner.waitFor(() -> AppRunner.shows(grades, "七年级"), 10000);
        // 1班 is the stored pick, so tapping it deselects it instead of adding it.
        AppRunner.tapText(grades, "1班");
        grades.onBackPressed();
        assertFalse(AppRunner.shows(detail, "七年级_1班,"));
        AppRunner.tapAction(detail, "保存");
        // With no grade left, 保存 is refused locally.
        assertEquals("主学科年级班级不能为空", ShadowToast.getTextOfLatestToast());
    }
}
