/*
 * Connects LoginFragment's two text fields, two input panels and login button to views in its
 * layout. Debounced clicks on the login button go to onLogin, and clicks on the forget-password
 * view go to forgetPassword. unbind clears the same fields and listeners, and the binding cannot
 * be used after that.
 */
package com.jalsafen.android.hyx.fragment.account;

import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsafen.android.hyx.R;

public class LoginFragment_ViewBinding implements Unbinder {
  private LoginFragment target;

  /**
   * Click-source views are held so unbind can remove their listeners; the forget-password view has
   * no field on the fragment.
   */
  private View loginBtnView;

  private View forgetPasswordView;

  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    View view;
    target.loginPageAccount = Utils.findRequiredViewAsType(source, R.id.login_page_account, "field 'loginPageAccount'", EditText.class);
    target.loginPagePassword = Utils.findRequiredViewAsType(source, R.id.login_page_password, "field 'loginPagePassword'", EditText.class);
    // The login button is looked up once and serves both as the fragment's loginBtn and as the
    // click source; castView checks that it is a Button.
    view = Utils.findRequiredView(source, R.id.login_btn, "field 'loginBtn' and method 'onLogin'");
    target.loginBtn = Utils.castView(view, R.id.login_btn, "field 'loginBtn'", Button.class);
    loginBtnView = view;
    // Debouncing drops a tap that comes right after an earlier one, so a quick double tap calls
    // onLogin once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLogin();
      }
    });
    target.loginPageAccountPanel = Utils.findRequiredViewAsType(source, R.id.login_page_account_panel, "field 'loginPageAccountPanel'", TextInputLayout.class);
    target.loginPagePasswordPanel = Utils.findRequiredViewAsType(source, R.id.login_page_password_panel, "field 'loginPagePasswordPanel'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.forget_password, "method 'forgetPassword'");
    forgetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.forgetPassword();
      }
    });
  }

  @Override
  public void unbind() {
    LoginFragment target = this.target;
    // A second unbind throws here, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginPageAccount = null;
    target.loginPagePassword = null;
    target.loginBtn = null;
    target.loginPageAccountPanel = null;
    target.loginPagePasswordPanel = null;

    loginBtnView.setOnClickListener(null);
    loginBtnView = null;
    forgetPasswordView.setOnClickListener(null);
    forgetPasswordView = null;
  }
}
