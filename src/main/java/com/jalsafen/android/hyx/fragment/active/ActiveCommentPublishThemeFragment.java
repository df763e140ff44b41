/*
 * Lets a user publish a comment theme, made of text and attachments, for one activity.
 * onViewCreated finds the attachment child fragment, reads the activity from the arguments and
 * creates the loading overlay. publish checks that every attachment has finished uploading,
 * encodes the attachments as indexed form fields and sends them with the trimmed text. The
 * publishing flag blocks a second submit until a callback clears it. On success the keyboard
 * closes, a status change is broadcast for the activity and the host activity finishes;
 * onDestroyView cancels any request still in flight.
 */
package com.jalsafen.android.hyx.fragment.active;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.android.library.core.bean.AttachBean;
import com.android.library.core.helper.KeyBoardHelper;
import com.android.library.core.http.CommonException;
import com.android.library.core.http.JsonCallback;
import com.android.library.core.http.RetrofitManager;
import com.android.library.core.utils.FileUtils;
import com.android.library.core.utils.ToastUtils;
import com.android.library.core.widget.LoadingView;
import com.jalsafen.android.hyx.R;
import com.jalsafen.android.hyx.application.HYXBaseFragment;
import com.jalsafen.android.hyx.data.EventDispatcher;
import com.jalsafen.android.hyx.entry.EducationActivityServiceBean;
import com.jalsafen.android.hyx.entry.ServiceData;
import com.jalsafen.android.hyx.entry.UserModuleServiceData;
import com.jalsafen.android.hyx.fragment.AttachCommonFragment;
import com.jalsafen.android.hyx.service.EducationActivityService;
import com.jalsafen.android.hyx.utils.CommonUtils;
import com.jalsafen.android.hyx.widget.CustomEditText;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

/**
 * 活动详情 -> 评论页面 ->发布主题
 */

public class ActiveCommentPublishThemeFragment extends HYXBaseFragment {
    @BindView(R.id.fragment_edittext2)
    CustomEditText fragmentEditText2;

    LoadingView loadingView;
    EducationActivityServiceBean.EducationActivityBean activityBean;
    /**
     * Set when a request is enqueued and cleared in each of the three callback paths.
     */
    boolean publishing;
    /**
     * Kept so a pending request can be cancelled on resubmit or when the view is destroyed.
     */
    Call<ServiceData> publishCall;
    AttachCommonFragment attachFragment = null;

    public static ActiveCommentPublishThemeFragment newInstance(Bundle bundle) {
        ActiveCommentPublishThemeFragment fragment = new ActiveCommentPublishThemeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    //点击发送,发布主题及附件
    public void publish() {
        if (publishing) {
            ToastUtils.showToast(getActivity(), "正在提交请稍后...");
            return;
        }
        String content = fragmentEditText2.getText().toString().trim();
        List<AttachBean> attachBeanList = attachFragment.getAttachList();
        boolean existLoading = false;
        // An attachment that is not yet a web URL has not finished uploading, and one such
        // attachment blocks the whole publish.
        for (AttachBean attachBean : attachBeanList) {
            if (!attachBean.isWebUrl()) {
                existLoading = true;
            }
        }

        if (existLoading) {
            ToastUtils.showToast(getActivity(), "还有附件未上传成功");
            return;
        }
        // Each attachment adds four form fields keyed by its position, so two attachments produce
        // keys from busiActivityResourcesList[0] and busiActivityResourcesList[1].
        HashMap<String, String> params = new HashMap<>();

        int index = 0;

        for (AttachBean attach : attachBeanList) {
            params.put("busiActivityResourcesList" + "[" + index + "].resourcePath", attach
                    .getUrl());
            params.put("busiActivityResourcesList" + "[" + index + "].resourceType", "." + FileUtils
                    .getFileSuffix(attach.getUrl()));
            params.put("busiActivityResourcesList" + "[" + index + "].resourceStatus", "1");
            params.put("busiActivityResourcesList" + "[" + index + "].resourceAttachType", "11");
            index++;
        }
        // This check runs after the fields are built but before any request; either attachments or
        // text is enough to publish.
        if (attachBeanList.size() == 0 && TextUtils.isEmpty(content)) {
            ToastUtils.showToast(getActivity(), "附件和内容至少有一个");
            return;
        }

        // Any earlier call is cancelled before the overlay is shown and a new one starts.
        CommonUtils.cancelCall(publishCall);
        loadingView.showCoverLoading();
        publishing = true;
        UserModuleServiceData.UserModule userModule = getUserModule();
        publishCall = RetrofitManager.getRetrofit().create(EducationActivityService
                .class).addComment(userModule.getUserInfo().getManagerId(), activityBean.getActId(), content, params);
        publishCall.enqueue(new JsonCallback<ServiceData>() {
            @Override
            public void onSuccess(final ServiceData data) {
                handleResponse(data);
            }

            public void handleResponse(ServiceData data) {
                // Skips UI work once the fragment is detached; in that case the publishing flag
                // also stays set.
                if (isDetached()) return;
                publishing = false;
                loadingView.hideLoading();
                if (TextUtils.equals(data.getCode(), "0")) {
                    KeyBoardHelper.closeKeybord(getActivity(),
                            fragmentEditText2);
                    // Broadcasts a status change for this activity id through the shared
                    // EventDispatcher so that registered listeners can react.
                    EventDispatcher.getInstance().notifyStatusChanged(activityBean.getActId(), "", "", 0);
                    getActivity().finish();
                    return;
                }
                // On any code other than "0" the page stays open with the text intact, and the
                // server message is shown (empty if null) so the user can retry.
                ToastUtils.showToast(getActivity(), data.getMessage() == null ? "" : data.getMessage
                        ());

            }

            @Override
            public void onConnectError() {
                if (isDetached()) return;
                publishing = false;
                loadingView.hideLoading();
                ToastUtils.showToast(getActivity(), getResources().getString(R.string
                        .no_network_available));
            }

            @Override
            public void onFailure(CommonException.HttpError error) {
                if (isDetached()) return;
                publishing = false;
                loadingView.hideLoading();
                ToastUtils.showToast(getActivity(), error.errorMessage);
            }
        });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        return inflater.inflate(R.layout.fragment_active_comment_publish_theme, null);
    }

    @Override
    public void onDestroyView() {
        CommonUtils.cancelCall(publishCall);
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The attachment fragment is declared in the layout, and publish calls it directly, so it
        // must exist under the id attach_layout.
        attachFragment = (AttachCommonFragment) getChildFragmentManager().findFragmentById(R.id
                .attach_layout);
        activityBean = (EducationActivityServiceBean.EducationActivityBean)
                getArgumentsSerializable("EducationActivityBean");
        // The overlay is created after the view exists, and publish and its callbacks rely on it
        // being set here.
        loadingView = new LoadingView(this);
    }

}
