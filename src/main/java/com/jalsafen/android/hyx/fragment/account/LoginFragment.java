/*
 * Shows a login form, checks the account and password locally, then sends them to
 * AccountService.login and reports the outcome to the host activity through SelectCallback.
 * Keyboard submit and the login button both go through onLogin, which trims the input, rejects
 * empty values and calls requestLogin. Editing or changing focus in either field clears the error
 * messages on both panels. A response code of "0" saves the account and user module to UserPrefs
 * and asks the host to refresh; any other code passes the server message to the host.
 */
package com.jalsafen.android.hyx.fragment.account;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.library.core.helper.BundleHelper;
import com.android.library.core.helper.KeyBoardHelper;
import com.android.library.core.http.CommonException;
import com.android.library.core.http.JsonCallback;
import com.android.library.core.http.RetrofitManager;
import com.jalsafen.android.hyx.R;
import com.jalsafen.android.hyx.application.HYXBaseFragment;
import com.jalsafen.android.hyx.callback.SelectCallback;
import com.jalsafen.android.hyx.helper.LoadingViewHelper;
import com.jalsafen.android.hyx.entry.UserModuleServiceData;
import com.jalsafen.android.hyx.service.AccountService;
import com.jalsafen.android.hyx.session.UserPrefs;
import com.jalsafen.android.hyx.utils.CommonUtils;
import com.jalsafen.android.hyx.utils.Navigator;

import retrofit2.Call;

public class LoginFragment extends HYXBaseFragment {


    @BindView(R.id.login_page_account)
    EditText loginPageAccount;

    @BindView(R.id.login_page_password)
    EditText loginPagePassword;

    @BindView(R.id.login_btn)
    Button loginBtn;

    @BindView(R.id.login_page_account_panel)
    TextInputLayout loginPageAccountPanel;

    @BindView(R.id.login_page_password_panel)
    TextInputLayout loginPagePasswordPanel;


    /**
     * The host activity is resolved in onAttach; it gets error text through onSelect and a
     * successful login through onRefresh.
     */
    SelectCallback loginView;
    LoadingViewHelper loadingHelper;
    /**
     * Only the latest request is held: requestLogin cancels it before sending a new one, and
     * onDestroyView cancels it.
     */
    Call<UserModuleServiceData> loginCall;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        loginView = getActivityAs(SelectCallback.class);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_login, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initListeners();
    }


    /**
     * Called from onViewCreated after the super call; it uses the bound view fields, so they must
     * already be set.
     */
    private void initListeners() {
        loadingHelper = new LoadingViewHelper(this);

        // Send, Done or an Enter key event all trigger onLogin; returning false leaves the action
        // unconsumed.
        loginPagePassword.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE
                    || (null != event && KeyEvent.KEYCODE_ENTER == event.getKeyCode())) {
                onLogin();
            }
            return false;
        });

        // One watcher serves both fields, so typing in either field clears the errors on both
        // panels.
        loginPagePassword.addTextChangedListener(textWatcher);
        loginPageAccount.addTextChangedListener(textWatcher);

        // Focus gained or lost in either field clears both panels' errors, but only the focused
        // field's panel follows hasFocus for its selected state.
        loginPageAccount.setOnFocusChangeListener((v, hasFocus) -> {
            loginPageAccountPanel.setErrorEnabled(true);
            loginPagePasswordPanel.setErrorEnabled(true);
            loginPageAccountPanel.setError(null);
            loginPagePasswordPanel.setError(null);
            loginPageAccountPanel.setSelected(hasFocus);
        });
        loginPagePassword.setOnFocusChangeListener((v, hasFocus) -> {
            loginPageAccountPanel.setErrorEnabled(true);
            loginPagePasswordPanel.setErrorEnabled(true);
            loginPageAccountPanel.setError(null);
            loginPagePasswordPanel.setError(null);

            loginPagePasswordPanel.setSelected(hasFocus);
        });
    }

    /**
     * Clears both error messages as soon as an edit begins, so a validation message from onLogin
     * disappears once the user types; the other two callbacks do nothing.
     */
    private final TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            loginPageAccountPanel.setErrorEnabled(true);
            loginPagePasswordPanel.setErrorEnabled(true);
            loginPageAccountPanel.setError(null);
            loginPagePasswordPanel.setError(null);
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };


    /**
     * Shows the loading overlay, replaces any pending request with a new one and enqueues it. Each
     * callback hides the overlay before reporting to loginView, and returns without touching the
     * UI if the fragment is detached.
     */
    private void requestLogin(final String account, final String password) {
        loadingHelper.showLoadingOverlay();
        CommonUtils.cancelCall(loginCall);
        loginCall = RetrofitManager.getRetrofit().create(AccountService.class).login(account, password);
        loginCall.enqueue(new JsonCallback<UserModuleServiceData>() {

            @Override
            public void onConnectError() {
                if (isDetached()) {
                    return;
                }
                loadingHelper.hideOverlay();
                // A connection error is reported with the localized no-network string instead of a
                // server message.
                loginView.onSelect(getString(R.string.no_network_available));
            }

            @Override
            public void onFailure(CommonException.HttpError error) {
                if (isDetached()) {
                    return;
                }
                loadingHelper.hideOverlay();
                loginView.onSelect(error.errorMessage);
            }

            @Override
            public void onSuccess(UserModuleServiceData data) {
                handleLoginResult(data);
            }

            private void handleLoginResult(UserModuleServiceData data) {
                if (isDetached()) {
                    return;
                }
                loadingHelper.hideOverlay();
                // Success depends on the response body's code being the string "0", not on the
                // HTTP status; TextUtils.equals returns false for a null code.
                if (TextUtils.equals(data.getCode(), "0")) {
                    // The saved account is the trimmed value that onLogin passed in, captured
                    // through the final parameter.
                    UserPrefs.saveAccount(getActivity(), account);
                    UserPrefs.saveUserModule(getActivity(), data.getUserModule());
                    loginView.onRefresh();
                } else {
                    loginView.onSelect(data == null ? "" : data.getMessage());
                }
            }

        });

    }

    @OnClick(R.id.forget_password)
    void forgetPassword() {
        // Opens the verifying-code screen through the proxy fragment, with actionType set to 1 in
        // its bundle and a literal title string.
        Navigator.openProxyFragmentWithBundle(getActivity(), R.id.GetVerifyingCode, "重置密码",
                new BundleHelper().setInt("actionType", 1).builder());
    }

    @OnClick(R.id.login_btn)
    void onLogin() {
        // Both values are trimmed, so input made only of spaces counts as empty and fails the
        // checks below.
        final String account = loginPageAccount.getText().toString().trim();
        String password = loginPagePassword.getText().toString().trim();
        // The keyboard closes for both fields before validation, so it is dismissed even when an
        // error is shown.
        KeyBoardHelper.closeKeybord(getActivity(), loginPagePassword);
        KeyBoardHelper.closeKeybord(getActivity(), loginPageAccount);

        // Validation stops at the first empty field: with both fields empty, only the account
        // panel shows an error.
        if (TextUtils.isEmpty(account)) {
            loginPageAccountPanel.setErrorEnabled(true);
            loginPageAccountPanel.setError("账号不能为空");
            return;
        }

        if (TextUtils.isEmpty(password)) {
            loginPagePasswordPanel.setErrorEnabled(true);
            loginPagePasswordPanel.setError("密码不能为空");
            return;
        }

        requestLogin(account, password);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling here stops a pending login from calling back after the view is gone;
        // loginCall is still null if no login was started.
        CommonUtils.cancelCall(loginCall);
    }
}
