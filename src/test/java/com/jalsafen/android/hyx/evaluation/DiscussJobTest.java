package com.jalsafen.android.hyx.evaluation;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.content.DialogInterface;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.jalsafen.android.hyx.AppRunner;
import com.jalsafen.android.hyx.EducationDetailActivity;
import com.jalsafen.android.hyx.R;
import com.jalsafen.android.hyx.widget.CustomImageView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Screens.TALL)
public class DiscussJobTest {

    static final String TOPIC = "同课异构中如何把握教学重点";

    @BeforeClass
    public static void startServer() throws Exception {
        AppRunner.server();
    }

    /** J22: like and unlike a topic, open it and reply, publish a topic, find it under 我的讨论 and delete it. */
    @Test
    public void discussesAnActivity() throws Exception {
        EducationDetailActivity detail = Screens.openDetail("lisi", Screens.THEME_101);
        Screens.selectTab(detail, "活动讨论");
        RecyclerView all = Screens.ancestor(Screens.waitForRow(detail, TOPIC), RecyclerView.class);

        ((View) Screens.findText(Screens.rowOf(Screens.findText(all, TOPIC)), "赞").getParent()).performClick();
        AppRunner.waitFor(() -> Screens.findText(all, "赞1") != null, 10000);
        ((View) Screens.findText(all, "赞1").getParent()).performClick();
        AppRunner.waitFor(() -> Screens.findText(all, "赞0") != null, 10000);

        Screens.rowOf(Screens.findText(all, TOPIC)).performClick();
        Activity topic = AppRunner.follow(detail);
        View topicRoot = topic.getWindow().getDecorView();
        AppRunner.waitFor(() -> Screens.findText(topicRoot, "先明确学情") != null, 10000);
        ((View) Screens.findText(topicRoot, "评论1").getParent()).performClick();
        Activity reply = AppRunner.follow(topic);
        View replyRoot = reply.getWindow().getDecorView();
        ((EditText) Screens.find(replyRoot, EditText.class)).setText("同意，先看学情。");
        Screens.findText(replyRoot, "发送").performClick();
        AppRunner.waitFor(reply::isFinishing, 10000);
        AppRunner.waitFor(() -> Screens.findText(topicRoot, "同意，先看学情。") != null, 10000);
        topic.finish();
        AppRunner.waitFor(() -> Screens.findText(all, "评论2") != null, 10000);

        detail.findViewById(R.id.publish_the_theme).performClick();
        Activity publish = AppRunner.follow(detail);
        ((EditText) publish.findViewById(R.id.fragment_edittext2)).setText("李四的新主题：作业怎么分层？");
        Screens.tapAction(publish, "发布");
        AppRunner.waitFor(publish::isFinishing, 10000);
        AppRunner.waitFor(() -> Screens.findText(all, "作业怎么分层") != null, 10000);

        Screens.ancestor(Screens.findText(detail.getWindow().getDecorView(), "我的讨论"), TabLayout.class).getTabAt(1).select();
        RecyclerView mine = Screens.ancestor(Screens.waitForRow(detail, "作业怎么分层"), RecyclerView.class);
        View mineRow = Screens.rowOf(Screens.findText(mine, "作业怎么分层"));
        deleteButton(mineRow).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRunner.waitFor(() -> Screens.findText(all, "作业怎么分层") == null, 10000);
        assertNull(Screens.findText(mine, "作业怎么分层"));
    }

    static View deleteButton(View row) {
        for (View v : Screens.all(row)) {
            if (v instanceof CustomImageView && v.hasOnClickListeners() && v.getTag() != null) {
                return v;
            }
        }
        throw new AssertionError("no delete button");
    }
}
