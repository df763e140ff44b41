/*
 * Exercises the questionnaire screens reached from the mine page: listing, sharing a QR image,
 * deleting, creating from a title and subject editors, viewing results and fill-in answers,
 * editing a published questionnaire, and the editors' refusals of empty input. Questionnaires are
 * seeded by posting ques/save as one manager. Results are checked by scanning the server's
 * questionnaires table by title. Subject editors are opened for a result, and returnResult passes
 * each editor's result to the questionnaire screen by hand before that screen is read.
 */
package com.jalsafen.android.hyx.mine;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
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
import java.util.Collections;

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

    /** Creates a questionnaire of zhangsan's as another device of his would: POST ques/save. */
    static void saveQuestionnaire(String title) throws Exception {
        // The answer JSON holds one subject of type 1 with a single option, 小学;
        // editsAPublishedQuestionnaire later awaits that option's text in the editor.
        String json = "[{\"asType\":\"1\",\"asSubject\":\"学段\",\"asOption\":[{\"asTagContent\":\"小学\",\"asTag\":\"\"}]}]";
        // Title and JSON are URL-encoded because they travel in a form body that contains Chinese
        // text, brackets and quotes.
        AppRunner.post("ques/save", "managerId=m1012&tsSubject=" + java.net.URLEncoder.encode(title, "UTF-8")
                + "&answJson=" + java.net.URLEncoder.encode(json, "UTF-8"));
    }

    /**
     * Scans by tsSubject and returns the first match, or null when no row has the title; the tests
     * use null to prove a deletion or a refused save.
     */
    static JsonObject stored(String title) throws Exception {
        for (JsonObject q : AppRunner.server().table("questionnaires")) {
            if (title.equals(q.get("tsSubject").getAsString())) {
                return q;
            }
        }
        return null;
    }

    /** 我的 → 我的问卷: the list; share a QR image; long press → 删除问卷 → gone. */
    @Test
    public void listsSharesAndDeletesQuestionnaires() throws Exception {
        saveQuestionnaire("待删除的问卷");
        Activity list = AppRunner.openMineRow(AppRunner.loginToHome("zhangsan", "Abc12345"), "我的问卷");
        // Both the freshly posted questionnaire and the seeded one must be listed before anything
        // is tapped.
        AppRunner.await(list, "待删除的问卷");
        AppRunner.await(list, "教研活动满意度调查");
        System.out.println(AppRunner.visibleTexts(AppRunner.root(list)));

        // The media store takes the image in memory: closing Robolectric's own file descriptors needs
        // --add-opens java.base/java.io on this JVM.
        for (int id = 1; id <= 3; id++) {
            // Covers media store image IDs 1 to 3, so up to three inserts in this test each find a
            // registered stream.
            shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerOutputStream(
                    Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + id), new ByteArrayOutputStream());
        }
        // awaitRow waits for the row holding the title and returns it, and that row's share button
        // starts the share.
        AppRunner.awaitRow(AppRunner.root(list), "教研活动满意度调查").findViewById(R.id.share).performClick();
        Intent share = shadowOf(list).getNextStartedActivity();
        System.out.println(share + " " + ShadowToast.getTextOfLatestToast());
        // The decoded image is the first file in the external cache's image folder, so the folder
        // must not be empty.
        File[] images = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "image").listFiles();
        assertTrue(images != null && images.length > 0);
        java.awt.image.BufferedImage code = javax.imageio.ImageIO.read(images[0]);
        int w = code.getWidth(), h = code.getHeight();
        // Pixels go to the decoder as packed ARGB ints, row by row, with the width as the scan
        // stride.
        String scanned = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(w, h, code.getRGB(0, 0, w, h, null, 0, w)))),
                // The image is the code alone: ZXing's finder search misreads some such images.
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
        // Only the ending is checked, so the host part of the link does not matter.
        assertTrue(scanned, scanned.endsWith("/ques/fill/601"));
        // The share may be a direct ACTION_SEND or a chooser that wraps one in EXTRA_INTENT;
        // either form passes.
        assertTrue(share.toString(), Intent.ACTION_SEND.equals(share.getAction())
                || Intent.ACTION_SEND.equals(((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getAction()));

        // A long press on the row opens the delete dialog, and the positive button confirms it.
        AppRunner.awaitRow(AppRunner.root(list), "待删除的问卷").performLongClick();
        AppRunner.pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        AppRunner.waitFor(() -> !AppRunner.shows(list, "待删除的问卷"), 10000);
        assertTrue(AppRunner.shows(list, "教研活动满意度调查"));
        // A null result shows the server table lost the row, not only the list.
        assertEquals(null, stored("待删除的问卷"));
    }

    /** 新建问卷: title, a single choice subject and a fill-in subject → 保存 → ques/save. */
    @Test
    public void createsAQuestionnaire() throws Exception {
        Activity list = AppRunner.openMineRow(AppRunner.loginToHome("zhangsan", "Abc12345"), "我的问卷");
        // tapAction taps an entry of the screen's action bar.
        AppRunner.tapAction(list, "新建问卷");
        Activity create = AppRunner.follow(list);
        ((EditText) create.findViewById(R.id.questionnaire_title)).setText("听课反馈");

        AppRunner.tapText(create, "添加题目");
        // item_1 of the popup opens the choice-subject editor for a result.
        AppRunner.popup().findViewById(R.id.item_1).performClick();
        Activity choice = AppRunner.follow(create);
        ((EditText) choice.findViewById(R.id.questionnaire_title)).setText("本课难度");
        android.view.ViewGroup options = choice.findViewById(R.id.subject_option_layout);
        ((EditText) options.getChildAt(0).findViewById(R.id.subject_option)).setText("偏难");
        ((EditText) options.getChildAt(1).findViewById(R.id.subject_option)).setText("适中");
        // Deletes from the highest index down, so the lower rows keep their positions: removing
        // child 3 first leaves child 2 in place. This needs at least four option rows and leaves
        // two.
        options.getChildAt(3).findViewById(R.id.subject_option_delete).performClick();
        options.getChildAt(2).findViewById(R.id.subject_option_delete).performClick();
        // Saves the choice editor and hands its result back, so create holds the subject before
        // the next one is added.
        returnResult(create, choice);

        AppRunner.tapText(create, "添加题目");
        // item_3 opens the fill-in editor.
        AppRunner.popup().findViewById(R.id.item_3).performClick();
        Activity fill = AppRunner.follow(create);
        ((EditText) fill.findViewById(R.id.questionnaire_fill_title)).setText("意见");
        returnResult(create, fill);
        // Seeing the option text on the create screen shows that the returned result was applied.
        AppRunner.await(create, "偏难");
        System.out.println(AppRunner.visibleTexts(AppRunner.root(create)));

        AppRunner.tapAction(create, "保存");
        AppRunner.waitFor(create::isFinishing, 10000);
        // The success toast is read only once the screen finishes, within 10 seconds.
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        JsonObject saved = stored("听课反馈");
        System.out.println(saved);
        // Two subjects are stored, and the first one's options get the tags A and B in the order
        // they were entered.
        assertEquals(2, saved.getAsJsonArray("subjects").size());
        assertEquals("[{\"asTag\":\"A\",\"asTagContent\":\"偏难\"},{\"asTag\":\"B\",\"asTagContent\":\"适中\"}]",
                saved.getAsJsonArray("subjects").get(0).getAsJsonObject().get("options").toString());
        AppRunner.await(list, "听课反馈");
    }

    /** An editor's 保存: its result goes back to the questionnaire screen, as Android returns it. */
    static void returnResult(Activity to, Activity editor) throws Exception {
        // Taps the editor's save, which must finish it at once. The target's next request for a
        // result is then answered with the editor's code and intent, so call this once for each
        // editor opened.
        AppRunner.tapAction(editor, "保存");
        assertTrue(editor.isFinishing());
        // This intent must be the request that started this editor, because requests are taken
        // from the shadow in order.
        Intent started = shadowOf(to).getNextStartedActivityForResult().intent;
        shadowOf(to).receiveResult(started, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
    }

    /** A questionnaire's results: pie / histogram per choice subject, 查看更多 → the fill-in answers. */
    @Test
    public void viewsResults() throws Exception {
        // A second teacher fills in the same answer on the public page: each answer is a row of its own.
        AppRunner.post("ques/fill/601", "a3=" + java.net.URLEncoder.encode("多开展同课异构", "UTF-8"));
        Activity list = AppRunner.openMineRow(AppRunner.loginToHome("zhangsan", "Abc12345"), "我的问卷");
        AppRunner.await(list, "教研活动满意度调查");
        AppRunner.tapText(list, "教研活动满意度调查");
        Activity detail = AppRunner.follow(list);
        // The subject title must show before its row is looked up.
        AppRunner.await(detail, "您的学段？");
        System.out.println(AppRunner.visibleTexts(AppRunner.root(detail)));
        // The row is found before 柱状图 is tapped, so its two chart views can be compared after the
        // switch.
        View choice = AppRunner.awaitRow(AppRunner.root(detail), "您的学段？");
        AppRunner.tapText(detail, "柱状图");
        // After the switch the histogram shows and the pie chart is gone.
        assertEquals(View.VISIBLE, choice.findViewById(R.id.subject_choice_histogram).getVisibility());
        assertEquals(View.GONE, choice.findViewById(R.id.subject_choice_piechart).getVisibility());

        AppRunner.tapText(detail, "查看更多");
        Activity answers = AppRunner.follow(detail);
        AppRunner.await(answers, "多开展同课异构");
        System.out.println(AppRunner.visibleTexts(AppRunner.root(answers)));
        // The answer appears twice, once from the seed data and once from the post at the start;
        // frequency counts exact matches.
        assertEquals(2, Collections.frequency(AppRunner.visibleTexts(AppRunner.root(answers)), "多开展同课异构"));
    }

    /** 编辑 on a published questionnaire asks first; 继续 → the editor with its subjects → 保存. */
    @Test
    public void editsAPublishedQuestionnaire() throws Exception {
        saveQuestionnaire("待修改的问卷");
        Activity list = AppRunner.openMineRow(AppRunner.loginToHome("zhangsan", "Abc12345"), "我的问卷");
        AppRunner.await(list, "待修改的问卷");
        AppRunner.tapText(list, "待修改的问卷");
        Activity detail = AppRunner.follow(list);
        AppRunner.await(detail, "学段");
        AppRunner.tapAction(detail, "编辑");
        // The dialog message must start with the published warning, and the positive button
        // continues to the editor.
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString().startsWith("问卷已发布"));
        AppRunner.pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        Activity edit = AppRunner.follow(detail);
        assertEquals("待修改的问卷", ((EditText) edit.findViewById(R.id.questionnaire_title)).getText().toString());
        // Awaiting the seeded option text proves the editor loaded the subjects.
        AppRunner.await(edit, "小学");
        ((EditText) edit.findViewById(R.id.questionnaire_title)).setText("已修改的问卷");
        AppRunner.tapAction(edit, "保存");
        AppRunner.waitFor(edit::isFinishing, 10000);
        // The new title is in the server table once the editor finishes.
        assertFalse(stored("已修改的问卷") == null);
        // Saving the edit also finishes the detail screen below the editor.
        assertTrue(detail.isFinishing());
    }

    /** What the editors refuse: no title, no subject (the server's answer), a blank subject title, a blank or no option. */
    @Test
    public void editorsRefuseEmptyInput() throws Exception {
        Activity list = AppRunner.openMineRow(AppRunner.loginToHome("zhangsan", "Abc12345"), "我的问卷");
        AppRunner.tapAction(list, "新建问卷");
        Activity create = AppRunner.follow(list);
        AppRunner.tapAction(create, "保存");
        // With no title, the refusal happens locally, so the toast is checked right after the tap.
        assertEquals("问卷名不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) create.findViewById(R.id.questionnaire_title)).setText("空问卷");
        AppRunner.tapAction(create, "保存");
        // With a title but no subjects, the refusal comes from the server's reply, so the toast is
        // polled for up to 10 seconds.
        AppRunner.waitFor(() -> "请至少添加一道题目".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertFalse(create.isFinishing());

        AppRunner.tapText(create, "添加题目");
        // item_2 opens an editor that has option rows.
        AppRunner.popup().findViewById(R.id.item_2).performClick();
        Activity choice = AppRunner.follow(create);
        AppRunner.tapAction(choice, "保存");
        // Saving with the subject title blank is refused with a toast and the editor stays open.
        assertEquals("\u9898\u76ee\u4e0d\u80fd\u4e3a\u7a7a", ShadowToast.getTextOfLatestToast());
        ((EditText) choice.findViewById(R.id.questionnaire_title)).setText("形式");
        AppRunner.tapAction(choice, "保存");
        // With a title but the initial option rows left blank, the save is refused with a second
        // toast.
        assertEquals("\u9009\u9879\u4e0d\u80fd\u4e3a\u7a7a", ShadowToast.getTextOfLatestToast());
        android.view.ViewGroup options = choice.findViewById(R.id.subject_option_layout);
        // Deleting child 0 until none remain empties the layout whatever its starting count.
        while (options.getChildCount() > 0) {
            options.getChildAt(0).findViewById(R.id.subject_option_delete).performClick();
        }
        AppRunner.tapAction(choice, "保存");
        // With no option rows at all, a third toast refuses the save.
        assertEquals("\u4e0d\u80fd\u6ca1\u6709\u9009\u9879", ShadowToast.getTextOfLatestToast());
        assertFalse(choice.isFinishing());

        AppRunner.tapText(create, "添加题目");
        AppRunner.popup().findViewById(R.id.item_3).performClick();
        Activity fill = AppRunner.follow(create);
        AppRunner.tapAction(fill, "保存");
        // The fill-in editor refuses a blank title with the same toast text as the choice editor.
        assertEquals("\u9898\u76ee\u4e0d\u80fd\u4e3a\u7a7a", ShadowToast.getTextOfLatestToast());
        assertFalse(fill.isFinishing());
        // No refusal stored anything under 空问卷.
        assertEquals(null, stored("空问卷"));
    }
}
