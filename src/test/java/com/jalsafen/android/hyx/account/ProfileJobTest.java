/*
 * Edits admin's profile (m1011) through 详细资料 and checks what 保存 sends to the server. One test
 * covers a research title pick, a new name and an uploaded avatar; the other covers grade and
 * second-subject picks. Each sub-screen is opened from a row, changed and left with back, and only
 * the profile's 保存 sends the edits. teacher reads a user's teacher record from the server and is
 * also used by PhoneJobTest, PhoneRulesTest and ProfileRulesTest. In finally, the first test sets
 * the name back on the record, and the second copies the archives snapshot back.
 */
package com.jalsafen.android.hyx.account;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.jalsafen.android.hyx.AppRunner;
import com.jalsafen.android.hyx.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProfileJobTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppRunner.server();
    }

    /** 我的 → 详细资料: pick 校内教研职务, edit 姓名, upload an avatar, 保存 → user/updatePersonDataPage. */
    @Test
    public void editsAndSavesTheProfile() throws Exception {
        Activity home = AppRunner.openMine(AppRunner.loginToHome("admin", "Admin1234"));
        Activity detail = AppRunner.openProfile(home, "王校长");
        // Prints the profile's visible texts; it asserts nothing.
        System.out.println(AppRunner.visibleTexts(detail.getWindow().getDecorView()));
        // A row's value takes the room left; its arrow stays at the row's end.
        View arrow = detail.findViewById(R.id.UserName).findViewById(R.id.mine_arrow);
        View line = (View) arrow.getParent();
        // The arrow's right edge must sit at the row's inner right edge, its width less its right
        // padding.
        assertEquals(line.getWidth() - line.getPaddingRight(), arrow.getRight());

        detail.findViewById(R.id.UserXNJYZW).performClick();
        Activity select = AppRunner.follow(detail);
        AppRunner.tapText(select, "教研组长");
        select.onBackPressed();
        detail.findViewById(R.id.UserName).performClick();
        Activity name = AppRunner.follow(detail);
        ((EditText) name.findViewById(R.id.fragment_edittext)).setText("王校长甲");
        name.onBackPressed();

        detail.findViewById(R.id.user_photo_layout).performClick();
        // The avatar row raises a list dialog; clicking position 1 leads to a picker started for a
        // result.
        AlertDialog choose = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView items = choose.getListView();
        items.performItemClick(items.getChildAt(1), 1, 1);
        Intent picker = shadowOf(detail).getNextStartedActivityForResult().intent;
        File photo = File.createTempFile("avatar", ".png");
        // Writes the first four bytes of the PNG signature, so the picked file is non-empty.
        Files.write(photo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        // The path comes back as a string list under "result", the extra the profile reads from
        // the picker.
        shadowOf(detail).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("result", new ArrayList<>(Arrays.asList(photo.getPath()))));
        // The avatar must reach the server before 保存, so that the saved thPic holds an upload path
        // (checked at 414).
        AppRunner.waitThroughBroadcasts(AppRunner::startServices, 10000);
        AppRunner.tapAction(detail, "保存");
        AppRunner.waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()), 10000);
        AppRunner.waitFor(() -> AppRunner.shows(detail, "王校长甲") && AppRunner.shows(detail, "教研组长"), 10000);
        // The finally block sets thName back on this record, so the name edit does not stay for
        // later tests.
        JsonObject admin = teacher("m1011");
        try {
            assertEquals("教研组长", admin.get("thResearchTitle").getAsString());
            assertTrue(admin.get("thPic").getAsString().contains("/files/upload/"));
        } finally {
            admin.addProperty("thName", "王校长");
        }
    }

    /** 详细资料 → 主学科任教年级 and 辅学科 (MineMixDataSelectFragment): add picks, 保存, server and reloaded rows show them. */
    @Test
    public void picksGradesAndASecondSubjectAndSavesThem() throws Exception {
        Activity home = AppRunner.openMine(AppRunner.loginToHome("admin", "Admin1234"));
        // The profile is opened by admin's stored grade text, 九年级_1班,.
        Activity detail = AppRunner.openProfile(home, "九年级_1班,");
        JsonObject archives = AppRunner.user("m1011").getAsJsonObject("archives");
        // A deep copy taken before any edit, so finally can put every key back as it was.
        JsonObject before = archives.deepCopy();
        try {
            detail.findViewById(R.id.UserZXKBJ).performClick();
            Activity grades = AppRunner.follow(detail);
            AppRunner.waitFor(() -> AppRunner.shows(grades, "七年级"), 10000);
            // Tapping 2班 adds 七年级_2班 beside the stored 九年级_1班.
            AppRunner.tapText(grades, "2班");
            grades.onBackPressed();
            detail.findViewById(R.id.UserFXKXX).performClick();
            Activity subjects = AppRunner.follow(detail);
            AppRunner.waitFor(() -> AppRunner.shows(subjects, "物理"), 10000);
            // 物理 followed by 3班 makes the second-subject entry 物理_七年级_3班.
            AppRunner.tapText(subjects, "物理");
            AppRunner.tapText(subjects, "3班");
            subjects.onBackPressed();
            AppRunner.tapAction(detail, "保存");
            AppRunner.waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()), 10000);
            AppRunner.waitFor(() -> AppRunner.shows(detail, "九年级_1班,七年级_2班") && AppRunner.shows(detail, "物理_七年级_3班,"), 10000);
            // The server stores ids rather than labels: the two grade picks appear as 9_1,7_2.
            assertEquals("9_1,7_2", archives.get("archGradeListId").getAsString());
            assertEquals("6_7_3,", archives.get("archSubjectSubTypeId").getAsString());
        } finally {
            // Copies each key of the snapshot back onto the server's archives object.
            for (String key : before.keySet()) {
                archives.add(key, before.get(key));
            }
        }
    }

    /**
     * Returns the teacher object inside the server's user record for that manager id.
     */
    static JsonObject teacher(String managerId) throws Exception {
        return AppRunner.user(managerId).getAsJsonObject("teacher");
    }
}
