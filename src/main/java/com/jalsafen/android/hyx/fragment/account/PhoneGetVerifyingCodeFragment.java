/*
 * Runs a screen where the user enters a phone number, requests a verifying code and submits it.
 * The "actionType" argument decides the path. For 1 or 2, checkAuthCode verifies the code and
 * opens a password screen. For any other value, updateTeacherPhone goes through
 * UpdateTeacherInfoPresenter, whose success makes AccountPresenter reload the teacher detail;
 * onTeacherLoaded then saves it and finishes. The get-code button runs a 30-second countdown
 * through Handler messages with what == 1, sent back to handleMessage. The handler, overlay and
 * actionType are only set in initViews, so onCreateView and onViewCreated must run before any
 * click.
 */
package com.jalsafen.android.hyx.fragment.account;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.library.core.helper.BundleHelper;
import com.android.library.core.helper.KeyBoardHelper;
import com.android.library.core.http.CommonException;
import com.android.library.core.http.JsonCallback;
import com.android.library.core.http.RetrofitManager;
import com.android.library.core.utils.ToastUtils;
import com.jalsafen.android.hyx.R;
import com.jalsafen.android.hyx.application.HYXBaseFragment;
import com.jalsafen.android.hyx.helper.LoadingViewHelper;
import com.jalsafen.android.hyx.entry.ServiceData;
import com.jalsafen.android.hyx.entry.TeacherServiceBean;
import com.jalsafen.android.hyx.entry.UserModuleServiceData;
import com.jalsafen.android.hyx.presenter.AccountPresenter;
import com.jalsafen.android.hyx.presenter.UpdateTeacherInfoPresenter;
import com.jalsafen.android.hyx.service.AccountService;
import com.jalsafen.android.hyx.session.UserPrefs;
import com.jalsafen.android.hyx.utils.CommonUtils;
import com.jalsafen.android.hyx.utils.Navigator;
import com.jalsafen.android.hyx.widget.CustomEditText;

import retrofit2.Call;

/**
 * Implements Handler.Callback for the countdown, AccountCallback for the reloaded teacher detail
 * and UpdateInfoCallback for the result of the phone update.
 */
public class PhoneGetVerifyingCodeFragment extends HYXBaseFragment implements Handler.Callback, AccountPresenter.AccountCallback, UpdateTeacherInfoPresenter.UpdateInfoCallback {


    @BindView(R.id.phone_input)
    CustomEditText mInputPhone;
    @BindView(R.id.verifying_code_input)
    CustomEditText mInputVerifyingCode;
    @BindView(R.id.get_verifying_code)
    TextView getVerifyingCode;
    @BindView(R.id.do_action)
    TextView doAction;
    /**
     * Read from arguments in initViews. 1 and 2 route doAction to the code check; every other
     * value, including the default 0, routes to the phone update.
     */
    private int actionType = 0;
    /**
     * Read from the "phone" argument in onCreateView. An empty value picks the first layout; any
     * value is prefilled into the phone input by initViews.
     */
    private String phone;
    /**
     * Seconds left on the get-code button. It is reset to 30 on each request and decremented once
     * per handler tick.
     */
    int countdownSeconds = 30;
    /**
     * Created in initViews with this fragment as callback, so each delayed message lands in
     * handleMessage.
     */
    Handler handler;
    LoadingViewHelper loadingDialog;
    /**
     * Both calls are kept so they can be cancelled when a new request starts or when the view is
     * destroyed.
     */
    Call<ServiceData> sendCodeCall;
    Call<ServiceData> checkCodeCall;
    private AccountPresenter accountPresenter;
    private UpdateTeacherInfoPresenter teacherInfoPresenter;

    /**
     * The bundle keys read later are "actionType" and "phone".
     */
    public static PhoneGetVerifyingCodeFragment newInstance(Bundle bundle) {
        PhoneGetVerifyingCodeFragment fragment = new PhoneGetVerifyingCodeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void initViews() {
        // Read here, inside onViewCreated, before onViewCreated sets the doAction label from it.
        actionType = getArgumentsInt("actionType", 0);
        handler = new Handler(this);
        loadingDialog = new LoadingViewHelper(this);
        mInputPhone.setText(phone);
        mInputPhone.setOnEditorActionListener((v, actionId, event) -> {
            // 软键盘发送、完成或回车键时获取验证码
            if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                // A hardware Enter delivers both a down and an up event. Acting only on ACTION_UP
                // sends one request per press. Null events come from IME actions. Nothing is sent
                // while the countdown keeps the button disabled.
                if ((event == null || event.getAction() == KeyEvent.ACTION_UP) && getVerifyingCode.isEnabled()) {
                    getVerifyCode();
                }
                return true;
            }
            return false;
        });
    }

