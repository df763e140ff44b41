/*
 * Robolectric tests that drive the logged-in home screen and an activity's detail screen through
 * AppRunner helpers, checking paths where an action is refused or does nothing. Each test logs in
 * afresh, taps views, then waits with AppRunner.waitFor for the reply to show as a toast, dialog
 * or text. The waits are needed because server replies land asynchronously. The last test edits
 * the user record held by AppRunner between two loads, so the server's second answer differs from
 * its first. The Config qualifiers give every test a 360dp by 2400dp screen.
 */
package com.jalsafen.android.hyx.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.EditText;

import com.android.library.core.http.CommonException;
import com.android.library.core.http.JsonCallback;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.client.android.Intents;
import com.jalsafen.android.hyx.AppRunner;
import com.jalsafen.android.hyx.EducationDetailActivity;
import com.jalsafen.android.hyx.R;
import com.jalsafen.android.hyx.application.HYXApplication;
import com.jalsafen.android.hyx.data.DictionaryCache;
import com.jalsafen.android.hyx.entry.BaseResponseBean;
import com.jalsafen.android.hyx.entry.TypeOptionRootBean;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules, branches and error paths the activity jobs rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class ActivityRulesTest {

    /**
     * Calls AppRunner.server() once, before any test logs in or sends the dev/signUrl request.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        AppRunner.server();
    }

    /** A cancelled scan does nothing; a wrongly signed code is refused on the device; an ended activity is refused by the server. */
    @Test
    public void scanResultsThatDoNotSignIn() throws Exception {
        Activity home = AppRunner.loginToHome("lisi", "Abc12345");
        // home_scan opens a popup whose operation_1 entry starts the scanner for a result.
        home.findViewById(R.id.home_scan).performClick();
        AppRunner.popup().findViewById(R.id.operation_1).performClick();
        // The scan request's intent is kept so three different results can be fed back to the home
        // activity below.
        ShadowActivity.IntentForResult scan = shadowOf(home).getNextStartedActivityForResult();
        // Takes the next entry off the plain started-activity queue, so the closing assertNull
        // sees only activities started after this point.
        shadowOf(home).getNextStartedActivity();

        // A cancelled scan with an empty intent brings up no dialog at all.
        shadowOf(home).receiveResult(scan.intent, Activity.RESULT_CANCELED, new Intent());
        assertNull(ShadowDialog.getLatestDialog());

        // Reads activity 103's sign-in URL from the "object" field of the JSON reply of
        // dev/signUrl.
        String url = new JsonParser().parse(AppRunner.get("dev/signUrl?actId=103")).getAsJsonObject().get("object").getAsString();
        // Only the id in the URL changes, signActId=103 becoming signActId=104, while every other
        // part stays as the server built it.
        String forged = url.replace("signActId=103", "signActId=104");
        shadowOf(home).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, forged));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(AppRunner.findContaining(dialog.getWindow().getDecorView(), "二维码内容有误"));
        // The error dialog is dismissed before the genuine URL is delivered through the same
        // request intent.
        dialog.dismiss();

        // The unaltered URL passes the on-device check, so the refusal must come back from the
        // server as a toast, allowed up to 10000 ms.
        shadowOf(home).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, url));
        AppRunner.waitFor(() -> "活动已结束，无法签到".equals(ShadowToast.getTextOfLatestToast()), 10000);
        // Nothing is started after a refused sign-in.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    /**
     * A code of only spaces counts as empty: the 请输入签到码 toast shows, the dialog stays open, and
     * only the cancel button closes it.
     */
    @Test
    public void emptyInvitationCodeIsNotSent() throws Exception {
        Activity home = AppRunner.loginToHome("lisi", "Abc12345");
        Dialog dialog = AppRunner.openInvitationCodeDialog(home);
        ((EditText) dialog.findViewById(R.id.dialog_input)).setText("   ");
        dialog.findViewById(R.id.dialog_ok).performClick();
        assertEquals("请输入签到码", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.dialog_cancel).performClick();
        assertFalse(dialog.isShowing());
        // lets ButterKnife's click debounce (a static flag reset by a posted task) turn back on
        AppRunner.waitFor(() -> true, 50);
    }

    /** Not signed in (-1007) shows 未签到; each sign-in tab lists the teachers of its status. */
    @Test
    public void unsignedStateAndTeacherListsPerStatus() throws Exception {
        Activity home = AppRunner.loginToHome("lisi", "Abc12345");
        ((TabLayout) home.findViewById(R.id.tab_layout)).getTabAt(2).select();
        AppRunner.tap(AppRunner.awaitRow(Ui.shownPage(home), Ui.T103));
        EducationDetailActivity detail = (EducationDetailActivity) AppRunner.follow(home);
        AppRunner.awaitContaining(AppRunner.root(detail), "未签到");
        // getSignState returns the server's code as a String, so the comparison is against
        // "-1007", not a number.
        assertEquals("-1007", detail.getSignState());

        AppRunner.selectTab(detail, "签到管理");
        AppRunner.awaitContaining(Ui.shownPage(detail), "张三");
        // This tab row is found from the viewpager's parent, which limits the lookup to that
        // pager's own container.
        TabLayout tabs = ((View) detail.findViewById(R.id.viewpager).getParent()).findViewById(R.id.tab_layout);
        tabs.getTabAt(1).select();
        // Tab 1 must list 张三 and not 李四, and tab 2 the reverse. Each waitFor gives the list 10000
        // ms to reload after the tab change.
        AppRunner.waitFor(() -> AppRunner.findContaining(Ui.shownPage(detail), "张三") != null, 10000);
        assertNull(AppRunner.findContaining(Ui.shownPage(detail), "李四"));
        tabs.getTabAt(2).select();
        AppRunner.waitFor(() -> AppRunner.findContaining(Ui.shownPage(detail), "李四") != null, 10000);
        assertNull(AppRunner.findContaining(Ui.shownPage(detail), "张三"));
    }

    @Test
    public void zipResourceIsNotOpened() throws Exception {
        // Storage is reset before login, so no files from earlier tests are present.
        AppRunner.freshStorage();
        Activity home = AppRunner.loginToHome("lisi", "Abc12345");
        ((TabLayout) home.findViewById(R.id.tab_layout)).getTabAt(2).select();
        AppRunner.tap(AppRunner.awaitRow(Ui.shownPage(home), Ui.T103));
        EducationDetailActivity detail = (EducationDetailActivity) AppRunner.follow(home);
        AppRunner.selectTab(detail, "活动资源");
        AppRunner.tap(AppRunner.awaitRow(AppRunner.root(detail), "作业设计案例.zip"));
        // The first tap on the zip row is followed by delivering the downloads. Only the second
        // tap brings up the 压缩文件不支持在移动端打开 dialog, and no viewer activity is started.
        ActivityJobsTest.deliverDownloads(detail);
        AppRunner.tap(AppRunner.awaitRow(AppRunner.root(detail), "作业设计案例.zip"));
        assertNotNull(AppRunner.findContaining(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "压缩文件不支持在移动端打开"));
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    /** The home bar's type options: a refused load is not kept, so the next caller asks again and gets them. */
    @Test
    public void refusedTypeOptionsAreAskedAgain() throws Exception {
        AppRunner.loginToHome("zhangsan", "Abc12345");
        // AppRunner.user gives the JSON record of the logged-in user, found by manager id.
        // Changing its accountStatus changes what the server answers next.
        JsonObject user = AppRunner.user(HYXApplication.getInstance2().getUserModule().getUserInfo().getManagerId());
        List<String> codes = new ArrayList<>();
        // The callback records only reply codes. A failure or connection error adds nothing, so
        // the waits on the list size would time out instead of passing.
        JsonCallback<BaseResponseBean<TypeOptionRootBean>> caller = new JsonCallback<BaseResponseBean<TypeOptionRootBean>>() {
            @Override
            public void onSuccess(BaseResponseBean<TypeOptionRootBean> reply) {
                codes.add(reply.getCode());
            }

            @Override
            public void onFailure(CommonException.HttpError error) {
            }

            @Override
            public void onConnectError() {
            }
        };
        // Clearing the cached options makes the first loadTypeOptions go to the server rather than
        // answer from a kept copy.
        DictionaryCache.instance.setTypeOptionData(null);
        // With accountStatus 1 the reply code is "-1001". After resetting to 0 the second call
        // gets "0", which can only happen if the refused reply was not cached.
        user.addProperty("accountStatus", 1);
        DictionaryCache.loadTypeOptions(caller);
        AppRunner.waitFor(() -> codes.size() == 1, 10000);
        user.addProperty("accountStatus", 0);
        DictionaryCache.loadTypeOptions(caller);
        AppRunner.waitFor(() -> codes.size() == 2, 10000);
        assertEquals("-1001", codes.get(0));
        assertEquals("0", codes.get(1));
    }
}
