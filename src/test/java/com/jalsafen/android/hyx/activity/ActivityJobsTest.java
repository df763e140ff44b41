package com.jalsafen.android.hyx.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.library.core.PhotoViewActivity;
import com.android.library.core.sdcard.SDCardManager;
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
        Activity home = AppRunner.loginToHome("zhangsan", "Abc12345");
        Ui.await(Ui.root(home), Ui.T101);
        assertNotNull(Ui.find(Ui.shownPage(home), Ui.T104));
        assertNull(Ui.find(Ui.shownPage(home), Ui.T102));

        View list = Ui.shownPage(home).findViewById(R.id.comment_recycle_view);
        pull(list);
        View header = (View) Ui.find(list, "正在刷新").getParent();
        AppRunner.waitFor(() -> header.getLayoutParams().height == 0, 10000);

        TabLayout tabs = home.findViewById(R.id.tab_layout);
        assertEquals("还未开始", tabs.getTabAt(1).getText());
        tabs.getTabAt(1).select();
        AppRunner.waitFor(() -> Ui.find(Ui.shownPage(home), Ui.T102) != null, 10000);
        assertNull(Ui.find(Ui.shownPage(home), Ui.T101));
        tabs.getTabAt(0).select();

        home.findViewById(R.id.fragment_condition_2).performClick();
        Ui.tap(Ui.popup(), "初中");
        Ui.popup().findViewById(R.id.popup_filter_confirm).performClick();
        AppRunner.waitFor(() -> Ui.find(Ui.shownPage(home), Ui.T104) == null, 10000);
        assertNotNull(Ui.find(Ui.shownPage(home), Ui.T101));
        assertEquals("初中", ((TextView) home.findViewById(R.id.fragment_condition_2).findViewById(R.id.fragment_condition_text)).getText().toString());

        home.findViewById(R.id.fragment_condition_filter).performClick();
        Ui.tap(Ui.popup(), "我创建的");
        Ui.popup().findViewById(R.id.popup_filter_confirm).performClick();
        Ui.await(Ui.shownPage(home), "暂无活动");
        assertNull(Ui.find(Ui.shownPage(home), Ui.T101));
    }

    @Test
    public void opensAnActivityWithItsSixTabs() throws Exception {
        EducationDetailActivity detail = openDetail("lisi", Ui.T101);
        View root = Ui.root(detail);
        Ui.await(root, "已签到");
        Ui.await(root, "多功能教室");
        Ui.await(root, "示例市实验中学");
        Ui.await(root, "示例师范大学");
        TabLayout tabs = detail.findViewById(R.id.tab_layout);
        String[] titles = detail.getResources().getStringArray(R.array.education_detail_array);
        assertEquals(6, tabs.getTabCount());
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
        Ui.popup().findViewById(R.id.operation_1).performClick();
        ShadowActivity.IntentForResult scan = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(ScanCaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        shadowOf(home).getNextStartedActivity();

        String url = new JsonParser().parse(Ui.get("dev/signUrl?actId=104")).getAsJsonObject().get("object").getAsString();
        shadowOf(home).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, url));
        AppRunner.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null, 10000);
        assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
        Activity detail = AppRunner.follow(home);
        assertEquals(EducationDetailActivity.class, detail.getClass());
        Ui.await(Ui.root(detail), Ui.T104);
        Ui.await(Ui.root(detail), "已签到");
    }

    @Test
    public void signsInByInvitationCode() throws Exception {
        Activity home = AppRunner.loginToHome("lisi", "Abc12345");
        home.findViewById(R.id.home_scan).performClick();
        Ui.popup().findViewById(R.id.operation_2).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText input = dialog.findViewById(R.id.dialog_input);

        input.setText("ZZ99");
        dialog.findViewById(R.id.dialog_ok).performClick();
        AppRunner.waitFor(() -> "签到码无效".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertTrue(dialog.isShowing());

        input.setText(" B102 ");
        dialog.findViewById(R.id.dialog_ok).performClick();
        AppRunner.waitFor(() -> "签到成功".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void showsSignInStatisticsAndASchoolRoster() throws Exception {
        EducationDetailActivity detail = openDetail("lisi", Ui.T101);
        selectTab(detail, "签到管理");
        Ui.await(Ui.shownPage(detail), "示例市第一中学");
        Ui.tapRow(Ui.shownPage(detail), "示例市实验中学");
        Activity roster = AppRunner.follow(detail);
        Ui.await(Ui.root(roster), "签到1人");
        assertNotNull(Ui.find(Ui.root(roster), "李四"));
        assertEquals("签到名单", ((TextView) roster.findViewById(R.id.toolbar_title)).getText().toString());
    }

    @Test
    public void downloadsAndOpensActivityResources() throws Exception {
        freshStorage();
        EducationDetailActivity detail = openDetail("lisi", Ui.T101);
        selectTab(detail, "活动资源");
        Ui.await(Ui.root(detail), "请在活动前阅读课件和教学设计。");
        Ui.tapRow(Ui.root(detail), "课堂板书.jpg");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        deliverDownloads(detail);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        Ui.tapRow(Ui.root(detail), "课堂板书.jpg");
        assertEquals(PhotoViewActivity.class, AppRunner.follow(detail).getClass());

        Ui.tapRow(Ui.root(detail), "一元一次方程课件.pptx");
        deliverDownloads(detail);
        Ui.tapRow(Ui.root(detail), "一元一次方程课件.pptx");
        Intent view = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("content", view.getData().getScheme());
    }

    @Test
    public void showsMyActivityRecordWithScores() throws Exception {
        Activity home = AppRunner.loginToHome("zhangsan", "Abc12345");
        Ui.tap(Ui.root(home), "我的");
        home.findViewById(R.id.ActivityRecord).performClick();
        Activity record = AppRunner.follow(home);
        Ui.await(Ui.shownPage(record), Ui.T101);
        TextView score = record.findViewById(R.id.itemScore);
        assertTrue(score.getText().toString().matches("获得积分 \\d+分"));
        assertNull(Ui.find(Ui.shownPage(record), Ui.T102));

        record.findViewById(R.id.fragment_condition_3).performClick();
        Ui.tap(Ui.popup(), "我创建的");
        Ui.popup().findViewById(R.id.popup_filter_confirm).performClick();
        Ui.await(Ui.shownPage(record), Ui.T102);
        assertNull(Ui.find(Ui.shownPage(record), Ui.T101));
    }

    /** The download folder as a new process finds it (the app keeps it for the process's life; each test has its own). */
    static void freshStorage() throws Exception {
        java.lang.reflect.Field instance = SDCardManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        SDCardManager.RootPath = android.os.Environment.getExternalStorageDirectory() + File.separator + "HuiYanXiu";
    }

    /** Does what the system's DownloadManager does: fetches each queued file to its place and says so. */
    static void deliverDownloads(Activity activity) throws Exception {
        DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request queued = null;
        for (long id = 0; id < 100; id++) {
            queued = shadowOf(manager).getRequest(id) != null ? shadowOf(manager).getRequest(id) : queued;
        }
        ShadowDownloadManager.ShadowRequest request = shadowOf(queued);
        File file = new File(request.getDestination().getPath());
        file.getParentFile().mkdirs();
        try (InputStream in = new URL(request.getUri().toString()).openStream()) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        AppRunner.waitFor(() -> true, 50);
    }

    static void selectTab(EducationDetailActivity detail, String title) throws Exception {
        TabLayout tabs = detail.findViewById(R.id.tab_layout);
        String[] titles = detail.getResources().getStringArray(R.array.education_detail_array);
        tabs.getTabAt(java.util.Arrays.asList(titles).indexOf(title)).select();
        AppRunner.waitFor(() -> true, 100);
    }

    static EducationDetailActivity openDetail(String account, String theme) throws Exception {
        Activity home = AppRunner.loginToHome(account, "Abc12345");
        Ui.tapRow(Ui.root(home), theme);
        return (EducationDetailActivity) AppRunner.follow(home);
    }

    /** A finger drags the list down and lets go. */
    private static void pull(View list) {
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 60; y <= 400; y += 50) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 100, 400, 0));
    }
}
