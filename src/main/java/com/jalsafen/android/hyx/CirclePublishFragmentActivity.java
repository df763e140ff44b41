/*
 * Runs a two-page circle post flow inside one screen. A content page (CirclePublishFragment) and a
 * label page (CirclePublishLabelFragment) both come from the layout and are switched only by view
 * visibility. The next button moves from content to labels, and the back icon, also used for the
 * hardware back key, either returns to content or leaves. Publishing happens in onConfirm: it
 * reads attachments from the content page and selected labels from the label page, checks them,
 * and posts them with the classification ids and names from the launch data. The label page's
 * picker shows while the request runs.
 */
package com.jalsafen.android.hyx;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.library.core.bean.AttachBean;
import com.android.library.core.http.CommonException;
import com.android.library.core.http.JsonCallback;
import com.android.library.core.http.RetrofitManager;
import com.android.library.core.utils.FileUtils;
import com.android.library.core.utils.ToastUtils;
import com.jalsafen.android.hyx.application.HYXBaseActivity;
import com.jalsafen.android.hyx.callback.ActionCallback;
import com.jalsafen.android.hyx.data.EventDispatcher;
import com.jalsafen.android.hyx.entry.CircleTypeServiceBean;
import com.jalsafen.android.hyx.entry.ServiceData;
import com.jalsafen.android.hyx.entry.UserModuleServiceData;
import com.jalsafen.android.hyx.fragment.circle.CirclePublishFragment;
import com.jalsafen.android.hyx.fragment.circle.CirclePublishLabelFragment;
import com.jalsafen.android.hyx.service.EducationActivityService;
import com.jalsafen.android.hyx.utils.CommonUtils;
import com.jalsafen.android.hyx.utils.DialogUtils;
import com.jalsafen.android.hyx.widget.CustomImageView;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

public class CirclePublishFragmentActivity extends HYXBaseActivity implements ActionCallback {

    /**
     * Empty by default and replaced in initView from the launch data. All four values are sent
     * with the post, and the two ids also go into the search event after success.
     */
    String classifyBigId = "";
    String classifySmallId = "";
    String classifyBigName = "";
    String classifySmallName = "";

