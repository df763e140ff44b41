/*
 * Covers discussion under an activity as lisi: liking and unliking a topic, replying and deleting
 * the reply, publishing a topic and deleting it from 我的讨论, and publishing a topic with a picture.
 * Views are found by their visible text through AppRunner and Screens, and each change is awaited
 * by polling for that text. The picture test skips the picker by sending its result straight back.
 * It then waits for the upload through the attachment panel that attachPanel finds.
 */
package com.jalsafen.android.hyx.evaluation;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.android.library.core.bean.AttachBean;
import com.jalsafen.android.hyx.AppRunner;
import com.jalsafen.android.hyx.EducationDetailActivity;
import com.jalsafen.android.hyx.R;
import com.jalsafen.android.hyx.fragment.AttachCommonFragment;
import com.jalsafen.android.hyx.widget.CustomImageView;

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
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Screens.TALL)
public class DiscussJobTest {

    static final String TOPIC = "同课异构中如何把握教学重点";

    @BeforeClass
    public static void startServer() throws Exception {
        AppRunner.server();
    }

    /** like and unlike a topic, open it, reply and delete the reply, publish a topic, find it under 我的讨论 and delete it. */
    @Test
    public void discussesAnActivity() throws Exception {
        EducationDetailActivity detail = AppRunner.openDetail("lisi", Screens.THEME_101);
        AppRunner.selectTab(detail, "活动讨论");
        // The list of all topics is the RecyclerView holding the topic's row; later checks read
        // like and comment counts and new topics from it.
        RecyclerView all = Screens.ancestor(AppRunner.awaitRow(AppRunner.root(detail), TOPIC), RecyclerView.class);

        ((View) AppRunner.findContaining(AppRunner.rowOf(AppRunner.findContaining(all, TOPIC)), "赞").getParent()).performClick();
        AppRunner.waitFor(() -> AppRunner.findContaining(all, "赞1") != null, 10000);
        ((View) AppRunner.findContaining(all, "赞1").getParent()).performClick();
        AppRunner.waitFor(() -> AppRunner.findContaining(all, "赞0") != null, 10000);

        AppRunner.rowOf(AppRunner.findContaining(all, TOPIC)).performClick();
        Activity topic = AppRunner.follow(detail);
        View topicRoot = topic.getWindow().getDecorView();
        AppRunner.waitFor(() -> AppRunner.findContaining(topicRoot, "先明确学情") != null, 10000);
        ((View) AppRunner.findContaining(topicRoot, "评论1").getParent()).performClick();
        Activity reply = AppRunner.follow(topic);
        View replyRoot = reply.getWindow().getDecorView();
        ((EditText) Screens.find(replyRoot, EditText.class)).setText("同意，先看学情。");
        AppRunner.findContaining(replyRoot, "发送").performClick();
        AppRunner.waitFor(reply::isFinishing, 10000);
        // The reply must show on the topic; after the topic is closed the list must read "评论2".
        AppRunner.waitFor(() -> AppRunner.findContaining(topicRoot, "同意，先看学情。") != null, 10000);
        topic.finish();
        AppRunner.waitFor(() -> AppRunner.findContaining(all, "评论2") != null, 10000);
        // One's own reply shows the word 删除: tapping it asks, then the reply goes.
        AppRunner.rowOf(AppRunner.findContaining(all, TOPIC)).performClick();
        View againRoot = AppRunner.follow(detail).getWindow().getDecorView();
        AppRunner.waitFor(() -> AppRunner.findContaining(againRoot, "同意，先看学情。") != null, 10000);
        // "删除" is searched only within the reply's own row, then the dialog's positive button
        // confirms.
        AppRunner.findText(AppRunner.rowOf(AppRunner.findContaining(againRoot, "同意，先看学情。")), "删除").performClick();
        AppRunner.pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        AppRunner.waitFor(() -> AppRunner.findContaining(againRoot, "同意，先看学情。") == null, 10000);

        detail.findViewById(R.id.publish_the_theme).performClick();
        Activity publish = AppRunner.follow(detail);
        ((EditText) publish.findViewById(R.id.fragment_edittext2)).setText("李四的新主题：作业怎么分层？");
        AppRunner.tapAction(publish, "发布");
        AppRunner.waitFor(publish::isFinishing, 10000);
        // The new topic is expected in the all-topics list once the publish screen has finished.
        AppRunner.waitFor(() -> AppRunner.findContaining(all, "作业怎么分层") != null, 10000);

        // Tab 1 of the TabLayout holding "我的讨论" is selected, and the new topic is looked up in
        // that tab's list.
        Screens.ancestor(AppRunner.findContaining(detail.getWindow().getDecorView(), "我的讨论"), TabLayout.class).getTabAt(1).select();
        RecyclerView mine = Screens.ancestor(AppRunner.awaitRow(AppRunner.root(detail), "作业怎么分层"), RecyclerView.class);
        View mineRow = AppRunner.rowOf(AppRunner.findContaining(mine, "作业怎么分层"));
        deleteButton(mineRow).performClick();
        AppRunner.pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        // After deletion the topic must be gone from both the all-topics list and the 我的讨论 list.
        AppRunner.waitFor(() -> AppRunner.findContaining(all, "作业怎么分层") == null, 10000);
        assertNull(AppRunner.findContaining(mine, "作业怎么分层"));
    }

