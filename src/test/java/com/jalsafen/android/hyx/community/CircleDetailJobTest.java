/*
 * Robolectric test of a circle post's detail screen. It seeds the server with a post carrying
 * three attachments, a comment and three replies to that comment. It then opens the post from the
 * circle list and exercises praise, comments, replies, the more-replies screen and attachments,
 * and ends by deleting the comment and the post. The helpers read the whole window's texts after a
 * tall layout, wait with CirclePublishJobTest.waitTicking until a text appears, find reply rows by
 * their data-binding class, and drive the reply screen and the confirmation dialogs. Each step
 * waits for the screen to change before the next begins.
 */
package com.jalsafen.android.hyx.community;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jalsafen.android.hyx.AppRunner;
import com.jalsafen.android.hyx.R;
import com.jalsafen.android.hyx.databinding.CircleItemBinding3;
import com.jalsafen.android.hyx.databinding.CircleReplayBinding2;
import android.databinding.DataBindingUtil;
import com.jalsafen.android.hyx.fragment.circle.YTQListFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CircleDetailJobTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppRunner.server();
    }

    static List<String> screen(Activity a) {
        // The list is laid out 20000 px tall so every row is bound. The texts come from the whole
        // window, so the menu bar outside the list is included.
        RecyclerView rv = a.findViewById(R.id.comment_recycle_view);
        AppRunner.layout(rv, 20000);
        return AppRunner.visibleTexts(a.getWindow().getDecorView());
    }

    static void until(Activity a, String text) throws Exception {
        try {
            CirclePublishJobTest.waitTicking(() -> screen(a).contains(text));
        } catch (AssertionError e) {
            // On timeout the error lists the texts then on screen, so a failure shows what was
            // there instead.
            throw new AssertionError("no " + text + " in " + screen(a));
        }
    }

    /**
     * Builds a row from alternating keys and values; for example, row("a","1","b","2") gives
     * commentTime set to now, a="1" and b="2". commentTime is added first, so a later key of the
     * same name replaces it.
     */
    static JsonObject row(String... kv) {
        JsonObject o = new JsonObject();
        o.addProperty("commentTime", System.currentTimeMillis());
        for (int i = 0; i < kv.length; i += 2) {
            o.addProperty(kv[i], kv[i + 1]);
        }
        return o;
    }

    @Test
    public void praisesRepliesOpensMoreRepliesAndAttachmentsThenDeletes() throws Exception {
        // zhangsan's post with a picture, a recording and a video; lisi commented and got three replies
        String base = System.getProperty("hyx.server") + "files/seed/";
        JsonObject post = row("comId", "7001", "comClassifyBig", "218", "comClassifyBigName", "研讨圈", "comClassifySmall", "",
                "comClassifySmallName", "", "comTheme", "数学", "comDesc", "我的听课记录", "comStatus", "1", "comLevel", "",
                "comCreateOper", "张三", "comCreateOperId", "12", "teacherPic", "");
        // Creation time is set 100000 ms ahead of now, so this post is newer than any post made
        // while the tests run.
        post.addProperty("comCreateTime", System.currentTimeMillis() + 100000);
        JsonArray files = new JsonArray();
        for (String f : new String[]{"board101.jpg", "talk.mp3", "lesson.mp4"}) {
            // resourceType is the name from its first dot, giving ".jpg", ".mp3" and ".mp4".
            files.add(row("resourceId", f, "resourcePath", base + f, "resourceType", f.substring(f.indexOf('.')), "resourceName", f));
        }
        post.add("busiActivityResourcesList", files);
        AppRunner.server().table("posts").add(post);
        // Comment 7011 sits on post 7001 with an empty topId. The replies 7021 to 7023 name 7011
        // both as topId and as commentAtId.
        AppRunner.server().table("postComments").add(row("commentId", "7011", "commentAtId", "7001", "postId", "7001", "topId", "",
                "commentContent", "第一条评论", "commentTeacherId", "13", "commentTeacherName", "李四"));
        for (int i = 1; i <= 3; i++) {
            AppRunner.server().table("postComments").add(row("commentId", "702" + i, "commentAtId", "7011", "postId", "7001",
                    "topId", "7011", "commentContent", "楼中楼" + i, "commentTeacherId", "11", "commentTeacherName", "王校长"));
        }

        Activity home = AppRunner.loginToHome("zhangsan", "Abc12345");
        YTQListFragment list = CircleBrowseJobTest.openCircle(home);
        // Laying the list out first binds the post's row, so its text can be found and its parent
        // clicked.
        CircleBrowseJobTest.rows(list);
        ((View) AppRunner.findText(list.getView(), "我的听课记录").getParent()).performClick();
        Activity detail = AppRunner.follow(home);
        until(detail, "第一条评论");
        View menu = detail.findViewById(R.id.circle_menu);

        // Praise toggles: tapping 赞0 gives 赞1, and tapping again brings back 赞0.
        click(AppRunner.findText(menu, "赞0"));
        until(detail, "赞1");
        click(AppRunner.findText(menu, "赞1"));
        until(detail, "赞0");

        reply(detail, (View) AppRunner.findText(menu, "评论1").getParent(), "我来说两句");
        until(detail, "我来说两句");
        // A fourth reply under 第一条评论 makes that row show the count line 共 4 条回复>>.
        reply(detail, replyRow(detail, "第一条评论").replyButton, "楼中楼4");
        until(detail, "共 4 条回复>>");

        AppRunner.findText(detail.getWindow().getDecorView(), "共 4 条回复>>").performClick();
        Activity more = AppRunner.follow(detail);
        until(more, "楼中楼4");

        // The delete view on the 我来说两句 row asks for confirmation, and the row goes only after 删除
        // is pressed.
        replyRow(detail, "我来说两句").deleteView.performClick();
        confirm("删除");
        CirclePublishJobTest.waitTicking(() -> !screen(detail).contains("我来说两句"));

        RecyclerView rv = detail.findViewById(R.id.comment_recycle_view);
        // The post's head row is read as child 1 of the list after the earlier layouts.
        CircleItemBinding3 head = DataBindingUtil.getBinding(rv.getChildAt(1));
        // the picture opens in the photo viewer; the recording plays in place (only pictures are listed)
        head.attachGrid.getChildAt(0).performClick();
        assertEquals("com.android.library.core.PhotoViewActivity", shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, head.attachGrid.getChildCount());
        assertEquals(View.VISIBLE, head.audioSeekBar.getVisibility());
        head.audioSeekBar.performClick();
        assertEquals(null, org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        // Deleting the post finishes the detail screen, and the post also drops out of the circle
        // list.
        head.deleteIcon.performClick();
        confirm("删除");
        CirclePublishJobTest.waitTicking(detail::isFinishing);
        CirclePublishJobTest.waitTicking(() -> !CircleBrowseJobTest.rows(list).contains("我的听课记录"));
    }

    /**
     * The tap goes to the text's parent, the container that takes the click.
     */
    static void click(View v) {
        AppRunner.tap((View) v.getParent());
    }

    /**
     * Lays the list out through screen, then returns the binding of the first child bound as
     * CircleReplayBinding2 whose texts include the content. This keeps the head row and other row
     * types out.
     */
    static CircleReplayBinding2 replyRow(Activity detail, String content) {
        RecyclerView rv = detail.findViewById(R.id.comment_recycle_view);
        screen(detail);
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (DataBindingUtil.getBinding(rv.getChildAt(i)) instanceof CircleReplayBinding2
                    && AppRunner.visibleTexts(rv.getChildAt(i)).contains(content)) {
                return DataBindingUtil.getBinding(rv.getChildAt(i));
            }
        }
        throw new AssertionError("no row " + content);
    }

    /** Taps the view that opens the reply screen, types and sends; the reply screen closes. */
    static void reply(Activity detail, View opener, String content) throws Exception {
        // follow returns the reply screen the tap started. Sending must finish it before the
        // caller checks the detail screen again.
        AppRunner.tap(opener);
        Activity replyScreen = AppRunner.follow(detail);
        ((TextView) replyScreen.findViewById(R.id.replay_edittext)).setText(content);
        replyScreen.findViewById(R.id.replay_button).performClick();
        CirclePublishJobTest.waitTicking(replyScreen::isFinishing);
    }

    /**
     * Takes the latest dialog before pressing, since pressing may dismiss it. It then checks that
     * the positive button's label equals button; the dialog must be a support AlertDialog for the
     * cast.
     */
    static void confirm(String button) {
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        AppRunner.pressDialogButton(android.content.DialogInterface.BUTTON_POSITIVE);
        assertEquals(button, ((android.support.v7.app.AlertDialog) d).getButton(android.content.DialogInterface.BUTTON_POSITIVE).getText().toString());
    }
}
