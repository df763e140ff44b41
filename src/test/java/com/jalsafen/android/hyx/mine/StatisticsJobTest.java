/*
 * Logs in as zhangsan, opens each page from the home activity and checks under Robolectric what it
 * shows. AppRunner's server is started once for the class. The charts test adds an extra row to
 * the server's activities table before logging in, so the week report has a known entry to show.
 * Pages load asynchronously, so checks first wait with AppRunner.waitFor. The visible texts are
 * printed to standard output to help read a failure.
 */
package com.jalsafen.android.hyx.mine;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.google.gson.JsonObject;
import com.jalsafen.android.hyx.AppRunner;
import com.jalsafen.android.hyx.R;
import com.jalsafen.android.hyx.utils.Navigator;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The DataStatistics and WatchRecord pages: nothing in the app opens them, so they are opened by their page id. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsJobTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Started once for the class so that both tests log in against the same server.
        AppRunner.server();
    }

    /** 数据统计: pie by level and bars by week (report/levelData, report/weekData); the filter panel picks 下学期. */
    @Test
    public void showsStatisticsCharts() throws Exception {
        // The page opens on 2018 上学期: zhangsan taught a lesson in its week 3.
        JsonObject old = AppRunner.server().table("activities").get(0).deepCopy();
        // A new actId keeps the copy apart from the row it was copied from. Year, period and week
        // place it in the term and week the page reports first.
        old.addProperty("actId", "191");
        old.addProperty("actYears", 2018);
        old.addProperty("actPeriod", "1");
        old.addProperty("actWeek", 3);
        AppRunner.server().table("activities").add(old);
        Activity home = AppRunner.loginToHome("zhangsan", "Abc12345");
        Navigator.openProxyFragment(home, R.id.DataStatistics, "数据统计");
        Activity page = AppRunner.follow(home);
        TextView title = page.findViewById(R.id.data_statics_title1);
        // A title starting with 活动总数 is the sign that the report has loaded, so the pie data is
        // checked only after it.
        AppRunner.waitFor(() -> title.getText().toString().startsWith("活动总数"), 10000);
        assertTrue(((PieChart) page.findViewById(R.id.data_statics_chart1)).getData() != null);
        BarChart weeks = page.findViewById(R.id.data_statics_chart2);
        // The bars load on their own, so the test waits for at least one entry; reading entry 0
        // below would fail on an empty set.
        AppRunner.waitFor(() -> weeks.getData() != null && weeks.getData().getDataSetByIndex(0).getEntryCount() > 0, 10000);
        // A tapped bar's marker names its week once.
        weeks.getMarker().refreshContent(weeks.getData().getDataSetByIndex(0).getEntryForIndex(0), null);
        // Entry 0 is the seeded week-3 lesson, which is why the marker must read 第3周.
        assertEquals("第3周", ((TextView) ((View) weeks.getMarker()).findViewById(R.id.marker_name)).getText().toString());

        page.findViewById(R.id.fragment_condition_2).performClick();
        View panel = AppRunner.popup();
        // The term options arrive asynchronously, so the panel is polled until 下学期 appears before
        // it is looked up.
        AppRunner.waitFor(() -> AppRunner.findText(panel, "下学期") != null, 10000);
        System.out.println(AppRunner.visibleTexts(panel));
        View term = AppRunner.findText(panel, "下学期");
        ((View) term.getParent()).performClick();
        panel.findViewById(R.id.popup_filter_confirm).performClick();
        // Confirming the filter reloads the report, so the title wait is repeated before checking
        // that the chosen term is on screen.
        AppRunner.waitFor(() -> title.getText().toString().startsWith("活动总数"), 10000);
        System.out.println(AppRunner.visibleTexts(AppRunner.root(page)));
        assertTrue(AppRunner.shows(page, "下学期"));
    }

    /** 观看记录: the page opens with its (empty) list. */
    @Test
    public void opensWatchHistory() throws Exception {
        Activity home = AppRunner.loginToHome("zhangsan", "Abc12345");
        Navigator.openProxyFragment(home, R.id.WatchRecord, "观看记录");
        Activity page = AppRunner.follow(home);
        AppRunner.waitFor(() -> true, 500);
        System.out.println(AppRunner.visibleTexts(AppRunner.root(page)));
        // Only the page title is asserted, since the list may hold no rows.
        assertTrue(AppRunner.shows(page, "观看记录"));
    }
}
