/*
 * Lets a signed-in user change their password, then forces a fresh login. onViewCreated builds the
 * loading overlay that resetPassword later uses, so the button only works once the view exists.
 * resetPassword checks the three inputs in a fixed order and sends one change-password request
 * built from the stored manager id and account. On success it wipes the saved session and returns
 * to login. resetCall is shared between the click handler and onDestroyView so a pending request
 * can always be cancelled.
 */
package com.jalsafen.android.hyx.fragment.account;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.library.core.application.ActivityManager;
import com.android.library.core.helper.KeyBoardHelper;
import com.android.library.core.http.CommonException;
import com.android.library.core.http.JsonCallback;
import com.android.library.core.http.RetrofitManager;
import com.android.library.core.utils.ToastUtils;
import com.android.library.core.widget.LoadingView;
import com.jalsafen.android.hyx.R;
import com.jalsafen.android.hyx.application.HYXApplication;
import com.jalsafen.android.hyx.application.HYXBaseFragment;
import com.jalsafen.android.hyx.entry.ServiceData;
import com.jalsafen.android.hyx.service.AccountService;
import com.jalsafen.android.hyx.session.UserPrefs;
import com.jalsafen.android.hyx.utils.CommonUtils;
import com.jalsafen.android.hyx.utils.Navigator;
import com.jalsafen.android.hyx.widget.CustomEditText;

import retrofit2.Call;

/**
 * Fragment - 修改密码界面
 */

public class ChangePwdFragment extends HYXBaseFragment {


    //region View

    @BindView(R.id.fragment_reset_pwd_old)
    CustomEditText oldPasswordEdit; // 旧密码输入框

    @BindView(R.id.fragment_reset_pwd_new)
    CustomEditText newPasswordEdit; // 新密码输入框

    @BindView(R.id.fragment_reset_pwd_confirm)
    CustomEditText confirmPasswordEdit; // 确认-密码输入框

    //endregion View

    LoadingView loadingView;

    /**
     * Request in flight, if any; a second tap cancels it before sending a new one, and
     * onDestroyView cancels it too.
     */
    Call<ServiceData> resetCall;

    //region Init


    public static ChangePwdFragment newInstance(Bundle args) {
        ChangePwdFragment fragment = new ChangePwdFragment();
        fragment.setArguments(args);
        return fragment;
    }

    //endregion Init

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the container's layout params are not applied to the
        // root view.
        return inflater.inflate(R.layout.fragment_change_pwd, null);
    }

    @Override
    public void onDestroyView() {
        // Each input hides the soft keyboard before teardown, and the pending request is cancelled
        // so no callback runs after the view is gone.
        KeyBoardHelper.closeKeybord(getActivity(), oldPasswordEdit);
        KeyBoardHelper.closeKeybord(getActivity(), newPasswordEdit);
        KeyBoardHelper.closeKeybord(getActivity(), confirmPasswordEdit);

        CommonUtils.cancelCall(resetCall);

        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Created here rather than in the constructor; resetPassword would fail with a null
        // loadingView if clicked before this runs.
        loadingView = new LoadingView(this);
    }

    //region Click

    @OnClick(R.id.reset_password)
    public void resetPassword() {

        // Values are trimmed, so input of only spaces counts as empty, and leading or trailing
        // spaces are never sent as part of a password.
        String oldPassword = oldPasswordEdit.getText().toString().trim();
        String newPassword = newPasswordEdit.getText().toString().trim();
        String confirmPassword = confirmPasswordEdit.getText().toString().trim();

        // Checks run in order and the first failure shows its toast and stops. For example, new
        // password "abc1234" has 7 characters, so it stops at the length check before
        // isValidPassword is reached.
        if (TextUtils.isEmpty(oldPassword)) {
            ToastUtils.showToast(getActivity(), "旧密码不能为空");
            return;
        }

        if (TextUtils.isEmpty(newPassword)) {
            ToastUtils.showToast(getActivity(), "新密码不能为空");
            return;
        }
        if(newPassword.length()<8){
            ToastUtils.showToast(getActivity(), "新密码长度不足8位");
            return;
        }
        if(!CommonUtils.isValidPassword(newPassword)){
            ToastUtils.showToast(getActivity(), "新密码必须由字母和数字组成");
            return;
        }
        if (TextUtils.isEmpty(confirmPassword)) {
            ToastUtils.showToast(getActivity(), "确认密码不能为空");
            return;
        }
        if(!TextUtils.equals(newPassword,confirmPassword)){
            ToastUtils.showToast(getActivity(), "新密码和确认密码不一致");
            return;
        }

        // Cancels any earlier request before showing the cover, so only the newest request's
        // callback updates the UI.
        CommonUtils.cancelCall(resetCall);
        loadingView.showCoverLoading();

        String managerId = getUserModule().getUserInfo().getManagerId();
        String mAccount  = UserPrefs.getAccount(getActivity());
        AccountService accountAPI = RetrofitManager.getRetrofit().create(AccountService.class);
        // The confirmation is sent as well, although it has already been checked against the new
        // password.
        resetCall = accountAPI.changePassword(managerId, mAccount, oldPassword, newPassword, confirmPassword);
        resetCall.enqueue(new JsonCallback() {
            public void handleResponse(ServiceData response) {
                // Once detached, the callback returns without touching the view. The loading cover
                // is then left as it is.
                if(isDetached()){
                    return;
                }
                loadingView.hideLoading();
                // Code "0" means success. The stored user module, the in-memory user module and
                // the saved account are all cleared before the login screen opens. Then the
                // activity stack is cleared.
                if(TextUtils.equals(response.getCode(),"0")){
                    KeyBoardHelper.closeKeybord(getActivity(), oldPasswordEdit);
                    KeyBoardHelper.closeKeybord(getActivity(), newPasswordEdit);
                    KeyBoardHelper.closeKeybord(getActivity(), confirmPasswordEdit);
                    UserPrefs.clearUserModule(getActivity());
                    HYXApplication.getInstance2().setUserModule(null);
                    UserPrefs.saveAccount(getActivity(),"");
                    Navigator.openLogin(getActivity());
                    ActivityManager.getDefault().clear(); // 关闭所有界面
                }else{
                    // A null server message becomes an empty string, so the toast is never given
                    // null.
                    ToastUtils.showToast(getActivity(), response.getMessage()==null?"":response.getMessage());
                }
            }

            @Override
            public void onConnectError() {
                if(isDetached()){
                    return;
                }
                loadingView.hideLoading();
                // The text comes from a string resource; a network failure gets no server message.
                ToastUtils.showToast(getActivity(), getResources().getString(R.string.no_network_available));
            }

            @Override
            public void onFailure(CommonException.HttpError httpError) {
                if(isDetached()){
                    return;
                }
                loadingView.hideLoading();
                ToastUtils.showToast(getActivity(), httpError.errorMessage);
            }

            @Override
            public void onSuccess(Object result) {
                // The result is cast to ServiceData; any other type would throw ClassCastException
                // here.
                handleResponse((ServiceData) result);
            }
        });
    }


    //endregion

}
