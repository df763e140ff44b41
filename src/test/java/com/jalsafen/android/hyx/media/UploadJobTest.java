/*
 * Drives the whole picture path. It writes a large PNG and a small PNG into DCIM, opens the album
 * picker from the publish screen, selects two grid cells and finishes the picker. It then hands
 * the picker's result back to the publish screen. Next it polls the attachment panel's adapter
 * until both attachments reach state -14, checks that their URLs point at the local server, and
 * checks that the upload service's notification is gone. The picker's result must be read before
 * it is fed back. Services must be started on each poll for the uploads to run.
 */
package com.jalsafen.android.hyx.media;

import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.android.library.core.ImageSelectFileActivity;
import com.android.library.core.upload.UploadService;
import com.android.library.core.bean.AttachBean;
import com.jalsafen.android.hyx.AppRunner;
import com.jalsafen.android.hyx.R;
import com.jalsafen.android.hyx.adapter.CircleAddAttachAdapter;
import com.jalsafen.android.hyx.fragment.AttachCommonFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The picker: pictures picked over DCIM, compressed, uploaded through UploadService, shown as uploaded. */
@RunWith(RobolectricTestRunner.class)
public class UploadJobTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppRunner.server();
    }

    @Test
    public void picksCompressesAndUploads() throws Exception {
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        // One picture is 2400 by 1600 and the other 300 by 200. The result paths are later
        // required to contain /image/, so the picker returns paths other than these DCIM files.
        Screens.png(new File(dcim, "a1.png"), 2400, 1600);
        Screens.png(new File(dcim, "a2.png"), 300, 200);
        FragmentActivity publish = Screens.circlePublish("lisi");
        // The panel is looked up before the picker opens, so the adapter read later belongs to the
        // same fragment that receives the result.
        AttachCommonFragment panel = Screens.attachPanel(publish);
        Screens.chooseFromAlbum(publish);

        FragmentActivity picker = (FragmentActivity) AppRunner.follow(publish);
        assertEquals(ImageSelectFileActivity.class, picker.getClass());
        RecyclerView grid = picker.findViewById(com.android.library.core.R.id.image_recycle_view);
        // The grid fills asynchronously, so it must be visible with at least two children before
        // any cell is tapped.
        AppRunner.waitWithClock(() -> grid.getVisibility() == View.VISIBLE && grid.getChildCount() >= 2, 5000);
        grid.getChildAt(0).findViewById(com.android.library.core.R.id.file_image).performClick();
        grid.getChildAt(1).findViewById(com.android.library.core.R.id.file_image).performClick();
        Button done = picker.findViewById(com.android.library.core.R.id.btnRight);
        // Two picks against a limit of nine show as 完成 2/9.
        assertEquals("完成 2/9", done.getText().toString());
        done.performClick();
        // Polls for up to 10 seconds of clock until the picker finishes and has set its result.
        AppRunner.waitWithClock(picker::isFinishing, 10000);
        List<String> result = shadowOf(picker).getResultIntent().getStringArrayListExtra("result");
        assertEquals(2, result.size());
        assertTrue(result.get(0).contains("/image/"));

        shadowOf(publish).receiveResult(shadowOf(publish).getNextStartedActivityForResult().intent,
                picker.isFinishing() ? android.app.Activity.RESULT_OK : 0, shadowOf(picker).getResultIntent());
        CircleAddAttachAdapter adapter = AttachCommonFragment.getAttachAdapter(panel);
        AppRunner.waitWithClock(() -> {
            // Starts services on each poll, so the uploads the result queued actually run.
            AppRunner.startServices();
            List<AttachBean> attaches = adapter.getUploadedAttaches();
            // Passes only when exactly two attachments exist and both have reached state -14.
            return attaches.size() == 2 && attaches.get(0).getState() == -14 && attaches.get(1).getState() == -14;
        }, 15000);
        for (AttachBean attach : adapter.getUploadedAttaches()) {
            // The URL itself is the assertion message, so a wrong host shows in the failure.
            assertTrue(attach.getUrl(), attach.getUrl().startsWith("http://127.0.0.1"));
        }
        // Both jobs left the queue: the service stopped and took its "上传任务" notification away.
        NotificationManager notifications = (NotificationManager) publish.getSystemService(Context.NOTIFICATION_SERVICE);
        // No notification under the service's ID means the service removed it once both jobs were
        // done.
        assertNull(shadowOf(notifications).getNotification(UploadService.UPLOADNOTIFICATIONID));
    }
}