    @BindView(R.id.activity_finish_icon)
    CustomImageView activityFinishIcon;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_next)
    TextView toolbarNext;

    CirclePublishFragment publishFragment;
    CirclePublishLabelFragment labelFragment;

    Call<ServiceData> publishCall;

    private void initView() {
        classifyBigId = getString("ComClassifyBig", "");
        classifySmallId = getString("ComClassifySmall", "");
        classifyBigName = getString("ComClassifyBigName", "");
        classifySmallName = getString("ComClassifySmallName", "");

        // Both fragments are looked up in the layout; nothing in this class creates them.
        labelFragment = (CirclePublishLabelFragment) getSupportFragmentManager().findFragmentById(R.id.circle_public_label_fragment);
        publishFragment = (CirclePublishFragment) getSupportFragmentManager().findFragmentById(R.id.circle_publish_fragment);

        toolbarTitle.setText("发布图文");
        toolbarNext.setText("下一步");

        // The screen opens on the content page. From here on, the label page's visibility is the
        // single flag that tells which page is showing.
        labelFragment.getView().setVisibility(View.GONE);
        publishFragment.getView().setVisibility(View.VISIBLE);

        // Back leaves the screen from the content page, otherwise returns from the label page
        activityFinishIcon.setOnClickListener(v -> {
            if (labelFragment.getView().getVisibility() == View.GONE) {
                finish();

            } else {
                toolbarTitle.setText("发布图文");
                toolbarNext.setText("下一步");

                labelFragment.getView().setVisibility(View.GONE);
                publishFragment.getView().setVisibility(View.VISIBLE);
            }
        });
        // The soft keyboard is closed with the content editor's window token before that page is
        // hidden.
        toolbarNext.setOnClickListener(v -> {
            InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(publishFragment.getEditText().getWindowToken(), 0);

            // Acts only from the content page. On the label page the button text is blank and a
            // tap changes nothing.
            if (labelFragment.getView().getVisibility() == View.GONE) {
                toolbarTitle.setText("标签");
                toolbarNext.setText("");
                labelFragment.getView().setVisibility(View.VISIBLE);
                publishFragment.getView().setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onCancel() {
        // The draft is discarded only after the user confirms; the other button just closes the
        // dialog.
        DialogUtils.showTwoButtonDialog(this,
                "即将退出编辑，内容将不保存\n是否立即退出？",
                (dialog, which) -> finish(),
                (dialog, which) -> dialog.dismiss());
    }

    /**
     * The publish: it checks uploads, builds the label string, then sends the content with its
     * attachments.
     */
    @Override
    public void onConfirm() {
        // Any earlier publish still pending is cancelled first, so only one is outstanding.
        CommonUtils.cancelCall(publishCall);
        List<AttachBean> attachBeanList = publishFragment.getAttachments();
        for (AttachBean attachBean : attachBeanList) {
            if (!attachBean.isWebUrl()) {
                // Hides the picker before rejecting, because an attachment has not reached a web
                // URL yet.
                labelFragment.hidePicker();
                ToastUtils.showToast(this, "还有附件未上传成功");
                return;
            }
        }

        List<CircleTypeServiceBean.CircleTypeBean> labelList = labelFragment.getSelectedLabels();
        String label = "";
        // Joins the label texts with commas and no spaces, so selecting "A" then "B" gives "A,B".
        // With no selection the string stays empty and is rejected below.
        for (CircleTypeServiceBean.CircleTypeBean tag : labelList) {
            if (TextUtils.isEmpty(label)) {
                label = label + tag.getText();
            } else {
                label = label + "," + tag.getText();
            }
        }
        if (TextUtils.isEmpty(label)) {
            ToastUtils.showToast(this, "标签不可为空");
            return;
        }

        String comTitle = publishFragment.getContent();

        HashMap<String, String> keyMap = new HashMap<>();
        int index = 0;
        // Each attachment adds four indexed keys. resourceType puts a dot before the URL suffix,
        // so a suffix of jpg becomes ".jpg". Status "1" and attach type "10" are the same for
        // every item.
        for (AttachBean attachBean : attachBeanList) {
            keyMap.put("busiActivityResourcesList[" + index + "].resourcePath", attachBean.getUrl());
            keyMap.put("busiActivityResourcesList[" + index + "].resourceType", "." + FileUtils.getFileSuffix(attachBean.getUrl()));
            keyMap.put("busiActivityResourcesList[" + index + "].resourceStatus", "1");
            keyMap.put("busiActivityResourcesList[" + index + "].resourceAttachType", "10");
            index++;
        }
        // The map is empty exactly when there are no attachments, so a post needs at least one
        // attachment or non-empty content text.
        if (keyMap.size() == 0 && TextUtils.isEmpty(comTitle)) {
            ToastUtils.showToast(this, "附件和主题至少有一个");
            return;
        }

        UserModuleServiceData.UserModule userModule = getUserModule();
        publishCall = RetrofitManager.getRetrofit().create(EducationActivityService.class)
                .publishCircleTheme(userModule.getUserInfo().getManagerId(), classifyBigId, classifyBigName, classifySmallId, classifySmallName,
                        label, "1", comTitle, keyMap);
        // Shown before enqueueing. Each callback hides it again, unless the screen is already
        // finishing.
        labelFragment.showPicker();
        publishCall.enqueue(new JsonCallback() {
            public void handleResponse(ServiceData response) {
                if (isFinishing()) {
                    return;
                }

                labelFragment.hidePicker();
                // On code "0", a search event goes out with the big and small classification ids,
                // two empty strings and 0, and the screen closes. Any other code shows the server
                // message.
                if (TextUtils.equals(response.getCode(), "0")) {
                    EventDispatcher.getInstance().notifySearch(classifyBigId, classifySmallId, "", "", 0);
                    finish();

                } else {
                    ToastUtils.showToast(CirclePublishFragmentActivity.this, response.getMessage() == null ? "" : response.getMessage());
                }
            }

            @Override
            public void onConnectError() {
                if (isFinishing()) {
                    return;
                }
                labelFragment.hidePicker();
                ToastUtils.showToast(CirclePublishFragmentActivity.this, getResources().getString(R.string.no_network_available));
            }

            @Override
            public void onFailure(CommonException.HttpError error) {
                if (isFinishing()) {
                    return;
                }
                labelFragment.hidePicker();
                ToastUtils.showToast(CirclePublishFragmentActivity.this, error.errorMessage);
            }

            @Override
            public void onSuccess(Object o) {
                handleResponse((ServiceData) o);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Sends the hardware back key through the back icon, so both follow the same page-aware
        // rule.
        activityFinishIcon.performClick();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_publish_fragment);
        // Binding comes before initView, which uses the toolbar fields.
        unbinder = ButterKnife.bind(this);

        initView();
    }

    @Override
    protected void onDestroy() {
        // A publish still pending is cancelled before teardown.
        CommonUtils.cancelCall(publishCall);
        super.onDestroy();
    }
}
