/*
 * Checks the circle screens' refusals and limits: publishing without a label, without content or
 * with an upload pending; blank and server-refused replies; the single-choice tag filter; and
 * blank search plus the end of the last page. Each test logs in as the same user and checks toast
 * texts together with the server tables. Some tests change a table's list in place to steer the
 * server and restore it afterwards. The two private helpers open the filter popup and find a list
 * row by its visible text.
 */
package com.jalsafen.android.hyx.community;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jalsafen.android.hyx.AppRunner;
import com.jalsafen.android.hyx.R;
import com.jalsafen.android.hyx.fragment.circle.YTQListFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CircleRulesTest {

    /**
     * Texts of two posts the filter test relies on: ALGEBRA must leave the list under the "语文" tag
     * while POETRY stays.
     */
    private static final String ALGEBRA = "分享一次方程单元的教学反思。";
    private static final String POETRY = "古诗词教学课题开题。";

    @BeforeClass
    public static void startServer() throws Exception {
        AppRunner.server();
    }

    /** 发布 refuses a post without a label, one with only blank text, and one whose picture is still uploading. */
    @Test
    public void publishRefusesNoLabelNoContentAndAPendingUpload() throws Exception {
        Activity home = AppRunner.loginToHome("zhangsan", "Abc12345");
        CircleBrowseJobTest.openCircle(home).getView().findViewById(R.id.publish_theme).performClick();
        Activity publish = AppRunner.follow(home);
        // The post count is taken before any attempt so the end of the test can show nothing was
        // stored.
        int posts = AppRunner.server().table("posts").size();
        ((TextView) publish.findViewById(R.id.fragment_edittext)).setText("   ");
        AppRunner.tap(publish.findViewById(R.id.toolbar_next));
        AppRunner.tap(publish.findViewById(R.id.circle_publish));
        // With only spaces typed and no label chosen, the missing label is the refusal reported.
        assertEquals("标签不可为空", ShadowToast.getTextOfLatestToast());

        RecyclerView labels = publish.findViewById(R.id.circle_public_label_fragment).findViewById(R.id.comment_recycle_view);
        // Labels load asynchronously; more than two rows are awaited before "数学" is chosen.
        AppRunner.waitWithClock(() -> labels.getAdapter().getItemCount() > 2, 15000);
        AppRunner.tap(row(labels, "数学"));
        AppRunner.tap(publish.findViewById(R.id.circle_publish));
        // Text made only of spaces counts as no content, so with no attachment either, the second
        // rule refuses the post.
        assertEquals("附件和主题至少有一个", ShadowToast.getTextOfLatestToast());

        AppRunner.tap(publish.findViewById(R.id.activity_finish_icon));
        // The picture's upload is asked for, but the service is not run: it stays pending.
        CirclePublishJobTest.attachPhoto(publish);
        AppRunner.tap(publish.findViewById(R.id.toolbar_next));
        AppRunner.tap(publish.findViewById(R.id.circle_publish));
        // The pending upload blocks publishing, leaves the screen open and adds no post.
        assertEquals("还有附件未上传成功", ShadowToast.getTextOfLatestToast());
        assertFalse(publish.isFinishing());
        assertEquals(posts, AppRunner.server().table("posts").size());
    }

    /** A blank reply is refused and the reply screen stays open; so does a reply the server refuses. */
    @Test
    public void blankOrRefusedReplyKeepsTheScreen() throws Exception {
        Activity home = AppRunner.loginToHome("zhangsan", "Abc12345");
        YTQListFragment list = CircleBrowseJobTest.openCircle(home);
        AppRunner.tap(AppRunner.rowOf(AppRunner.findText(list.getView(), ALGEBRA)));
        Activity detail = AppRunner.follow(home);
        AppRunner.waitWithClock(() -> AppRunner.findContaining(detail.findViewById(R.id.circle_menu), "评论") != null, 15000);
        // The comment count is read before the blank reply so it can be compared afterwards.
        int comments = AppRunner.server().table("postComments").size();
        // The tap goes to the parent of the view whose text contains "评论", which carries the
        // click.
        AppRunner.tap((View) AppRunner.findContaining(detail.findViewById(R.id.circle_menu), "评论").getParent());
        Activity reply = AppRunner.follow(detail);
        ((TextView) reply.findViewById(R.id.replay_edittext)).setText("  ");
        AppRunner.tap(reply.findViewById(R.id.replay_button));
        assertEquals("请输入回复信息", ShadowToast.getTextOfLatestToast());
        assertFalse(reply.isFinishing());
        assertEquals(comments, AppRunner.server().table("postComments").size());

        // A reply the server refuses leaves the screen usable, without the loading overlay.
        List<JsonObject> posts = AppRunner.server().table("posts");
        // The copy is taken before clear, since clear empties the same list that posts refers to.
        List<JsonObject> kept = new ArrayList<>(posts);
        posts.clear();
        ((TextView) reply.findViewById(R.id.replay_edittext)).setText("同意");
        AppRunner.tap(reply.findViewById(R.id.replay_button));
        // While the posts list is empty the reply is expected to be refused with "该帖子已删除"; the
        // list is refilled from kept right after.
        AppRunner.waitFor(() -> "该帖子已删除".equals(ShadowToast.getTextOfLatestToast()), 10000);
        posts.addAll(kept);
        // After the refusal loading_root must be GONE and the reply screen still open.
        assertEquals(View.GONE, reply.findViewById(R.id.loading_root).getVisibility());
        assertFalse(reply.isFinishing());
    }

    /** In the filter popup another tag replaces the chosen one, and tapping the chosen one again clears it. */
    @Test
    public void filterTagIsReplacedByAnotherAndClearedByASecondTap() throws Exception {
        Activity home = AppRunner.loginToHome("zhangsan", "Abc12345");
        YTQListFragment list = CircleBrowseJobTest.openCircle(home);
        PopupWindow popup = openFilter(list);
        // Choosing "数学" and then "语文" in one popup leaves only "语文" chosen, so after confirm
        // ALGEBRA leaves the list and POETRY stays.
        AppRunner.tap(row(popup.getContentView().findViewById(R.id.main_content), "数学"));
        AppRunner.tap(row(popup.getContentView().findViewById(R.id.main_content), "语文"));
        AppRunner.tap(popup.getContentView().findViewById(R.id.circle_label_confirm));
        AppRunner.waitFor(() -> !CircleBrowseJobTest.rows(list).contains(ALGEBRA), 10000);
        assertTrue(CircleBrowseJobTest.rows(list).contains(POETRY));

        popup = openFilter(list);
        // A second tap on the already chosen "语文" clears the filter, so after confirm ALGEBRA
        // comes back.
        AppRunner.tap(row(popup.getContentView().findViewById(R.id.main_content), "语文"));
        AppRunner.tap(popup.getContentView().findViewById(R.id.circle_label_confirm));
        AppRunner.waitFor(() -> CircleBrowseJobTest.rows(list).contains(ALGEBRA), 10000);
        assertTrue(CircleBrowseJobTest.rows(list).contains(POETRY));
    }

    /** A blank search asks for text; on the last page, reaching the end of the list loads no more. */
    @Test
    public void blankSearchIsRefusedAndTheLastPageLoadsNoMore() throws Exception {
        List<JsonObject> posts = AppRunner.server().table("posts");
        List<JsonObject> added = new ArrayList<>();
        // Appends eight copies of the first stored post with comId "95"+i and comDesc "末页"+i, e.g.
        // i = 1 gives "951" and "末页1"; deepCopy leaves the first post itself unchanged.
        for (int i = 1; i <= 8; i++) {
            JsonObject p = posts.get(0).deepCopy();
            p.addProperty("comId", "95" + i);
            p.addProperty("comDesc", "末页" + i);
            added.add(p);
        }
        posts.addAll(added);
        // The finally block removes the copies even when an assertion fails, so later tests see
        // the table as it was.
        try {
            Activity home = AppRunner.loginToHome("zhangsan", "Abc12345");
            YTQListFragment list = CircleBrowseJobTest.openCircle(home);
            View page = list.getView();
            ((TextView) page.findViewById(R.id.circle_input_text)).setText("  ");
            AppRunner.tap(page.findViewById(R.id.circle_search_btn));
            // The blank search is refused with a toast and the list keeps its rows, so "末页8" is
            // still shown.
            assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
            assertTrue(CircleBrowseJobTest.rows(list).contains("末页8"));

            RecyclerView rv = page.findViewById(R.id.comment_recycle_view);
            AppRunner.layout(rv, 400);
            // A large scroll brings the list to its end; the last visible position must be within
            // two of the item count, and no "正在加载..." row may show.
            rv.scrollBy(0, 100000);
            assertTrue(((android.support.v7.widget.LinearLayoutManager) rv.getLayoutManager()).findLastVisibleItemPosition()
                    >= rv.getAdapter().getItemCount() - 2);
            assertFalse(AppRunner.visibleTexts(rv).contains("正在加载..."));
        } finally {
            posts.removeAll(added);
        }
    }

    // ---- steps not (yet) in AppRunner ----

    private static PopupWindow openFilter(YTQListFragment list) throws Exception {
        AppRunner.tap(list.getView().findViewById(R.id.circle_condition));
        // The popup is taken from the shadow application as the latest one shown after tapping
        // circle_condition.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView tags = popup.getContentView().findViewById(R.id.main_content);
        // Tags load asynchronously, so the helper returns only once the popup's list has at least
        // one item.
        AppRunner.waitFor(() -> tags.getAdapter().getItemCount() > 0, 10000);
        return popup;
    }

    /** The list row showing this text. */
    private static View row(RecyclerView list, String text) {
        // Layout runs first so the children exist; only laid-out children are searched, the first
        // whose visible texts contain text is returned, and an AssertionError naming the text is
        // thrown when none does.
        AppRunner.layout(list, 2000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppRunner.visibleTexts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text);
    }
}
