package com.jalsafen.android.hyx.evaluation;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.RatingBar;

import com.jalsafen.android.hyx.AppRunner;
import com.jalsafen.android.hyx.EducationDetailActivity;
import com.jalsafen.android.hyx.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Screens.TALL)
public class EvaluateActivityJobTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppRunner.server();
    }

    /** J21: lisi rates each term of activity 101 and submits; the page reloads as evaluated. */
    @Test
    public void evaluatesTheActivity() throws Exception {
        EducationDetailActivity detail = Screens.openDetail("lisi", Screens.THEME_101);
        Screens.selectTab(detail, "活动评价");
        View page = (View) Screens.waitForRow(detail, "活动收获明显").getParent().getParent();
        Screens.ancestor(Screens.findText(detail.getWindow().getDecorView(), "教师评价"), TabLayout.class).getTabAt(1).select();
        for (String term : new String[]{"活动组织有序", "活动收获明显"}) {
            RatingBar stars = Screens.rowOf(Screens.findText(page, term)).findViewById(R.id.ratingbar);
            EvaluateTeacherJobTest.touch(stars, stars.getWidth() - 1);
        }
        View submit = page.findViewById(R.id.comment_evaluate);
        submit.performClick();

        AppRunner.waitFor(() -> submit.getVisibility() == View.GONE, 10000);
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, page.findViewById(R.id.view_text).getVisibility());
    }
}
