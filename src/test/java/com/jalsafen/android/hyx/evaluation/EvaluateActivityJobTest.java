/*
 * Covers the activity evaluation tab as lisi: rating both terms of activity 101 and submitting,
 * and an activity joined by invitation code whose page says no evaluation is needed. Stars are set
 * with real touch events through EvaluateTeacherJobTest.touch. Each term's bar is chosen by
 * shownStars, since a row holds two bars of which one is shown.
 */
package com.jalsafen.android.hyx.evaluation;

import android.app.Activity;
import android.app.Dialog;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import com.jalsafen.android.hyx.AppRunner;
import com.jalsafen.android.hyx.EducationDetailActivity;
import com.jalsafen.android.hyx.R;
import com.jalsafen.android.hyx.fragment.active.ActiveEvaluateFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Screens.TALL)
public class EvaluateActivityJobTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppRunner.server();
    }

    /** lisi gives the two terms of activity 101 three and four stars and submits; the page reloads as evaluated with those stars. */
    @Test
    public void evaluatesTheActivity() throws Exception {
        EducationDetailActivity detail = AppRunner.openDetail("lisi", Screens.THEME_101);
        AppRunner.selectTab(detail, "活动评价");
        // The page root is the grandparent of the row showing "活动收获明显"; the submit button,
        // view_text and the term rows are looked up in it.
        View page = (View) AppRunner.awaitRow(AppRunner.root(detail), "活动收获明显").getParent().getParent();
        // Tab 1 of the TabLayout holding "教师评价" is selected before the stars are touched.
        Screens.ancestor(AppRunner.findContaining(detail.getWindow().getDecorView(), "教师评价"), TabLayout.class).getTabAt(1).select();
        String[] terms = {"活动组织有序", "活动收获明显"};
        for (int i = 0; i < terms.length; i++) {
            RatingBar stars = shownStars(page, terms[i]);
            // The usable width excludes padding; with a usable width of 200, term 0 is touched at
            // paddingLeft + 90 and term 1 at paddingLeft + 130.
            int width = stars.getWidth() - stars.getPaddingLeft() - stars.getPaddingRight();
            // A touch a quarter into the third (fourth) star fills it whole.
            EvaluateTeacherJobTest.touch(stars, stars.getPaddingLeft() + width * (2.25f + i) / 5f);
        }
        View submit = page.findViewById(R.id.comment_evaluate);
        assertEquals(View.VISIBLE, submit.getVisibility());
        submit.performClick();

        // The submit button turns GONE after submitting; the toast and a visible view_text confirm
        // the evaluated state.
        AppRunner.waitFor(() -> submit.getVisibility() == View.GONE, 10000);
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, page.findViewById(R.id.view_text).getVisibility());
        for (int i = 0; i < terms.length; i++) {
            // term and shown are copied into locals because the lambda cannot capture the changing
            // i; shown is "3星" for term 0 and "4星" for term 1.
            String term = terms[i];
            String shown = (3 + i) + "星";
            AppRunner.waitFor(() -> AppRunner.visibleTexts(AppRunner.rowOf(AppRunner.findContaining(page, term))).contains(shown), 10000);
            // The shown bar must read back exactly 3 and 4 stars.
            assertEquals(3 + i, shownStars(page, term).getRating(), 0f);
        }
    }

    /** The one star bar of a term's row that the user sees. */
    private static RatingBar shownStars(View page, String term) {
        View row = AppRunner.rowOf(AppRunner.findContaining(page, term));
        RatingBar big = row.findViewById(R.id.ratingbar);
        RatingBar small = row.findViewById(R.id.small_ratingbar);
        // Exactly one of the two bars must be shown, and the shown one is returned.
        assertTrue(big.isShown() != small.isShown());
        return big.isShown() ? big : small;
    }

    /** lisi signs in to activity 104 by its invitation code; 104 has no template, so 活动评价 says none is needed. */
    @Test
    public void showsThatAnActivityWithoutTemplateNeedsNoEvaluation() throws Exception {
        Activity home = AppRunner.loginToHome("lisi", "Abc12345");
        Dialog dialog = AppRunner.openInvitationCodeDialog(home);
        ((EditText) dialog.findViewById(R.id.dialog_input)).setText("D104");
        dialog.findViewById(R.id.dialog_ok).performClick();
        AppRunner.waitFor(() -> "签到成功".equals(ShadowToast.getTextOfLatestToast()), 10000);
        AppRunner.tap(AppRunner.awaitRow(AppRunner.root(home), "高中物理实验教学专题讲座"));
        EducationDetailActivity detail = (EducationDetailActivity) AppRunner.follow(home);
        AppRunner.selectTab(detail, "活动评价");
        Screens.ancestor(AppRunner.awaitContaining(AppRunner.root(detail), "教师评价"), TabLayout.class).getTabAt(1).select();
        // The fragment is found through nested fragment managers by activityPage, and its view is
        // searched for "无需评价".
        View page = activityPage(detail.getSupportFragmentManager().getFragments()).getView();
        AppRunner.awaitContaining(page, "无需评价");
        // With no evaluation needed, the submit button stays GONE.
        assertEquals(View.GONE, page.findViewById(R.id.comment_evaluate).getVisibility());
    }

    /**
     * Depth-first search through fragments and their child fragments, returning the first
     * ActiveEvaluateFragment or null when none exists.
     */
    private static ActiveEvaluateFragment activityPage(List<Fragment> fragments) {
        for (Fragment f : fragments) {
            ActiveEvaluateFragment found = f instanceof ActiveEvaluateFragment ? (ActiveEvaluateFragment) f
                    : activityPage(f.getChildFragmentManager().getFragments());
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
