/*
 * Opens a news item and a notice from the header tabs of the circle area and checks what the app's
 * web view loads. openFromTab does the shared navigation and returns the web view. The notice test
 * also feeds a document link to the web view's client and checks the viewing intent that follows.
 */
package com.jalsafen.android.hyx.community;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.jalsafen.android.hyx.AppRunner;
import com.jalsafen.android.hyx.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewsAndNoticesJobTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppRunner.server();
    }

    /** Home → 社区 → the header tab; taps the row with this title; the page opens in the app's web view. */
    static WebView openFromTab(int tab, String page, String title) throws Exception {
        Activity home = AppRunner.loginToHome("zhangsan", "Abc12345");
        CircleBrowseJobTest.openCircle(home);
        home.findViewById(tab).performClick();
        // The tab's list lives in a child fragment of the fragment in fragment_page_content,
        // picked by its simple class name; get() throws if none matches.
        Fragment master = ((android.support.v4.app.FragmentActivity) home).getSupportFragmentManager()
                .findFragmentById(R.id.fragment_page_content);
        RecyclerView list = master.getChildFragmentManager().getFragments().stream()
                .filter(f -> f.getClass().getSimpleName().equals(page)).findFirst().get()
                .getView().findViewById(R.id.comment_recycle_view);
        // More than two rows are awaited before layout, then every laid-out row whose texts
        // contain title is clicked.
        CirclePublishJobTest.waitTicking(() -> list.getAdapter().getItemCount() > 2);
        AppRunner.layout(list, 2000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppRunner.visibleTexts(list.getChildAt(i)).contains(title)) {
                list.getChildAt(i).performClick();
            }
        }
        Activity web = AppRunner.follow(home);
        return web.findViewById(R.id.webview);
    }

    @Test
    public void readsNews() throws Exception {
        WebView web = openFromTab(R.id.home_title_news, "NewsListFragment", "我市举办初中数学教研活动");
        // Only the end of the loaded URL is compared.
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/content/news/801.html"));
    }

    @Test
    public void readsANoticeAndOpensItsDocument() throws Exception {
        WebView web = openFromTab(R.id.home_title_notice, "AnnouncementListFragment", "关于开展本学期教研活动的通知");
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/content/notice/811.html"));
        // The document link is built from the hyx.server system property plus the file's path.
        String doc = System.getProperty("hyx.server") + "files/seed/plan.txt";
        // A true result means the app's client handles the link instead of the web view loading
        // it.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, doc));
        // The viewer may start later, so each poll starts services and checks the next started
        // activity for ACTION_VIEW; peeking leaves it queued for getNextStartedActivity below.
        CirclePublishJobTest.waitTicking(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null
                && Intent.ACTION_VIEW.equals(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity().getAction()));
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("text/plain", view.getType());
    }
}
