/*
 * Uses native graphics, so real fonts measure each label, and checks that two kinds of label fit
 * whole: every tab title of an activity's detail screen and the picture picker's done button. Both
 * tests end in assertWhole. It reads each label's laid-out Layout, so the label must already be
 * measured when it is checked.
 */
package com.jalsafen.android.hyx.media;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.text.Layout;
import android.widget.TextView;

import com.android.library.core.ImageSelectFileActivity;
import com.jalsafen.android.hyx.AppRunner;
import com.jalsafen.android.hyx.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Labels a user must read show whole on a 360dp screen: real fonts measure them (graphics NATIVE). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextFitsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppRunner.server();
    }

    /** The six tabs of an activity's detail: each title on one line, uncut. */
    @Test
    public void activityDetailTabTitlesShowWhole() throws Exception {
        TabLayout tabs = AppRunner.openDetail("lisi", "初中数学同课异构研讨").findViewById(R.id.tab_layout);
        assertEquals(6, tabs.getTabCount());
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // Each tab carries a custom view, and the title is that view's text child.
            assertWhole(tabs.getTabAt(i).getCustomView().findViewById(R.id.text));
        }
    }

    /** The picture picker's 完成 n/9 in its toolbar. */
    @Test
    public void pickerDoneButtonShowsWhole() throws Exception {
        FragmentActivity publish = Screens.circlePublish("lisi");
        Screens.chooseFromAlbum(publish);
        // chooseFromAlbum only requested the picker, and follow starts the activity that was
        // requested.
        Activity picker = AppRunner.follow(publish);
        assertEquals(ImageSelectFileActivity.class, picker.getClass());
        assertWhole(picker.findViewById(com.android.library.core.R.id.btnRight));
    }

    /**
     * A label passes only if its layout has one line, nothing is ellipsized on it, and both the
     * line width and the text height fit inside the view minus its padding. For example, on a
     * 100-pixel-wide view with 8 pixels of padding on each side, the line may be at most 84 pixels
     * wide.
     */
    private static void assertWhole(TextView label) {
        Layout text = label.getLayout();
        // The message names the text and the view size, so a failure shows which label overflowed
        // and by what bounds.
        String what = label.getText() + " in " + label.getWidth() + "x" + label.getHeight();
        assertEquals(what, 1, text.getLineCount());
        assertEquals(what, 0, text.getEllipsisCount(0));
        assertTrue(what, text.getLineWidth(0) <= label.getWidth() - label.getTotalPaddingLeft() - label.getTotalPaddingRight());
        assertTrue(what, text.getHeight() <= label.getHeight() - label.getTotalPaddingTop() - label.getTotalPaddingBottom());
    }
}
