/*
 * Robolectric test of the community circle list. After login it opens the circle from the bottom
 * menu, searches by text and filters by a tag chosen in a popup. It then adds posts to the
 * server's posts table and checks pull-to-refresh and load-more. The static helpers find the list
 * fragment among the page's child fragments, read every row's text after a tall layout, and fake a
 * downward drag with touch events. CircleDetailJobTest reuses openCircle and rows.
 */
package com.jalsafen.android.hyx.community;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalsafen.android.hyx.AppRunner;
import com.jalsafen.android.hyx.R;
import com.jalsafen.android.hyx.fragment.circle.YTQListFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonObject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CircleBrowseJobTest {

    /**
     * Calls AppRunner.server() once before the tests, which later read and edit its posts table.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        AppRunner.server();
    }

    /** Home → 社区: the circle's list page. */
    static YTQListFragment openCircle(Activity home) throws Exception {
        ((ViewGroup) home.findViewById(R.id.bottom_menu)).getChildAt(1).performClick();
        // The page counts as loaded once the list fragment has a view and at least one row is laid
        // out.
        AppRunner.waitFor(() -> ytq(home) != null && rows(ytq(home)).size() > 0, 10000);
        return ytq(home);
    }

    /**
     * Returns null while the page fragment is missing or not added, or no YTQListFragment child
     * has a view yet, so waitFor can poll it without an exception.
     */
    static YTQListFragment ytq(Activity home) {
        Fragment master = ((android.support.v4.app.FragmentActivity) home).getSupportFragmentManager()
                .findFragmentById(R.id.fragment_page_content);
        if (master == null || !master.isAdded()) {
            return null;
        }
        for (Fragment f : master.getChildFragmentManager().getFragments()) {
            if (f instanceof YTQListFragment && f.getView() != null) {
                return (YTQListFragment) f;
            }
        }
        return null;
    }

    /** The texts of every row, laid out tall enough to hold them all. */
    static List<String> rows(Fragment list) {
        RecyclerView rv = list.getView().findViewById(R.id.comment_recycle_view);
        // A RecyclerView binds only the rows that fit its height, so a 20000 px layout binds them
        // all before visibleTexts reads them.
        AppRunner.layout(rv, 20000);
        return AppRunner.visibleTexts(rv);
    }

    /**
     * Sends a down at y=10, ten moves from y=60 to y=600 in steps of 60, each timed y ms after the
     * down, and an up at y=600 after 700 ms, all at x=100. Together they make a 590 px downward
     * drag from the top of the view.
     */
    static void pull(View view) {
        long t = SystemClock.uptimeMillis();
        view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 60; y <= 600; y += 60) {
            view.onTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        view.onTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, 100, 600, 0));
    }

    @Test
    public void browsesSearchesFiltersAndPullsTheCircle() throws Exception {
        Activity home = AppRunner.loginToHome("zhangsan", "Abc12345");
        YTQListFragment list = openCircle(home);
        View page = list.getView();
        assertTrue(rows(list).contains("分享一次方程单元的教学反思。"));
        assertTrue(rows(list).contains("古诗词教学课题开题。"));

        ((TextView) page.findViewById(R.id.circle_input_text)).setText("古诗");
        page.findViewById(R.id.circle_search_btn).performClick();
        AppRunner.waitFor(() -> !rows(list).contains("分享一次方程单元的教学反思。"), 10000);
        assertTrue(rows(list).contains("古诗词教学课题开题。"));

        ((TextView) page.findViewById(R.id.circle_input_text)).setText("");
        page.findViewById(R.id.circle_condition).performClick();
        PopupWindow popup = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView tags = popup.getContentView().findViewById(R.id.main_content);
        AppRunner.waitFor(() -> tags.getAdapter().getItemCount() > 0, 10000);
        // The tag list is laid out, and the last child whose texts include 数学 is the one kept and
        // clicked.
        AppRunner.layout(tags, 2000);
        View math = null;
        for (int i = 0; i < tags.getChildCount(); i++) {
            if (AppRunner.visibleTexts(tags.getChildAt(i)).contains("数学")) {
                math = tags.getChildAt(i);
            }
        }
        math.performClick();
        // Confirming closes the popup, and the reloaded list then holds math posts only.
        popup.getContentView().findViewById(R.id.circle_label_confirm).performClick();
        assertFalse(popup.isShowing());
        AppRunner.waitFor(() -> !rows(list).contains("古诗词教学课题开题。"), 10000);
        assertTrue(rows(list).contains("分享一次方程单元的教学反思。"));

        // others post 21 more under 数学 meanwhile: a pull shows the newest 20, load more the rest
        List<JsonObject> posts = AppRunner.server().table("posts");
        List<JsonObject> added = new ArrayList<>();
        for (int i = 1; i <= 21; i++) {
            // Each copy clones post 501 and gets comId "9"+i (91 up to 921) and text 新帖i. Its
            // creation time is now plus i ms, so 新帖21 is the newest and 新帖1 the oldest.
            JsonObject p = posts.stream().filter(x -> x.get("comId").getAsString().equals("501")).findFirst().get().deepCopy();
            p.addProperty("comId", "9" + i);
            p.addProperty("comDesc", "新帖" + i);
            p.addProperty("comCreateTime", System.currentTimeMillis() + i);
            added.add(p);
        }
        posts.addAll(added);
        try {
            RecyclerView rv = page.findViewById(R.id.comment_recycle_view);
            pull(rv);
            AppRunner.waitFor(() -> rows(list).contains("新帖21"), 10000);
            // 新帖1, the oldest of the 21 new posts, is not among the first rows after the pull.
            assertFalse(rows(list).contains("新帖1"));
            // An 800 px layout makes the list short enough that scrolling far down reaches its end
            // and asks for the next page.
            AppRunner.layout(rv, 800);
            rv.scrollBy(0, 100000);
            AppRunner.waitFor(() -> rows(list).contains("新帖1"), 10000);
            assertTrue(rows(list).contains("分享一次方程单元的教学反思。"));
        } finally {
            // The added posts are removed even if a check fails, so later tests see only the posts
            // the table held before.
            posts.removeAll(added);
        }
    }
}
