/*
 * Opens the photo viewer from a bare host activity over two seed images on the test server and
 * checks that the page indicator follows the pager. It then long-presses the second page and
 * confirms the dialog, which should save that image into the public DCIM folder. The save is only
 * checked after the success toast appears, because it finishes after the tap returns.
 */
package com.jalsafen.android.hyx.media;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.android.library.core.PhotoViewActivity;
import com.android.library.core.R;
import com.android.library.core.bean.AttachBean;
import com.jalsafen.android.hyx.AppRunner;
import com.jalsafen.android.hyx.utils.Navigator;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** the photo viewer, paged through, and a long press that saves the image to DCIM. */
@RunWith(RobolectricTestRunner.class)
public class PhotoViewJobTest {

    /**
     * Runs once for the class, before any test builds a server URL.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        AppRunner.server();
    }

    /**
     * Appends files/seed/ and the name straight onto the hyx.server property, so the property must
     * end in a slash for the path to join. VideoJobTest reuses this method for its video URL.
     */
    static String file(String name) {
        return System.getProperty("hyx.server") + "files/seed/" + name;
    }

    @Test
    public void pagesThroughAndSavesToDcim() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<AttachBean> photos = new ArrayList<>();
        photos.add(new AttachBean(file("photo101.jpg"), "photo101.jpg", 1, null));
        photos.add(new AttachBean(file("board101.jpg"), "board101.jpg", 1, null));
        // The first bean is the one opened, so the indicator starts at 1/2.
        Navigator.openPhotoViewAt(host, photos.get(0), photos);
        Activity viewer = AppRunner.follow(host);
        assertEquals(PhotoViewActivity.class, viewer.getClass());
        TextView indicator = viewer.findViewById(R.id.indication);
        assertEquals("1/2", indicator.getText().toString());

        ViewPager pager = viewer.findViewById(R.id.image_viewpager);
        // Selecting index 1 of two photos should change the indicator at once to 2/2, which is the
        // index plus one over the count.
        pager.setCurrentItem(1);
        assertEquals("2/2", indicator.getText().toString());

        pager.getChildAt(1).performLongClick();
        AppRunner.pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        // Polls for up to 10 seconds for the success toast before the file on disk is read.
        AppRunner.waitFor(() -> "图片已保存至相册".equals(ShadowToast.getTextOfLatestToast()), 10000);
        // The file keeps the attachment's name, and a length above zero shows that bytes were
        // written.
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "board101.jpg");
        assertTrue(saved.length() > 0);
    }
}
