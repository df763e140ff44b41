/*
 * Starts UploadService directly with an add intent that carries an UpLoadDao of URL, file path and
 * managerId. A listener registered on the UpLoadFileManager singleton records each outcome as a
 * text event. One test uploads a 300,000-byte file and checks its progress: every uploading
 * broadcast carries the full size and a progress of at most 100, and a final size event has sent
 * equal to total. The other test checks that a refused account and a closed port both end in
 * failure events, and that the service has stopped afterwards.
 */
package com.jalsafen.android.hyx.media;

import android.app.Application;
import android.content.Intent;

import com.android.library.core.upload.UpLoadDao;
import com.android.library.core.upload.UpLoadFileListener;
import com.android.library.core.upload.UpLoadFileManager;
import com.android.library.core.upload.UploadService;
import com.jalsafen.android.hyx.AppRunner;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The upload rules: progress in the right order of sizes; a refused or unreachable upload is a failure. */
@RunWith(RobolectricTestRunner.class)
public class UploadRulesTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppRunner.server();
    }

    /**
     * JUnit makes a new instance for each test method, so each test starts with an empty list.
     */
    private final List<String> events = new ArrayList<>();

    /**
     * Writes a zero-filled file of 300,000 bytes into the app cache and queues it with the
     * service. It then polls until an ok or fail event appears for that file's absolute path, so
     * callers can assert as soon as it returns.
     */
    private File upload(String url, String name, String managerId) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[300000]);
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("managerId", managerId);
        Application app = RuntimeEnvironment.getApplication();
        // The action and extra names are given as literal strings, not constants.
        app.startService(new Intent(app, UploadService.class).setAction("com.android.upload.add")
                .putExtra("com.android.upload.data", new UpLoadDao(url, file.getAbsolutePath(), params)));
        AppRunner.waitWithClock(() -> {
            // Starting services on each poll lets the queued job run under the test clock, with up
            // to 15 seconds allowed.
            AppRunner.startServices();
            return events.contains("ok:" + file.getAbsolutePath()) || events.contains("fail:" + file.getAbsolutePath());
        }, 15000);
        return file;
    }

    /**
     * Events are keyed by absolute path, so two uploads in one test stay apart; the start callback
     * records nothing.
     */
    private UpLoadFileListener recorder() {
        return new UpLoadFileListener() {
            public void onUpLoadSuccess(String filePath, String url) {
                events.add("ok:" + filePath);
            }

            public void onUpLoadFailure(String filePath) {
                events.add("fail:" + filePath);
            }

            public void onUpLoadStart(String filePath) {
            }

            public void onUpLoadLoading(String filePath, long fileSize, long currentFileSize) {
                // Size events read size:total:sent; for the 300,000-byte file the last one
                // expected is size:300000:300000.
                events.add("size:" + fileSize + ":" + currentFileSize);
            }
        };
    }

    @Test
    public void progressGivesTotalThenSent() throws Exception {
        UpLoadFileManager.getInstance().registerUpLoadStateChangeListener(recorder());
        File file = upload(System.getProperty("hyx.server") + "edu-file/uploadCommonApp", "big.jpg", "m1013");
        assertTrue(events.contains("ok:" + file.getAbsolutePath()));
        // Scans every broadcast the application has sent and checks only the uploading ones.
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (UploadService.UPLOAD_UPLOADING_ACTION.equals(sent.getAction())) {
                // The size extra must equal the file's real length, and a missing extra reads as
                // -1 and fails.
                assertEquals(file.length(), sent.getLongExtra(UploadService.UPLOAD_FILE_SIZE, -1));
                assertTrue(sent.getIntExtra(UploadService.UPLOAD_PROGRESS, -1) <= 100);
            }
        }
        assertTrue(events.contains("size:" + file.length() + ":" + file.length()));
    }

    @Test
    public void refusedOrUnreachableUploadFails() throws Exception {
        UpLoadFileManager.getInstance().registerUpLoadStateChangeListener(recorder());
        // The managerId nobody is refused by the server, so the job must end in a failure event.
        File refused = upload(System.getProperty("hyx.server") + "edu-file/uploadCommonApp", "refused.jpg", "nobody");
        // Nothing listens on port 1 of the loopback address, so the connection fails and the job
        // must fail too.
        File unreachable = upload("http://127.0.0.1:1/uploadCommonApp", "lost.jpg", "m1013");
        assertTrue(events.contains("fail:" + refused.getAbsolutePath()));
        assertTrue(events.contains("fail:" + unreachable.getAbsolutePath()));
        // both failed jobs left the queue, so the service stopped itself
        assertTrue(AppRunner.startServices());
    }
}
