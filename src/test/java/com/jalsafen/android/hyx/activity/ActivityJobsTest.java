/*
 * Runs the education-activity jobs through the app's screens against the server. The jobs are
 * browsing by tab, pulling to refresh, filtering, paging, the six detail tabs, signing in by QR
 * code and by invitation code, the sign-in roster, resource downloads and the activity record.
 * Texts are found and awaited through AppRunner's helpers. deliverDownloads does the system's part
 * of a download: it fetches the newest DownloadManager request to its destination and broadcasts
 * completion. pull feeds a downward drag to a list. The Config qualifier gives every test a 360dp
 * by 2400dp screen.
 */
package com.jalsafen.android.hyx.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.android.library.core.PhotoViewActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.client.android.Intents;
import com.jalsafen.android.hyx.AppRunner;
import com.jalsafen.android.hyx.EducationDetailActivity;
import com.jalsafen.android.hyx.R;
import com.jalsafen.android.hyx.ScanCaptureActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The education-activity jobs, each from Home through the real screens against the server's stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class ActivityJobsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppRunner.server();
    }

    @Test
    public void browsesActivitiesByTabRefreshAndFilters() throws Exception {
        // On the first tab, T104 is listed and T102 is not.
        Activity home = AppRunner.loginToHome("zhangsan", "Abc12345");
        AppRunner.awaitContaining(AppRunner.root(home), Ui.T101);
        assertNotNull(AppRunner.findContaining(Ui.shownPage(home), Ui.T104));
        assertNull(AppRunner.findContaining(Ui.shownPage(home), Ui.T102));

        View list = Ui.shownPage(home).findViewById(R.id.comment_recycle_view);
        // The drag pulls the list down far enough to show its refresh header.
        pull(list);
        // The header is the parent of the 正在刷新 text; its height drops back to 0 once the refresh
        // is done.
        View header = (View) AppRunner.findContaining(list, "正在刷新").getParent();
        AppRunner.waitFor(() -> header.getLayoutParams().height == 0, 10000);

        TabLayout tabs = home.findViewById(R.id.tab_layout);
        // Tab 1 is 还未开始. Selecting it swaps the list, so T102 appears and T101 goes.
        assertEquals("还未开始", tabs.getTabAt(1).getText());
        tabs.getTabAt(1).select();
        AppRunner.waitFor(() -> AppRunner.findContaining(Ui.shownPage(home), Ui.T102) != null, 10000);
        assertNull(AppRunner.findContaining(Ui.shownPage(home), Ui.T101));
        // Back to tab 0, so that the filters below apply to the first tab's list.
        tabs.getTabAt(0).select();

        // The second condition bar opens a popup; picking 初中 and confirming removes T104, keeps
        // T101 and shows 初中 on the bar.
        home.findViewById(R.id.fragment_condition_2).performClick();
        AppRunner.tapText(AppRunner.popup(), "初中");
        AppRunner.popup().findViewById(R.id.popup_filter_confirm).performClick();
        AppRunner.waitFor(() -> AppRunner.findContaining(Ui.shownPage(home), Ui.T104) == null, 10000);
        assertNotNull(AppRunner.findContaining(Ui.shownPage(home), Ui.T101));
        assertEquals("初中", ((TextView) home.findViewById(R.id.fragment_condition_2).findViewById(R.id.fragment_condition_text)).getText().toString());

        // The filter popup offers the dictionary's activity types, and keeps the bar's 初中: no 初中 公开课.
        home.findViewById(R.id.fragment_condition_filter).performClick();
        AppRunner.tapText(AppRunner.popup(), "公开课");
        AppRunner.popup().findViewById(R.id.popup_filter_confirm).performClick();
        // 暂无活动 is the list's text when no activity matches.
        AppRunner.awaitContaining(Ui.shownPage(home), "暂无活动");
        assertNull(AppRunner.findContaining(Ui.shownPage(home), Ui.T104));
    }

    /** Others publish 20 more activities under way: the first page holds those 20, scrolling to its end loads 101 and 104. */
    @Test
    public void loadsTheNextPageOfActivitiesAtTheEndOfTheList() throws Exception {
        // Rows added to this list are served by the server until finally removes them, even if the
        // test fails.
        List<JsonObject> activities = AppRunner.server().table("activities");
        JsonObject seed = activities.stream().filter(a -> a.get("actId").getAsString().equals("101")).findFirst().get();
        List<JsonObject> added = new ArrayList<>();
        // Makes 20 copies of activity 101 with ids 901 to 920 and themes 新增活动1 to 新增活动20. Copy i
        // starts i seconds after 101; for example, copy 20 has id 920 and starts 20000 ms later.
        for (int i = 1; i <= 20; i++) {
            JsonObject a = seed.deepCopy();
            a.addProperty("actId", String.valueOf(900 + i));
            a.addProperty("actTheme", "新增活动" + i);
            a.addProperty("actStartTime", seed.get("actStartTime").getAsLong() + i * 1000L);
            added.add(a);
        }
        activities.addAll(added);
        try {
            Activity home = AppRunner.loginToHome("zhangsan", "Abc12345");
            AppRunner.awaitContaining(Ui.shownPage(home), "新增活动20");
            // The 20 copies fill the first page, pushing 101 off it.
            assertNull(AppRunner.findContaining(Ui.shownPage(home), Ui.T101));
            RecyclerView list = Ui.shownPage(home).findViewById(R.id.comment_recycle_view);
            // The list is laid out 800 tall so it has real rows to scroll; scrolling far past the
            // end asks for the next page.
            AppRunner.layout(list, 800);
            list.scrollBy(0, 100000);
            // That is 22 activities over both pages (the 20 copies plus 101 and 104), and 2 more
            // adapter items.
            AppRunner.waitFor(() -> list.getAdapter().getItemCount() == 22 + 2, 10000);
            // A second layout and scroll bring the newly loaded rows into view, so T104 can be
            // found.
            AppRunner.layout(list, 800);
            list.scrollBy(0, 100000);
            AppRunner.awaitContaining(list, Ui.T104);
        } finally {
            activities.removeAll(added);
        }
    }

    @Test
    public void opensAnActivityWithItsSixTabs() throws Exception {
        // lisi has already signed in to 101 (see the comment in signsInByInvitationCode), so the
        // detail shows 已签到.
        EducationDetailActivity detail = AppRunner.openDetail("lisi", Ui.T101);
        View root = AppRunner.root(detail);
        AppRunner.awaitContaining(root, "已签到");
        AppRunner.awaitContaining(root, "多功能教室");
        AppRunner.awaitContaining(root, "示例市实验中学");
        AppRunner.awaitContaining(root, "示例师范大学");
        TabLayout tabs = detail.findViewById(R.id.tab_layout);
        String[] titles = detail.getResources().getStringArray(R.array.education_detail_array);
        assertEquals(6, tabs.getTabCount());
        // Each tab, when selected, sets the toolbar title to the matching entry of
        // education_detail_array.
        for (int i = 0; i < titles.length; i++) {
            tabs.getTabAt(i).select();
            AppRunner.waitFor(() -> true, 100);
            assertEquals(titles[i], ((TextView) detail.findViewById(R.id.toolbar_title)).getText().toString());
        }
    }

    @Test
    public void signsInByScanningAQrCode() throws Exception {
        Activity home = AppRunner.loginToHome("lisi", "Abc12345");
        home.findViewById(R.id.home_scan).performClick();
        // The scan popup's first operation starts ScanCaptureActivity for a result.
        AppRunner.popup().findViewById(R.id.operation_1).performClick();
        ShadowActivity.IntentForResult scan = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(ScanCaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        // The same start is also queued as a plain started activity. Draining it here lets the
        // peek after the result see only the detail screen.
        shadowOf(home).getNextStartedActivity();

        // dev/signUrl returns the QR content for activity 104; it is handed back under
        // Intents.Scan.RESULT, as the scanner would do.
        String url = new JsonParser().parse(AppRunner.get("dev/signUrl?actId=104")).getAsJsonObject().get("object").getAsString();
        shadowOf(home).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, url));
        AppRunner.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null, 10000);
        assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
        Activity detail = AppRunner.follow(home);
        assertEquals(EducationDetailActivity.class, detail.getClass());
        AppRunner.awaitContaining(AppRunner.root(detail), Ui.T104);
        AppRunner.awaitContaining(AppRunner.root(detail), "已签到");
    }

    @Test
    public void signsInByInvitationCode() throws Exception {
        Activity home = AppRunner.loginToHome("lisi", "Abc12345");
        Dialog dialog = AppRunner.openInvitationCodeDialog(home);
        EditText input = dialog.findViewById(R.id.dialog_input);

        // An unknown code is refused, and the dialog stays open for another try.
        input.setText("ZZ99");
        dialog.findViewById(R.id.dialog_ok).performClick();
        AppRunner.waitFor(() -> "签到码无效".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertTrue(dialog.isShowing());

        // The spaces around the code do not stop it being accepted, and the dialog closes on
        // success.
        input.setText(" B102 ");
        dialog.findViewById(R.id.dialog_ok).performClick();
        AppRunner.waitFor(() -> "签到成功".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertFalse(dialog.isShowing());

        // lisi signed in to 101 before: the server refuses a second sign-in and the dialog stays
        Dialog again = AppRunner.openInvitationCodeDialog(home);
        ((EditText) again.findViewById(R.id.dialog_input)).setText("A101");
        again.findViewById(R.id.dialog_ok).performClick();
        AppRunner.waitFor(() -> "您已签到".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertTrue(again.isShowing());
    }

    @Test
    public void showsSignInStatisticsAndASchoolRoster() throws Exception {
        EducationDetailActivity detail = AppRunner.openDetail("lisi", Ui.T101);
        AppRunner.selectTab(detail, "签到管理");
        AppRunner.awaitContaining(Ui.shownPage(detail), "示例市第一中学");
        // Tapping a school's row opens its roster, which counts and names who signed in.
        AppRunner.tap(AppRunner.awaitRow(Ui.shownPage(detail), "示例市实验中学"));
        Activity roster = AppRunner.follow(detail);
        AppRunner.awaitContaining(AppRunner.root(roster), "签到1人");
        assertNotNull(AppRunner.findContaining(AppRunner.root(roster), "李四"));
        assertEquals("签到名单", ((TextView) roster.findViewById(R.id.toolbar_title)).getText().toString());
    }

    @Test
    public void downloadsAndOpensActivityResources() throws Exception {
        // Fresh storage means the file is not already on disk, so the first tap raises the
        // download dialog instead of opening the file.
        AppRunner.freshStorage();
        EducationDetailActivity detail = AppRunner.openDetail("lisi", Ui.T101);
        AppRunner.selectTab(detail, "活动资源");
        AppRunner.awaitContaining(AppRunner.root(detail), "请在活动前阅读课件和教学设计。");
        AppRunner.tap(AppRunner.awaitRow(AppRunner.root(detail), "课堂板书.jpg"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // After delivery the dialog has closed, and tapping the same row again opens the
        // downloaded image in PhotoViewActivity.
        deliverDownloads(detail);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        AppRunner.tap(AppRunner.awaitRow(AppRunner.root(detail), "课堂板书.jpg"));
        assertEquals(PhotoViewActivity.class, AppRunner.follow(detail).getClass());

        // A file with no built-in viewer goes out as an ACTION_VIEW intent with a content URI once
        // downloaded.
        AppRunner.tap(AppRunner.awaitRow(AppRunner.root(detail), "一元一次方程课件.pptx"));
        deliverDownloads(detail);
        AppRunner.tap(AppRunner.awaitRow(AppRunner.root(detail), "一元一次方程课件.pptx"));
        Intent view = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("content", view.getData().getScheme());
    }

    @Test
    public void showsMyActivityRecordWithScores() throws Exception {
        Activity home = AppRunner.loginToHome("zhangsan", "Abc12345");
        AppRunner.openMine(home);
        home.findViewById(R.id.ActivityRecord).performClick();
        Activity record = AppRunner.follow(home);
        AppRunner.awaitContaining(Ui.shownPage(record), Ui.T101);
        TextView score = record.findViewById(R.id.itemScore);
        // The score reads 获得积分, a number, then 分.
        assertTrue(score.getText().toString().matches("获得积分 \\d+分"));
        assertNull(AppRunner.findContaining(Ui.shownPage(record), Ui.T102));

        // The third condition picks 我创建的, which limits the record to activities zhangsan created.
        record.findViewById(R.id.fragment_condition_3).performClick();
        AppRunner.tapText(AppRunner.popup(), "我创建的");
        AppRunner.popup().findViewById(R.id.popup_filter_confirm).performClick();
        // Each level tab keeps its level: zhangsan's own activity (片级) shows under 片级, not 区级.
        AppRunner.waitFor(() -> AppRunner.findContaining(Ui.shownPage(record), Ui.T101) == null, 10000);
        assertNull(AppRunner.findContaining(Ui.shownPage(record), Ui.T102));
        ((ViewGroup) record.findViewById(R.id.tab_layout)).getChildAt(1).performClick();
        AppRunner.awaitContaining(Ui.shownPage(record), Ui.T102);
    }

    /** Does what the system's DownloadManager does: fetches each queued file to its place and says so. */
    static void deliverDownloads(Activity activity) throws Exception {
        // Scans request ids 0 to 99 and keeps the last one found, so the highest queued id is
        // delivered. There must be at least one queued request, or shadowOf gets null.
        DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request queued = null;
        for (long id = 0; id < 100; id++) {
            queued = shadowOf(manager).getRequest(id) != null ? shadowOf(manager).getRequest(id) : queued;
        }
        ShadowDownloadManager.ShadowRequest request = shadowOf(queued);
        // The request's destination decides where the file goes; parent folders are made first.
        File file = new File(request.getDestination().getPath());
        file.getParentFile().mkdirs();
        // Fetches the request's URI directly and overwrites any file already at the destination.
        try (InputStream in = new URL(request.getUri().toString()).openStream()) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        // The completion broadcast is what tells the app the file is ready.
        activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        AppRunner.waitFor(() -> true, 50);
    }

    /** A finger drags the list down and lets go. */
    private static void pull(View list) {
        // One downward drag: down at y 10 at time t, moves at y 60, 110 and so on up to 360 at
        // t+y, then up at y 400 at t+500.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 60; y <= 400; y += 50) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 100, 400, 0));
    }
}