    /**
     * Shows the overlay and cancels any pending send-code call before checking. When getUserModule
     * returns a module, its managerId goes to checkAuthCode; otherwise checkAuthCode1 is used with
     * just phone and code.
     */
    private void checkAuthCode(String phone, String authCode) {
        loadingDialog.showLoadingOverlay();
        CommonUtils.cancelCall(sendCodeCall);
        AccountService service = RetrofitManager.getRetrofit().create(AccountService.class);
        UserModuleServiceData.UserModule userModule = getUserModule();
        checkCodeCall = userModule != null ? service.checkAuthCode(userModule.getUserInfo().getManagerId(), phone, authCode) : service.checkAuthCode1(phone, authCode);
        checkCodeCall.enqueue(new JsonCallback() {

            public void handleResponse(ServiceData response) {
                // The response can arrive after the fragment is removed, when getActivity would no
                // longer give a host to show a toast or navigate from.
                if (!isAdded())
                    return;
                loadingDialog.hideOverlay();
                if (TextUtils.equals(response.getCode(), "0")) {
                    //重置密码
                    int fragId = actionType == 1 ? R.id.ResetPassword : R.id.ChangePassword;
                    Navigator.openProxyFragmentWithBundle(getActivity(), fragId, "重置密码", new BundleHelper().setString("Phone", phone).setString("VerifyingCode", authCode).builder());
                    getActivity().finish();
                } else {
                    ToastUtils.showToast(getActivity(), response == null ? "" : response.getMessage());
                }
            }

            @Override
            public void onConnectError() {
                if (!isAdded())
                    return;
                loadingDialog.hideOverlay();
                ToastUtils.showToast(getActivity(), getString(R.string.no_network_available));
            }

            @Override
            public void onFailure(CommonException.HttpError error) {
                if (!isAdded())
                    return;
                loadingDialog.hideOverlay();
                ToastUtils.showToast(getActivity(), error.errorMessage);
            }

            @Override
            public void onSuccess(Object result) {
                handleResponse((ServiceData) result);
            }
        });

    }

    /**
     * Cancels any earlier send call first, so a repeat request replaces the old one. The managerId
     * overload is used when a user module exists. Success (code "0") and other codes both just
     * toast the server message; the countdown already started in getVerifyCode keeps running
     * either way.
     */
    private void sendAuthCode(String phone) {
        loadingDialog.showLoadingOverlay();
        CommonUtils.cancelCall(sendCodeCall);
        AccountService service = RetrofitManager.getRetrofit().create(AccountService.class);
        UserModuleServiceData.UserModule userModule = getUserModule();
        sendCodeCall = userModule == null ? service.generateAuthCode(phone) : service.generateAuthCode(userModule.getUserInfo().getManagerId(), phone);
        sendCodeCall.enqueue(new JsonCallback() {

            public void handleResponse(ServiceData response) {
                // Here the guard is isDetached, while the check-code callbacks use isAdded.
                if (isDetached())
                    return;
                loadingDialog.hideOverlay();
                if (TextUtils.equals(response.getCode(), "0")) {
                    ToastUtils.showToast(getActivity(), response.getMessage());
                } else {
                    ToastUtils.showToast(getActivity(), response == null ? "" : response.getMessage());
                }
            }

            @Override
            public void onConnectError() {
                if (isDetached())
                    return;
                loadingDialog.hideOverlay();
                ToastUtils.showToast(getActivity(), getString(R.string.no_network_available));
            }

            @Override
            public void onFailure(CommonException.HttpError error) {
                if (isDetached())
                    return;
                loadingDialog.hideOverlay();
                ToastUtils.showToast(getActivity(), error.errorMessage);
            }

            @Override
            public void onSuccess(Object result) {
                handleResponse((ServiceData) result);
            }
        });

    }

    /**
     * The presenter is created once and tied to the fragment lifecycle. The overlay stays up
     * across both steps of the update, until onTeacherLoaded, onError or onUpdateFailed hides it.
     */
    private void updateTeacherPhone(String phone, String authCode) {
        loadingDialog.showLoadingOverlay();
        if (teacherInfoPresenter == null) {
            teacherInfoPresenter = new UpdateTeacherInfoPresenter(getActivity(), getLifecycle(), this);
        }
        UserModuleServiceData.UserModule userModule = getUserModule();
        teacherInfoPresenter.updateThPhsWithCheck(userModule, phone, authCode);
    }

    /**
     * Final step of the phone update. The teaching archives, teacher detail and user info from the
     * reloaded teacher replace those in the stored user module. The module is persisted with
     * UserPrefs before the activity finishes.
     */
    @Override
    public void onTeacherLoaded(TeacherServiceBean serviceTeacherData) {
        UserModuleServiceData.UserModule.UserInfoBean updateTeacher = serviceTeacherData.getTeacherInfo().getUserInfoBean();
        //update user global detail
        UserModuleServiceData.UserModule userModule = getUserModule();
        userModule.setTeachingArchivesBean(updateTeacher.getTeachingArchivesBean());
        userModule.setTeacherDetail(updateTeacher.getTeacherDetail());
        userModule.setUserInfo(updateTeacher);
        UserPrefs.saveUserModule(getActivity(), userModule);
        loadingDialog.hideOverlay();
        ToastUtils.showToast(getActivity(), "手机号码更新成功");
        getActivity().finish();
    }

