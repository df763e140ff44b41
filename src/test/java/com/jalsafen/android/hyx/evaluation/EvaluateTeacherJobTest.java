/*
 * Covers teacher evaluation as lisi under activity 101: rating a lesson still marked 待评价 and
 * submitting an opinion, and opening an evaluated lesson to check its pie chart, bar chart and
 * comments. stars collects a page's star bars and touch sends a finger down and up at a chosen x.
 * EvaluateActivityJobTest uses touch as well.
 */
package com.jalsafen.android.hyx.evaluation;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.library.core.widget.RatingStarBar;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.jalsafen.android.hyx.AppRunner;
import com.jalsafen.android.hyx.EducationDetailActivity;
import com.jalsafen.android.hyx.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Screens.TALL)
public class EvaluateTeacherJobTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppRunner.server();
    }

    /** lisi (signed in to 101) rates 李四's lesson and writes an opinion; the row turns 已评价. */
    @Test
    public void evaluatesATeacher() throws Exception {
        EducationDetailActivity detail = AppRunner.openDetail("lisi", Screens.THEME_101);
        AppRunner.selectTab(detail, "活动评价");
        View teacherRow = AppRunner.awaitRow(AppRunner.root(detail), "古诗词鉴赏");
        // The row shows "待评价" before the evaluation and "已评价" after it.
        assertTrue(AppRunner.visibleTexts(teacherRow).contains("待评价"));
        teacherRow.performClick();

        Activity page = AppRunner.follow(detail);
        // Star bars appear once the page loads, so the search repeats until at least one exists;
        // the first one in tree order is rated.
        AppRunner.waitFor(() -> !stars(page.getWindow().getDecorView(), new ArrayList<>()).isEmpty(), 10000);
        RatingStarBar first = stars(page.getWindow().getDecorView(), new ArrayList<>()).get(0);
        // Touching one pixel short of the right edge sets the bar to its top, shown as "10.0分" in
        // the evaluate_score next to it.
        touch(first, first.getWidth() - 1);
        TextView score = ((View) first.getParent()).findViewById(R.id.evaluate_score);
        assertEquals("10.0分", score.getText().toString());
        ((EditText) page.findViewById(R.id.evaluate_content_1)).setText("古诗意境讲得透。");
        page.findViewById(R.id.comment_evaluate).performClick();

        AppRunner.waitFor(page::isFinishing, 10000);
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        // awaitRow runs inside each poll, so the row is looked up again after the list reloads.
        AppRunner.waitFor(() -> AppRunner.visibleTexts(AppRunner.awaitRow(AppRunner.root(detail), "古诗词鉴赏")).contains("已评价"), 10000);
    }

    /** the teacher lisi evaluated before (seed) opens the view page: pie of the average, bars, comments. */
    @Test
    public void viewsATeachersEvaluation() throws Exception {
        EducationDetailActivity detail = AppRunner.openDetail("lisi", Screens.THEME_101);
        AppRunner.selectTab(detail, "活动评价");
        AppRunner.awaitRow(AppRunner.root(detail), "一元一次方程").performClick();

        Activity page = AppRunner.follow(detail);
        View root = page.getWindow().getDecorView();
        AppRunner.waitFor(() -> AppRunner.findContaining(root, "板书清晰。") != null, 10000);
        assertTrue(AppRunner.findContaining(root, "目标清楚，互动充分。") != null);
        PieChart pie = page.findViewById(R.id.active_evaluate_piechart);
        // The pie's first entry must be 85 within 0.01.
        assertEquals(85f, pie.getData().getDataSetByIndex(0).getEntryForIndex(0).getY(), 0.01);
        BarChart bars = page.findViewById(R.id.active_evaluate_barchart);
        // Ten bars are expected, each above zero and no higher than the left axis maximum; a
        // failure message names the bar and its value.
        assertEquals(10, bars.getData().getDataSetByIndex(0).getEntryCount());
        for (int i = 0; i < 10; i++) {
            float y = bars.getData().getDataSetByIndex(0).getEntryForIndex(i).getY();
            assertTrue("bar " + i + " = " + y, y > 0 && y <= bars.getAxisLeft().mAxisMaximum);
        }
        assertTrue(AppRunner.findContaining(root, "教学设计") != null);
        assertTrue(AppRunner.findContaining(root, "课堂实施") != null);
    }

    /**
     * Depth-first walk that adds every RatingStarBar to out in child order without searching
     * inside a found bar, and returns out so callers can pass a fresh list.
     */
    static List<RatingStarBar> stars(View view, List<RatingStarBar> out) {
        if (view instanceof RatingStarBar) {
            out.add((RatingStarBar) view);
        } else if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                stars(group.getChildAt(i), out);
            }
        }
        return out;
    }

    /** A finger down and up at x on the star bar. */
    static void touch(View view, float x) {
        long now = SystemClock.uptimeMillis();
        // Both events share the down time now; the up event comes 50 ms later at the same x and y
        // = 5, with no meta state.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, 5, 0));
    }
}
