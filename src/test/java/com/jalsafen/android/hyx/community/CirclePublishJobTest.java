/*
 * Drives circle publishing end to end against the AppRunner server: log in, open the circle list,
 * write text, attach a picture and a recording, pick a label and publish. attachPhoto and
 * attachRecording are shared helpers that other tests call. waitTicking is the wait they use, so
 * queued services keep running between polls. The single test checks the result twice, once in the
 * visible list and once in the server's posts table.
 */
package com.jalsafen.android.hyx.community;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.android.library.core.audiorecord.RecorderService;
import com.jalsafen.android.hyx.AppRunner;
import com.jalsafen.android.hyx.R;
import com.jalsafen.android.hyx.fragment.AttachCommonFragment;
import com.jalsafen.android.hyx.fragment.circle.YTQListFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CirclePublishJobTest {

    /**
     * AppRunner.server() is called once per class so the server exists before any login; the tests
     * later read its tables through the same call.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        AppRunner.server();
    }

    /** As AppRunner.waitWithClock, and started uploads reach UploadService. */
    static void waitTicking(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        AppRunner.waitWithClock(() -> {
            AppRunner.startServices();
            return condition.call();
        }, 15000);
    }

    /** Picks one picture from the camera folder through the app's picker; the picker's result comes back. */
    static void attachPhoto(Activity publish) throws Exception {
        // A 40 by 30 PNG is written into the public camera folder first, so the picker's grid has
        // at least one image to show.
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        dcim.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dcim, "class.png"))) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        publish.findViewById(R.id.add_picture).performClick();
        RecyclerView attach = publish.findViewById(R.id.attach_content_recyclerView);
        AppRunner.layout(attach, 2000);
        attach.getChildAt(0).performClick();
        AlertDialog choose = (AlertDialog) ShadowDialog.getLatestDialog();
        // Picks the chooser dialog's item at position 1; the activity started next is the picker
        // whose intent is read below.
        choose.getListView().performItemClick(null, 1, 1);
        // The intent is only peeked, not consumed, so the same intent can be paired with the
        // picker's result at the end.
        Intent pick = shadowOf(publish).peekNextStartedActivityForResult().intent;
        Activity picker = AppRunner.follow(publish);
        RecyclerView grid = picker.findViewById(R.id.image_recycle_view);
        // The grid is filled asynchronously, so its items are awaited before layout and before the
        // first tile's image is tapped.
        waitTicking(() -> grid.getAdapter().getItemCount() > 0);
        AppRunner.layout(grid, 2000);
        grid.getChildAt(0).findViewById(R.id.file_image).performClick();
        picker.findViewById(R.id.btnRight).performClick();
        waitTicking(picker::isFinishing);
        // Robolectric does not hand a finished activity's result back by itself, so once the
        // picker finishes, its result code and intent are delivered to publish by hand.
        shadowOf(publish).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** Records a clip: the microphone's bytes are written while RecorderService records. */
    static void attachRecording(Activity publish) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppRunner.grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        // A RecorderService is created directly and its binder is registered with the shadow
        // application, so the app's bindService for that component gets this instance.
        ServiceController<RecorderService> service = Robolectric.buildService(RecorderService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, RecorderService.class),
                service.get().onBind(null));
        AppRunner.tap(publish.findViewById(R.id.add_record));
        AppRunner.tap(publish.findViewById(R.id.circle_record_btn));
        // The button text turning to "正在录音" shows recording has started; only after that is the
        // fragment's private recordPath read for the file path.
        AppRunner.waitFor(() -> "正在录音".equals(((TextView) publish.findViewById(R.id.circle_record_btn_text)).getText().toString()), 5000);
        AttachCommonFragment attach = attachFragment(publish);
        Field path = AttachCommonFragment.class.getDeclaredField("recordPath");
        path.setAccessible(true);
        // 8000 zero bytes are written to the file named by recordPath, so it has content before
        // the second tap stops recording.
        try (FileOutputStream out = new FileOutputStream((String) path.get(attach))) {
            out.write(new byte[8000]);
        }
        AppRunner.tap(publish.findViewById(R.id.circle_record_btn));
        // The service is destroyed after the stop tap so it does not outlive this helper.
        service.destroy();
    }

    @Test
    public void publishesAPostWithTextAPhotoARecordingAndALabel() throws Exception {
        Activity home = AppRunner.loginToHome("zhangsan", "Abc12345");
        YTQListFragment list = CircleBrowseJobTest.openCircle(home);
        list.getView().findViewById(R.id.publish_theme).performClick();
        Activity publish = AppRunner.follow(home);
        ((TextView) publish.findViewById(R.id.fragment_edittext)).setText("课堂实录与板书");
        attachPhoto(publish);
        attachRecording(publish);
        AttachCommonFragment attach = attachFragment(publish);
        // Both attachments must be listed and each must report a web URL before moving on to the
        // label step.
        waitTicking(() -> attach.getAttachList().size() == 2 && attach.getAttachList().stream().allMatch(a -> a.isWebUrl()));

        AppRunner.tap(publish.findViewById(R.id.toolbar_next));
        RecyclerView labels = publish.findViewById(R.id.circle_public_label_fragment).findViewById(R.id.comment_recycle_view);
        // More than two labels must load before layout; every laid-out row whose texts contain
        // "数学" is tapped.
        waitTicking(() -> labels.getAdapter().getItemCount() > 2);
        AppRunner.layout(labels, 2000);
        for (int i = 0; i < labels.getChildCount(); i++) {
            if (AppRunner.visibleTexts(labels.getChildAt(i)).contains("数学")) {
                AppRunner.tap(labels.getChildAt(i));
            }
        }
        AppRunner.tap(publish.findViewById(R.id.circle_publish));
        waitTicking(publish::isFinishing);
        // The new post must first show in the circle list, then be found in the server's posts
        // table.
        waitTicking(() -> CircleBrowseJobTest.rows(list).contains("课堂实录与板书"));
        // findFirst().get() throws if no stored post has this comDesc, failing the test at this
        // point.
        JsonObject post = AppRunner.server().table("posts").stream()
                .filter(p -> p.get("comDesc").getAsString().equals("课堂实录与板书")).findFirst().get();
        assertEquals("数学", post.get("comTheme").getAsString());
        // Two resources are expected, one for the picture and one for the recording.
        assertEquals(2, post.getAsJsonArray("busiActivityResourcesList").size());
    }

    /**
     * Takes the child fragment at index 0 of circle_publish_fragment and casts it; a different
     * fragment at that index would throw ClassCastException.
     */
    static AttachCommonFragment attachFragment(Activity publish) {
        return (AttachCommonFragment) ((android.support.v4.app.FragmentActivity) publish).getSupportFragmentManager()
                .findFragmentById(R.id.circle_publish_fragment).getChildFragmentManager().getFragments().get(0);
    }
}
