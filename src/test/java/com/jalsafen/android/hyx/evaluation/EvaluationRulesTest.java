/*
 * Checks two evaluation-screen rules through the running app against the test server, which is
 * started once for the class. A user who has not signed in sees the sign-in prompt and no
 * evaluation content. Publishing a discussion topic with neither text nor attachment is refused by
 * a toast, and the publish screen stays open.
 */
package com.jalsafen.android.hyx.evaluation;

import android.app.Activity;
import android.view.View;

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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Screens.TALL)
public class EvaluationRulesTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppRunner.server();
    }

    /** zhangsan has not signed in to 101: 活动评价 shows the sign-in prompt and no evaluation tabs. */
    @Test
    public void evaluationNeedsSignIn() throws Exception {
        EducationDetailActivity detail = AppRunner.openDetail("zhangsan", Screens.THEME_101);
        AppRunner.selectTab(detail, "活动评价");
        View root = detail.getWindow().getDecorView();
        // Waits up to 10000 ms because the tab's content loads asynchronously. The absence check
        // below only means something once the prompt is showing.
        AppRunner.waitFor(() -> AppRunner.findContaining(root, "你还未签到") != null, 10000);
        assertNull(AppRunner.findContaining(root, "一元一次方程"));
    }

    /** A topic with neither text nor attachment is refused on the screen and the page stays. */
    @Test
    public void emptyTopicIsRefused() throws Exception {
        EducationDetailActivity detail = AppRunner.openDetail("lisi", Screens.THEME_101);
        AppRunner.selectTab(detail, "活动讨论");
        detail.findViewById(R.id.publish_the_theme).performClick();
        Activity publish = AppRunner.follow(detail);
        // Taps 发布 without entering anything, so the text and the attachment are both empty.
        AppRunner.tapAction(publish, "发布");
        assertEquals("附件和内容至少有一个", ShadowToast.getTextOfLatestToast());
        assertFalse(publish.isFinishing());
    }
}
