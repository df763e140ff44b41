/*
 * Shows the login screen and decides where to go when onRefresh is called. A user with a phone
 * number goes straight to HomeActivity. A user without one is asked to bind one, and either choice
 * in that dialog ends on HomeActivity, with the binding page returning through request code 200.
 */
package com.jalsafen.android.hyx;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.library.core.helper.BundleHelper;
import com.jalsafen.android.hyx.application.HYXBaseActivity;
import com.jalsafen.android.hyx.callback.SelectCallback;
import com.jalsafen.android.hyx.utils.DialogUtils;
import com.jalsafen.android.hyx.utils.Navigator;

public class LoginActivity extends HYXBaseActivity implements SelectCallback {
    private Fragment loginFragment;

    /**
     * Must run after setContentView, since the fragment is looked up in the inflated layout.
     */
    private void bindFragment() {
        loginFragment = getSupportFragmentManager().findFragmentById(R.id.login_fragment);
    }

    @Override
    public void onRefresh() {
        // 判断用户是否绑定手机号
        String phone = getUserModule().getTeacherDetail().getThPhs();
        // TextUtils.isEmpty treats both null and an empty number as missing, so either one
        // triggers the binding prompt.
        if (TextUtils.isEmpty(phone)) {
            DialogUtils.showTwoButtonDialog(this, "您的手机号码为空，请绑定手机号",
                    (dialog, which) -> {
                        BundleHelper helper = new BundleHelper().setString("DefaultText", phone);
                        helper.setInt("MineItemId", R.id.GetVerifyingCode);
                        helper.setString("FromPage", "LoginActivity");
                        // Opens the verification page with request 200, so onActivityResult
                        // continues to HomeActivity afterwards.
                        Navigator.openProxyFragmentForResult(this, R.id.GetVerifyingCode, "绑定手机号", helper.builder(), 200);
                    }, (dialog, which) -> {
                        openActivity(HomeActivity.class);
                        finish();
                    });
        } else {
            openActivity(HomeActivity.class);
            finish();
        }
    }

    @Override
    public void onSelect(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 200 continues to HomeActivity whatever the result code, so leaving the binding
        // page in any way also goes home.
        switch (requestCode) {
            case 200:
                openActivity(HomeActivity.class);
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        bindFragment();
    }
}