    /** 发布主题 with a picture: + → 从相册选择, the picture uploads, 发布; the new topic shows its picture in the list. */
    @Test
    public void publishesATopicWithAPicture() throws Exception {
        EducationDetailActivity detail = AppRunner.openDetail("lisi", Screens.THEME_101);
        AppRunner.selectTab(detail, "活动讨论");
        RecyclerView all = Screens.ancestor(AppRunner.awaitRow(AppRunner.root(detail), TOPIC), RecyclerView.class);
        detail.findViewById(R.id.publish_the_theme).performClick();
        Activity publish = AppRunner.follow(detail);
        ((EditText) publish.findViewById(R.id.fragment_edittext2)).setText("李四的板书照片");
        publish.findViewById(R.id.add_picture).performClick();
        RecyclerView attaches = publish.findViewById(R.id.attach_content_recyclerView);
        AppRunner.waitWithClock(() -> attaches.getChildCount() > 0, 2000);
        attaches.getChildAt(0).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        // getNext consumes the picker intent, so no picker activity is followed; its result is
        // built directly below.
        Intent picker = shadowOf(publish).getNextStartedActivityForResult().intent;
        File photo = File.createTempFile("board", ".jpg");
        // Four bytes are written into a temp file with a .jpg suffix; only its path is handed
        // back.
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        // The result carries RESULT_OK and a "result" string list holding that one path.
        shadowOf(publish).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("result", new ArrayList<>(Collections.singletonList(photo.getPath()))));
        AttachCommonFragment panel = attachPanel(((FragmentActivity) publish).getSupportFragmentManager().getFragments());
        // Each poll starts services so the queued upload can run, and passes once the adapter's
        // uploaded list has one entry reporting a web URL.
        AppRunner.waitWithClock(() -> {
            AppRunner.startServices();
            List<AttachBean> uploaded = AttachCommonFragment.getAttachAdapter(panel).getUploadedAttaches();
            return uploaded.size() == 1 && uploaded.get(0).isWebUrl();
        }, 10000);
        AppRunner.tapAction(publish, "发布");
        AppRunner.waitThroughBroadcasts(publish::isFinishing, 10000);

        // The new row must show exactly one picture in a visible attach_grid_layout.
        View row = AppRunner.awaitRow(all, "李四的板书照片");
        ViewGroup pictures = row.findViewById(R.id.attach_grid_layout);
        assertEquals(1, pictures.getChildCount());
        assertEquals(View.VISIBLE, pictures.getVisibility());
    }

    /**
     * Depth-first search through fragments and their child fragments that returns the first
     * AttachCommonFragment met, or null when no branch holds one.
     */
    private static AttachCommonFragment attachPanel(List<Fragment> fragments) {
        for (Fragment f : fragments) {
            AttachCommonFragment found = f instanceof AttachCommonFragment ? (AttachCommonFragment) f
                    : attachPanel(f.getChildFragmentManager().getFragments());
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Returns the first view in Screens.all order that is a CustomImageView with a click listener,
     * a tag and a drawable, used as the row's delete control; throws AssertionError when no view
     * matches.
     */
    static View deleteButton(View row) {
        for (View v : Screens.all(row)) {
            if (v instanceof CustomImageView && v.hasOnClickListeners() && v.getTag() != null
                    && ((CustomImageView) v).getDrawable() != null) {
                return v;
            }
        }
        throw new AssertionError("no delete button");
    }
}
