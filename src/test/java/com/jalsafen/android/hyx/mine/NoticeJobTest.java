/*
 * Marks seed notice 902 as unread in the server's notices table, logs in and waits for the home
 * badge. It then opens the message list and the notice's detail. Next it polls the same JsonObject
 * held by the server until mesStatus turns 1, and checks that the list row is drawn at half
 * opacity.
 */
package com.jalsafen.android.hyx.mine;

import android.app.Activity;
import android.view.View;

import com.google.gson.JsonObject;
import com.jalsafen.android.hyx.AppRunner;
import com.jalsafen.android.hyx.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class NoticeJobTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppRunner.server();
    }

    /** Home shows the red dot for an unread notice; the bell → 消息中心 → tap it → detail; it is read on the server and in the list. */
    @Test
    public void readsAnUnreadNotice() throws Exception {
        // If no row has mesId 902, notice stays null and addProperty throws.
        JsonObject notice = null;
        for (JsonObject m : AppRunner.server().table("notices")) {
            if ("902".equals(m.get("mesId").getAsString())) {
                notice = m;
            }
        }
        notice.addProperty("mesStatus", "0");
        Activity home = AppRunner.loginToHome("zhangsan", "Abc12345");
        // The badge must become visible within 10 seconds of login.
        AppRunner.waitFor(() -> home.findViewById(R.id.home_new_information).isShown(), 10000);
        home.findViewById(R.id.home_information).performClick();
        Activity list = AppRunner.follow(home);
        AppRunner.await(list, "活动提醒");
        AppRunner.tapText(list, "活动提醒");
        Activity detail = AppRunner.follow(list);
        AppRunner.await(detail, "初中数学同课异构研讨今天开始，请按时签到。");
        // Copies the reassigned notice into a final variable, because the lambda can capture only
        // that.
        final JsonObject read = notice;
        AppRunner.waitFor(() -> "1".equals(read.get("mesStatus").getAsString()), 10000);
        // The list activity stays alive under the detail, so the row is found in its own window
        // after the read.
        View row = AppRunner.rowOf(AppRunner.findText(list.getWindow().getDecorView(), "活动提醒"));
        // Read rows are drawn at alpha 0.5, within 0.01.
        assertEquals(0.5f, row.getAlpha(), 0.01f);
    }
}
