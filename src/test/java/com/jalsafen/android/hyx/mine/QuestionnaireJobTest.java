package com.jalsafen.android.hyx.mine;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jalsafen.android.hyx.AppRunner;
import com.jalsafen.android.hyx.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rows are tall: a tall screen shows several at once. Sharing decodes the saved QR image: real graphics. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QuestionnaireJobTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppRunner.server();
    }

    static JsonObject stored(String title) throws Exception {
        for (JsonObject q : AppRunner.server().table("questionnaires")) {
            if (title.equals(q.get("tsSubject").getAsString())) {
                return q;
            }
        }
        return null;
    }

    /** Taps the button of the latest two-button dialog. */
    static void confirm(int which) {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof android.support.v7.app.AlertDialog) {
            ((android.support.v7.app.AlertDialog) dialog).getButton(which).performClick();
        } else {
            ((AlertDialog) dialog).getButton(which).performClick();
        }
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** 我的 → 我的问卷: the list; share a QR image; long press → 删除问卷 → gone. */
    @Test
    public void listsSharesAndDeletesQuestionnaires() throws Exception {
        Steps.saveQuestionnaire("待删除的问卷");
        Activity list = Steps.openMineRow("我的问卷");
        Steps.await(list, "待删除的问卷");
        Steps.await(list, "教研活动满意度调查");
        System.out.println(Steps.texts(list));

        // The media store takes the image in memory: closing Robolectric's own file descriptors needs
        // --add-opens java.base/java.io on this JVM.
        for (int id = 1; id <= 3; id++) {
            shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerOutputStream(
                    Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + id), new ByteArrayOutputStream());
        }
        Steps.row(list, "教研活动满意度调查").findViewById(R.id.share).performClick();
        Intent share = shadowOf(list).getNextStartedActivity();
        System.out.println(share + " " + ShadowToast.getTextOfLatestToast());
        File[] images = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "image").listFiles();
        assertTrue(images != null && images.length > 0);
        assertTrue(share.toString(), Intent.ACTION_SEND.equals(share.getAction())
                || Intent.ACTION_SEND.equals(((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getAction()));

        Steps.row(list, "待删除的问卷").performLongClick();
        confirm(DialogInterface.BUTTON_POSITIVE);
        AppRunner.waitFor(() -> !Steps.shows(list, "待删除的问卷"), 10000);
        assertTrue(Steps.shows(list, "教研活动满意度调查"));
        assertEquals(null, stored("待删除的问卷"));
    }

    /** 新建问卷: title, a single choice subject and a fill-in subject → 保存 → ques/save. */
    @Test
    public void createsAQuestionnaire() throws Exception {
        Activity list = Steps.openMineRow("我的问卷");
        Steps.tapAction(list, "新建问卷");
        Activity create = AppRunner.follow(list);
        ((EditText) create.findViewById(R.id.questionnaire_title)).setText("听课反馈");

        Steps.tapText(create, "添加题目");
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.item_1).performClick();
        Activity choice = AppRunner.follow(create);
        ((EditText) choice.findViewById(R.id.questionnaire_title)).setText("本课难度");
        android.view.ViewGroup options = choice.findViewById(R.id.subject_option_layout);
        ((EditText) options.getChildAt(0).findViewById(R.id.subject_option)).setText("偏难");
        ((EditText) options.getChildAt(1).findViewById(R.id.subject_option)).setText("适中");
        options.getChildAt(3).findViewById(R.id.subject_option_delete).performClick();
        options.getChildAt(2).findViewById(R.id.subject_option_delete).performClick();
        returnResult(create, choice);

        Steps.tapText(create, "添加题目");
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.item_3).performClick();
        Activity fill = AppRunner.follow(create);
        ((EditText) fill.findViewById(R.id.questionnaire_fill_title)).setText("意见");
        returnResult(create, fill);
        Steps.await(create, "偏难");
        System.out.println(Steps.texts(create));

        Steps.tapAction(create, "保存");
        AppRunner.waitFor(create::isFinishing, 10000);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        JsonObject saved = stored("听课反馈");
        System.out.println(saved);
        assertEquals(2, saved.getAsJsonArray("subjects").size());
        assertEquals("[{\"asTag\":\"A\",\"asTagContent\":\"偏难\"},{\"asTag\":\"B\",\"asTagContent\":\"适中\"}]",
                saved.getAsJsonArray("subjects").get(0).getAsJsonObject().get("options").toString());
        Steps.await(list, "听课反馈");
    }

    /** An editor's 保存: its result goes back to the questionnaire screen, as Android returns it. */
    static void returnResult(Activity to, Activity editor) throws Exception {
        Steps.tapAction(editor, "保存");
        assertTrue(editor.isFinishing());
        Intent started = shadowOf(to).getNextStartedActivityForResult().intent;
        shadowOf(to).receiveResult(started, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
    }

    /** A questionnaire's results: pie / histogram per choice subject, 查看更多 → the fill-in answers. */
    @Test
    public void viewsResults() throws Exception {
        Activity list = Steps.openMineRow("我的问卷");
        Steps.await(list, "教研活动满意度调查");
        Steps.tapText(list, "教研活动满意度调查");
        Activity detail = AppRunner.follow(list);
        Steps.await(detail, "您的学段？");
        System.out.println(Steps.texts(detail));
        View choice = Steps.row(detail, "您的学段？");
        Steps.tapText(detail, "柱状图");
        assertEquals(View.VISIBLE, choice.findViewById(R.id.subject_choice_histogram).getVisibility());
        assertEquals(View.GONE, choice.findViewById(R.id.subject_choice_piechart).getVisibility());

        Steps.tapText(detail, "查看更多");
        Activity answers = AppRunner.follow(detail);
        Steps.await(answers, "多开展同课异构");
        System.out.println(Steps.texts(answers));
    }

    /** 编辑 on a published questionnaire asks first; 继续 → the editor with its subjects → 保存. */
    @Test
    public void editsAPublishedQuestionnaire() throws Exception {
        Steps.saveQuestionnaire("待修改的问卷");
        Activity list = Steps.openMineRow("我的问卷");
        Steps.await(list, "待修改的问卷");
        Steps.tapText(list, "待修改的问卷");
        Activity detail = AppRunner.follow(list);
        Steps.await(detail, "学段");
        Steps.tapAction(detail, "编辑");
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString().startsWith("问卷已发布"));
        confirm(DialogInterface.BUTTON_POSITIVE);
        Activity edit = AppRunner.follow(detail);
        assertEquals("待修改的问卷", ((EditText) edit.findViewById(R.id.questionnaire_title)).getText().toString());
        Steps.await(edit, "小学");
        ((EditText) edit.findViewById(R.id.questionnaire_title)).setText("已修改的问卷");
        Steps.tapAction(edit, "保存");
        AppRunner.waitFor(edit::isFinishing, 10000);
        assertFalse(stored("已修改的问卷") == null);
        assertTrue(detail.isFinishing());
    }

    /** What the editors refuse: no title, no subject (the server's answer), a blank subject title, a blank or no option. */
    @Test
    public void editorsRefuseEmptyInput() throws Exception {
        Activity list = Steps.openMineRow("我的问卷");
        Steps.tapAction(list, "新建问卷");
        Activity create = AppRunner.follow(list);
        Steps.tapAction(create, "保存");
        assertEquals("问卷名不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) create.findViewById(R.id.questionnaire_title)).setText("空问卷");
        Steps.tapAction(create, "保存");
        AppRunner.waitFor(() -> "请至少添加一道题目".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertFalse(create.isFinishing());

        Steps.tapText(create, "添加题目");
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.item_2).performClick();
        Activity choice = AppRunner.follow(create);
        Steps.tapAction(choice, "保存");
        assertEquals("\u9898\u76ee\u4e0d\u80fd\u4e3a\u7a7a", ShadowToast.getTextOfLatestToast());
        ((EditText) choice.findViewById(R.id.questionnaire_title)).setText("形式");
        Steps.tapAction(choice, "保存");
        assertEquals("\u9009\u9879\u4e0d\u80fd\u4e3a\u7a7a", ShadowToast.getTextOfLatestToast());
        android.view.ViewGroup options = choice.findViewById(R.id.subject_option_layout);
        while (options.getChildCount() > 0) {
            options.getChildAt(0).findViewById(R.id.subject_option_delete).performClick();
        }
        Steps.tapAction(choice, "保存");
        assertEquals("\u4e0d\u80fd\u6ca1\u6709\u9009\u9879", ShadowToast.getTextOfLatestToast());
        assertFalse(choice.isFinishing());

        Steps.tapText(create, "添加题目");
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.item_3).performClick();
        Activity fill = AppRunner.follow(create);
        Steps.tapAction(fill, "保存");
        assertEquals("\u9898\u76ee\u4e0d\u80fd\u4e3a\u7a7a", ShadowToast.getTextOfLatestToast());
        assertFalse(fill.isFinishing());
        assertEquals(null, stored("空问卷"));
    }
}
