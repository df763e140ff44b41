/*
 * Logs in, opens the points row of the mine page and drives its two spinners: the year in
 * condition_1 and the term in condition_2. The first test checks the all-years, all-terms total
 * and its categories, then the rules dialog text, then one category's records screen. The second
 * test picks one year by its label with every term and checks a smaller total with a category
 * gone. Each selection reloads the page, so the tests await a category label before reading the
 * score.
 */
package com.jalsafen.android.hyx.mine;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.AppCompatSpinner;
import android.widget.TextView;

import com.jalsafen.android.hyx.AppRunner;
import com.jalsafen.android.hyx.R;
import com.jalsafen.android.hyx.widget.IntegralRuleDialog;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class IntegralJobTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppRunner.server();
    }

    /** 我的 → 我的积分: year and term 全部 give the total and the categories; the tip shows the rules; a category its records. */
    @Test
    public void viewsPoints() throws Exception {
        Activity page = AppRunner.openMineRow(AppRunner.loginToHome("zhangsan", "Abc12345"), "我的积分");
        // Awaiting the year label makes sure the spinners hold their items before any selection is
        // read.
        AppRunner.await(page, "2026");
        // the term spinner opens on the term the page loads: 上学期 from August on
        String term = Calendar.getInstance().get(Calendar.MONTH) + 1 < 8 ? "下学期" : "上学期";
        // In March, MONTH is 2; plus one gives 3, which is below 8, so 下学期 is expected. In
        // September, 9 gives 上学期.
        assertEquals(term, ((AppCompatSpinner) page.findViewById(R.id.condition_2)).getSelectedItem());
        ((AppCompatSpinner) page.findViewById(R.id.condition_1)).setSelection(0);
        AppRunner.waitFor(() -> true, 300);
        ((AppCompatSpinner) page.findViewById(R.id.condition_2)).setSelection(0);
        // Waits until the reload shows a category before the score is read.
        AppRunner.await(page, "社区发帖");
        System.out.println(AppRunner.visibleTexts(AppRunner.root(page)));
        // With index 0 picked on both spinners, the seed data totals 5.
        assertEquals("5", ((TextView) page.findViewById(R.id.tv_score)).getText().toString());
        assertTrue(AppRunner.shows(page, "活动参与"));

        AppRunner.tapText(page, "积分规则");
        // The dialog appears after the tap is handled, so the test polls for its type for up to 10
        // seconds.
        AppRunner.waitFor(() -> ShadowDialog.getLatestDialog() instanceof IntegralRuleDialog, 10000);
        Dialog rules = ShadowDialog.getLatestDialog();
        String text = ((TextView) rules.findViewById(R.id.dialog_content)).getText().toString();
        System.out.println(text);
        assertTrue(text.contains("参加区级活动并签到"));
        // The rules text puts a category name and its description on separate lines.
        assertTrue(text, text.contains("社区发帖\n在研讨圈发帖"));
        rules.dismiss();

        AppRunner.tapText(page, "活动参与");
        // Tapping a category starts its records screen.
        Activity detail = AppRunner.follow(page);
        AppRunner.await(detail, "区级教研示范课");
        System.out.println(AppRunner.visibleTexts(AppRunner.root(detail)));
    }

    /** The year spinner sends the picked year's id: 2019 with every term leaves only that year's 2 points. */
    @Test
    public void yearFilterNarrowsThePoints() throws Exception {
        Activity page = AppRunner.openMineRow(AppRunner.loginToHome("zhangsan", "Abc12345"), "我的积分");
        AppRunner.await(page, "2026");
        AppCompatSpinner years = page.findViewById(R.id.condition_1);
        ((AppCompatSpinner) page.findViewById(R.id.condition_2)).setSelection(0);
        // The loop has no break, so a repeated label selects its last match; if no label matches,
        // the selection stays where it was.
        for (int i = 0; i < years.getCount(); i++) {
            if ("2019".equals(years.getItemAtPosition(i))) {
                years.setSelection(i);
            }
        }
        AppRunner.await(page, "社区发帖");
        System.out.println(AppRunner.visibleTexts(AppRunner.root(page)));
        assertEquals("2", ((TextView) page.findViewById(R.id.tv_score)).getText().toString());
        // The category must be gone for that year.
        assertTrue(!AppRunner.shows(page, "活动参与"));
    }
}