    /**
     * The phone update went through; the teacher detail is reloaded by managerId so the locally
     * saved module can pick up the new phone.
     */
    @Override
    public void onUpdateSucceeded(String msg) {
        UserModuleServiceData.UserModule userModule = getUserModule();
        if (accountPresenter == null) {
            accountPresenter = new AccountPresenter(getActivity(), getLifecycle(), this);
        }
        accountPresenter.loadTeacherDetail(userModule.getUserInfo().getManagerId());
    }

    /**
     * Failure from AccountPresenter while reloading the teacher detail.
     */
    @Override
    public void onError(String code, String msg) {
        loadingDialog.hideOverlay();
        ToastUtils.showToast(getActivity(), msg);
    }

    /**
     * Failure from UpdateTeacherInfoPresenter for the phone update itself.
     */
    @Override
    public void onUpdateFailed(String msg) {
        loadingDialog.hideOverlay();
        ToastUtils.showToast(getActivity(), msg);
    }

    /**
     * Both inputs are trimmed before the emptiness check, so a phone of "   " counts as empty and
     * only shows a toast.
     */
    @OnClick(R.id.do_action)
    void doAction() {
        String input = mInputPhone.getText().toString().trim();
        if (TextUtils.isEmpty(input)) {
            ToastUtils.showToast(getActivity(), "电话号码不能为空");
            return;
        }
        String authCode = mInputVerifyingCode.getText().toString().trim();
        if (TextUtils.isEmpty(authCode)) {
            ToastUtils.showToast(getActivity(), "验证码不能为空");
            return;
        }
        if (actionType == 2 || actionType == 1) {
            checkAuthCode(input, authCode);
        } else {//更新老师手机号
            updateTeacherPhone(input, authCode);
        }
    }

    /**
     * The countdown starts and the button is disabled before the request is sent. A failed request
     * therefore still locks the button for the full 30 seconds.
     */
    @OnClick(R.id.get_verifying_code)
    void getVerifyCode() {
        String input = mInputPhone.getText().toString().trim();
        if (TextUtils.isEmpty(input)) {
            ToastUtils.showToast(getActivity(), "电话号码不能为空");
            return;
        }
        countdownSeconds = 30;
        getVerifyingCode.setText(countdownSeconds + "秒");
        // First tick after one second; each later tick is scheduled by handleMessage.
        handler.sendEmptyMessageDelayed(1, 1000);
        getVerifyingCode.setEnabled(false);
        sendAuthCode(input);
    }

    /**
     * Trace: getVerifyCode shows "30秒". The first tick makes it 29 and schedules the next. The
     * tick that reaches 0 restores the label, re-enables the button and stops scheduling. Messages
     * with any other what are ignored.
     */
    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what != 1)
            return false;
        countdownSeconds--;
        if (countdownSeconds == 0) {
            getVerifyingCode.setText("获取验证码");
            getVerifyingCode.setEnabled(true);
            // Clears any stray queued ticks so the countdown cannot continue after reset.
            handler.removeCallbacksAndMessages(null);
            return false;
        }
        getVerifyingCode.setText(countdownSeconds + "秒");
        getVerifyingCode.setEnabled(false);
        handler.sendEmptyMessageDelayed(1, 1000);
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 传入手机号时使用另一套布局
        phone = getArgumentsString("phone", "");
        // Inflated with a null parent, so layout params on the root come from the layout only, not
        // from the container.
        View layoutView = inflater.inflate(TextUtils.isEmpty(phone) ? R.layout.fragment_phone_get_verifyingcode : R.layout.fragment_phone_get_verifyingcode_2, null);
        // Keeps the Unbinder so the bound view fields can be released later.
        unbinder = ButterKnife.bind(this, layoutView);
        return layoutView;
    }

    @Override
    public void onDestroyView() {
        // Stops the countdown and cancels both calls so no callback touches views after they are
        // released. The presenters are destroyed and nulled so a later view creates fresh ones
        // lazily.
        handler.removeCallbacksAndMessages(null);
        CommonUtils.cancelCall(sendCodeCall);
        CommonUtils.cancelCall(checkCodeCall);
        KeyBoardHelper.closeKeybord(getActivity(), mInputPhone);
        KeyBoardHelper.closeKeybord(getActivity(), mInputVerifyingCode);
        if (accountPresenter != null) {
            accountPresenter.onDestroy();
            accountPresenter = null;
        }
        if (teacherInfoPresenter != null) {
            teacherInfoPresenter.onDestroy();
            teacherInfoPresenter = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        // actionType is already set by initViews at this point, so the label matches the path
        // doAction will take.
        doAction.setText(actionType == 1 || actionType == 2 ? "下一步" : "绑定手机号码");
    }
}
