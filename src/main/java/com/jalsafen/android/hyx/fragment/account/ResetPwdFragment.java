/*
 * Lets the user set a new password for the phone number passed in the arguments. resetPassword,
 * wired to the reset button by the view binding, checks both fields in a fixed order and shows a
 * toast on the first failure. When all checks pass it cancels any earlier request, covers the
 * screen with a loading view and sends the phone and both passwords to the account service. A "0"
 * code closes the keyboard and finishes the host activity; any other result shows the server
 * message, and onDestroyView closes the keyboard and cancels a pending call.
 */
package com.jalsafen.android.hyx.fragment.account;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.library.core.helper.KeyBoardHelper;
import com.android.library.core.http.CommonException;
import com.android.library.core.http.JsonCallback;
import com.android.library.core.http.RetrofitManager;
import com.android.library.core.utils.ToastUtils;
import com.android.library.core.widget.LoadingView;
import com.jalsafen.android.hyx.R;
import com.jalsafen.android.hyx.application.HYXBaseFragment;
import com.jalsafen.android.hyx.entry.ServiceData;
import com.jalsafen.android.hyx.service.AccountService;
import com.jalsafen.android.hyx.session.UserPrefs;
import com.jalsafen.android.hyx.utils.CommonUtils;
import com.jalsafen.android.hyx.widget.CustomEditText;

import retrofit2.Call;

public class ResetPwdFragment extends HYXBaseFragment{

    @BindView(R.id.fragment_reset_pwd_new)
    CustomEditText newPasswordEdit;
    @BindView(R.id.fragment_reset_pwd_confirm)
    CustomEditText confirmPasswordEdit;
    /**
     * The pending reset request, kept so a new tap or the view's destruction can cancel it.
     */
    Call<ServiceData> resetCall;
    LoadingView loadingView;
    /**
     * Stays "" when no "Phone" argument is given, and is sent as it is.
     */
    private String phone = "";

    public static ResetPwdFragment newInstance(Bundle bundle){
        ResetPwdFragment fragment=new ResetPwdFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent the root view's own layout parameters from the layout file are not
        // applied.
        return inflater.inflate(R.layout.fragment_reset_pwd,null);
    }

    @Override
    public void onDestroyView() {
        // The keyboard is closed for both fields and the request is cancelled before the view goes
        // away, so no callback touches a destroyed view.
        KeyBoardHelper.closeKeybord(getActivity(), newPasswordEdit);
        KeyBoardHelper.closeKeybord(getActivity(), confirmPasswordEdit);

        CommonUtils.cancelCall(resetCall);

        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        phone = getArgumentsString("Phone", "");

        // The loading view is tied to this fragment and used to cover the screen while the request
        // runs.
        loadingView = new LoadingView(this);
    }

    @OnClick(R.id.reset_password)
    public void resetPassword(){
        // Surrounding spaces are trimmed before checking, e.g. " abc12345 " counts as 8
        // characters.
        String newPassword = newPasswordEdit.getText().toString().trim();
        String confirmPassword = confirmPasswordEdit.getText().toString().trim();

        // The checks run in order (new password empty, shorter than 8, rejected by
        // isValidPassword, confirmation empty, mismatch) and each failure shows a toast and stops.
        if (TextUtils.isEmpty(newPassword)){
            ToastUtils.showToast(getActivity(), "新密码不能为空");
            return;
        }
        // For example "abc1234" has 7 characters and is rejected here.
        if (newPassword.length()<8){
            ToastUtils.showToast(getActivity(), "新密码长度不足8位");
            return;
        }
        if (!CommonUtils.isValidPassword(newPassword)){
            ToastUtils.showToast(getActivity(), "新密码必须由字母和数字组成");
            return;
        }
        if (TextUtils.isEmpty(confirmPassword)){
            ToastUtils.showToast(getActivity(), "确认密码不能为空");
            return;
        }
        // Compares the trimmed values exactly, so case differences count as a mismatch.
        if (!TextUtils.equals(newPassword, confirmPassword)){
            ToastUtils.showToast(getActivity(), "新密码和确认密码不一致");
            return;
        }

        // Any earlier request is cancelled so only the latest result is handled.
        CommonUtils.cancelCall(resetCall);
        loadingView.showCoverLoading();

        UserPrefs.getAccount(getActivity());

        AccountService service= RetrofitManager.getRetrofit().create(AccountService.class);
        resetCall = service.resetPassword(phone, newPassword, confirmPassword);
        resetCall.enqueue(new JsonCallback() {
            @Override
            public void onSuccess(Object data) {
                handleResetResult((ServiceData) data);
            }

            @Override
            public void onConnectError() {
                // Once the fragment is detached the callbacks return without touching the loading
                // view or showing toasts.
                if(isDetached()){
                    return;
                }
                loadingView.hideLoading();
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

            public void handleResetResult(ServiceData data){
                if(isDetached()){
                    return;
                }
                loadingView.hideLoading();

                // Only code "0" counts as success; the host activity is then finished.
                if (TextUtils.equals(data.getCode(), "0")){
                    KeyBoardHelper.closeKeybord(getActivity(), newPasswordEdit);
                    KeyBoardHelper.closeKeybord(getActivity(), confirmPasswordEdit);
                    getActivity().finish();
                }else{
                    // A null server message shows an empty toast.
                    ToastUtils.showToast(getActivity(), data.getMessage()== null ? "" : data.getMessage());
                }
            }
        });
    }
}
