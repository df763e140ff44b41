/*
 * Lets the user publish photos for one activity record. initView reads the record id from the
 * launch data, finds or creates the photo fragment, and wires the toolbar. On each tap,
 * uploadPhotos checks that the fragment's attachments have all reached web URLs, turns them into
 * indexed form fields and posts them with the manager id. The pending request lives in publishCall
 * so a repeat tap or onDestroy can cancel it. A successful reply sends a refresh event and closes
 * the screen.
 */
package com.jalsafen.android.hyx;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.library.core.bean.AttachBean;
import com.android.library.core.http.CommonException;
import com.android.library.core.http.JsonCallback;
import com.android.library.core.http.RetrofitManager;
import com.android.library.core.utils.ToastUtils;
import com.jalsafen.android.hyx.application.HYXBaseActivity;
import com.jalsafen.android.hyx.data.EventDispatcher;
import com.jalsafen.android.hyx.entry.ServiceData;
import com.jalsafen.android.hyx.entry.UserModuleServiceData;
import com.jalsafen.android.hyx.fragment.active.ActivePostPhotoFragment;
import com.jalsafen.android.hyx.service.EducationActivityService;
import com.jalsafen.android.hyx.utils.CommonUtils;
import com.jalsafen.android.hyx.widget.CustomImageView;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

public class ActivePostPhotoActivity extends HYXBaseActivity {

    @BindView(R.id.activity_finish_icon)
    CustomImageView activityFinishIcon;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_next)
    TextView toolbarNext;

    ActivePostPhotoFragment photoFragment;
    String actId;

    Call<ServiceData> publishCall;

    private void initView() {
        // Falls back to an empty id when the launch data has no recordActId; the value is read
        // once here and passed to uploadPhotos on every tap.
        actId = getString("recordActId", "");
        photoFragment = (ActivePostPhotoFragment) getSupportFragmentManager().findFragmentById(R.id.post_photo_fragment);

        toolbarTitle.setText("上传图片");
        toolbarNext.setText("发布");

        activityFinishIcon.setOnClickListener(v -> finish());
        toolbarNext.setOnClickListener(v -> uploadPhotos(actId));

        Bundle args = new Bundle();
        if (getIntent() != null) {
            args = getIntent().getExtras();
        }
        // The fragment is built here only when the layout or a restored state did not already
        // supply one; it then gets the launch extras as its arguments and goes on the back stack.
        if (photoFragment == null) {
            photoFragment = ActivePostPhotoFragment.FACTORY.newInstance(args);
            addBackStackFragment(photoFragment, R.id.post_photo_fragment, "上传图片");
        }
    }

    public void uploadPhotos(String actId) {
        // The earlier request, null before the first tap, is cancelled first so at most one
        // publish is pending.
        CommonUtils.cancelCall(publishCall);
        List<AttachBean> attachBeanList = photoFragment.getAttachList();
        // An attachment that is not yet a web URL has not finished uploading, so nothing is sent
        // until all are remote. An empty list passes this loop and is caught by the size check
        // below.
        for (AttachBean attachBean : attachBeanList) {
            if (!attachBean.isWebUrl()) {
                ToastUtils.showToast(this, "还有附件未上传成功");
                return;
            }
        }
        if (attachBeanList.size() == 0) {
            ToastUtils.showToast(this, "没有可以提交的图片");
            return;
        }

        HashMap<String, String> keyMap = new HashMap<>();
        int i = 0;
        // Each attachment fills two indexed keys. With two photos the map holds resourcePath and
        // resourceName for index 0, then the same two keys for index 1: four entries in all.
        for (AttachBean attachBean : attachBeanList) {
            keyMap.put("busiActivityResourcesList[" + i + "].resourcePath", attachBean.getUrl());
            keyMap.put("busiActivityResourcesList[" + i + "].resourceName", attachBean.getDescription());
            i++;
        }

        UserModuleServiceData.UserModule userModule = getUserModule();
        publishCall = RetrofitManager.getRetrofit().create(EducationActivityService.class)
                .addPicture(userModule.getUserInfo().getManagerId(), actId, keyMap);
        publishCall.enqueue(new JsonCallback() {
            public void handleResponse(ServiceData response) {
                // A reply can arrive while the screen is closing; returning early avoids toasts
                // and a second finish.
                if (isFinishing()) {
                    return;
                }

                // Code "0" is success: listeners refresh and the screen closes. Any other code
                // shows the server message, or an empty toast when the message is null.
                if (TextUtils.equals(response.getCode(), "0")) {
                    EventDispatcher.getInstance().notifyRefresh();
                    finish();

                } else {
                    ToastUtils.showToast(ActivePostPhotoActivity.this, response.getMessage() == null ? "" : response.getMessage());
                }
            }

            @Override
            public void onConnectError() {
                if (isFinishing()) {
                    return;
                }
                ToastUtils.showToast(ActivePostPhotoActivity.this, getResources().getString(R.string.no_network_available));
            }

            @Override
            public void onFailure(CommonException.HttpError error) {
                if (isFinishing()) {
                    return;
                }
                ToastUtils.showToast(ActivePostPhotoActivity.this, error.errorMessage);
            }

            @Override
            public void onSuccess(Object o) {
                handleResponse((ServiceData) o);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_photo);
        // Binding must come before initView, which uses the toolbar fields.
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
