/*
 * Drives the 活动实录 tab of activity 101 as lisi against the test server. It posts a photo from the
 * album and deletes it with a long press, comments on a video record and opens its player, and
 * leaves a record screen before a comment's reply returns. rows counts list items less two adapter
 * items. openVideoRecord reaches a video record's detail for the two video tests. leave runs the
 * same teardown steps that Back would. Every wait is polled with a time limit because loading and
 * uploads complete later than the taps that start them.
 */
package com.jalsafen.android.hyx.evaluation;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.jalsafen.android.hyx.ActivePostPhotoActivity;
import com.jalsafen.android.hyx.AppRunner;
import com.jalsafen.android.hyx.EducationDetailActivity;
import com.jalsafen.android.hyx.R;
import com.jalsafen.android.hyx.VideoPlayerActivity;
import com.jalsafen.android.hyx.widget.LRecyclerView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Screens.TALL)
public class RecordJobTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppRunner.server();
    }

    /** Photos: "+" → 从相册选择 → one photo uploads → 发布; the list gains it; a long press deletes it. */
    @Test
    public void postsAndDeletesAPhoto() throws Exception {
        EducationDetailActivity detail = AppRunner.openDetail("lisi", Screens.THEME_101);
        AppRunner.selectTab(detail, "活动实录");
        // The list exists only after the tab's content loads, so it is looked up after this wait
        // and not before.
        AppRunner.waitFor(() -> Screens.find(detail.getWindow().getDecorView(), LRecyclerView.class) != null, 10000);
        LRecyclerView photos = (LRecyclerView) Screens.find(detail.getWindow().getDecorView(), LRecyclerView.class);
        AppRunner.waitFor(() -> rows(photos) > 0, 10000);
        // Later waits compare against this count: for example, 3 rows before means 4 after posting
        // and 3 again after deleting.
        int before = rows(photos);

        detail.findViewById(R.id.add_picture).performClick();
        ((View) AppRunner.findContaining(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选择").getParent()).performClick();
        Activity post = AppRunner.follow(detail);
        assertEquals(ActivePostPhotoActivity.class, post.getClass());
        Intent picker = shadowOf(post).getNextStartedActivityForResult().intent;
        File photo = File.createTempFile("lesson", ".jpg");
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        // Hands the post screen a picker result with one path under "result", as though that photo
        // had been chosen.
        shadowOf(post).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("result", new ArrayList<>(Collections.singletonList(photo.getPath()))));
        // Lets the upload started by that result run before 发布 is tapped.
        AppRunner.waitThroughBroadcasts(AppRunner::startServices, 10000);
        post.findViewById(R.id.toolbar_next).performClick();
        AppRunner.waitThroughBroadcasts(post::isFinishing, 10000);
        AppRunner.waitFor(() -> rows(photos) == before + 1, 10000);

        // With the refresh header at position 0, adapter position before + 1 is the last of the
        // before + 1 rows.
        photos.getLayoutManager().findViewByPosition(before + 1).performLongClick();
        AppRunner.pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        AppRunner.waitFor(() -> rows(photos) == before, 10000);
    }

    /** Videos: 视频 → the record → its detail; add a comment; tap the record to play it. */
    @Test
    public void commentsAndPlaysAVideo() throws Exception {
        Activity record = openVideoRecord();
        ((EditText) record.findViewById(R.id.replay_edittext)).setText("示范性很强。");
        record.findViewById(R.id.replay_button).performClick();
        View comments = record.findViewById(R.id.comment_recycle_view);
        AppRunner.waitFor(() -> AppRunner.findContaining(comments, "示范性很强。") != null, 10000);

        // Clicks every clickable view in the list header, so the test does not depend on which of
        // them opens the player.
        for (View v : Screens.all(record.findViewById(R.id.item_active_record_detail_list_header))) {
            if (v.hasOnClickListeners()) {
                v.performClick();
            }
        }
        Activity player = AppRunner.follow(record);
        assertEquals(VideoPlayerActivity.class, player.getClass());
    }

    /** A comment sent, then the screen left before the reply: the late reply is dropped. */
    @Test
    public void replyAfterLeavingIsDropped() throws Exception {
        Activity record = openVideoRecord();
        // Takes the server-side comment count before sending, to know when the new comment has
        // been stored.
        int comments = AppRunner.server().table("recordComments").size();
        ((EditText) record.findViewById(R.id.replay_edittext)).setText("已收到。");
        record.findViewById(R.id.replay_button).performClick();
        // The screen is destroyed before the reply comes back.
        leave(record);
        AppRunner.waitFor(() -> AppRunner.server().table("recordComments").size() == comments + 1, 10000);
        long left = System.currentTimeMillis();
        // Keeps the test alive one more second after the comment is stored, so the late reply
        // reaches the destroyed screen. The test fails only if handling that reply throws.
        AppRunner.waitFor(() -> System.currentTimeMillis() - left > 1000, 5000);
    }

    /** 活动实录 → 视频 → the record's detail. */
    static Activity openVideoRecord() throws Exception {
        EducationDetailActivity detail = AppRunner.openDetail("lisi", Screens.THEME_101);
        AppRunner.selectTab(detail, "活动实录");
        // Walks up from the 视频 label to its TabLayout and selects the second tab.
        Screens.ancestor(AppRunner.findContaining(detail.getWindow().getDecorView(), "视频"), TabLayout.class).getTabAt(1).select();
        // awaitRow waits for the 课堂实录 row. Clicking the row starts the record's detail, which
        // follow returns.
        AppRunner.awaitRow(AppRunner.root(detail), "课堂实录").performClick();
        return AppRunner.follow(detail);
    }

    /** The screen goes as Back and Android take it down. */
    static void leave(Activity screen) {
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        // finish runs first so the screen is already finishing when pause, stop and destroy run,
        // in the order Android uses.
        screen.finish();
        instrumentation.callActivityOnPause(screen);
        instrumentation.callActivityOnStop(screen);
        instrumentation.callActivityOnDestroy(screen);
    }

    /** Rows of the list, less the refresh header and load-more footer. */
    static int rows(RecyclerView list) {
        // A list with no adapter counts as zero rows; otherwise, for example, 5 adapter items give
        // 3 rows.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount() - 2;
    }
}
