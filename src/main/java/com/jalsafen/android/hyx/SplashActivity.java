/*
 * Chooses where the app goes at launch. After the permission request, whether granted or denied,
 * checkLoginState either waits splashDelayMillis (no saved login) or loads the teacher's details
 * (saved login with code "0"). pendingRequestCount counts this one outstanding step; the delayed
 * message and both presenter callbacks decrement it and call navigateNext. navigateNext acts only
 * at zero, opening HomeActivity when login did not fail and the saved module still has code "0",
 * and otherwise clearing the saved user and opening LoginActivity.
 */
package com.jalsafen.android.hyx;

import android.Manifest;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.android.library.core.sdcard.SDCardManager;
import com.jalsafen.android.hyx.application.HYXApplication;
import com.jalsafen.android.hyx.application.HYXBaseActivity;
import com.jalsafen.android.hyx.entry.TeacherServiceBean;
import com.jalsafen.android.hyx.entry.UserModuleServiceData;
import com.jalsafen.android.hyx.presenter.AccountPresenter;
import com.jalsafen.android.hyx.session.UserPrefs;

public class SplashActivity extends HYXBaseActivity implements Handler.Callback {

    /**
     * 请求权限
     */
    private String[] requiredPermissions = new String[]{
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.KILL_BACKGROUND_PROCESSES
    };

    /**
     * Bound to this activity as Callback, so the delayed message 1 arrives in handleMessage.
     */
    private Handler splashHandler = new Handler(this);

    /**
     * Used only when there is no valid saved login; the logged-in path waits for the network reply
     * instead.
     */
    private final long splashDelayMillis = 4000L;

    private AccountPresenter accountPresenter;

    /**
     * 未完成的请求数
     */
    private int pendingRequestCount = 0;

    /**
     * Set only when the teacher-detail reply has a code other than "0", which sends the user to
     * login even though a saved module exists.
     */
    private boolean loginFailed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Request code 82 is the one matched in onRequestPermissionsResult.
        if (!checkAppPermissions(requiredPermissions)) {
            SDCardManager.getInstance();
            requestAppPermissions(requiredPermissions, 82);
        } else {
            onRequestPermissionSuccess();
        }
    }

    @Override
    protected void onDestroy() {
        if (accountPresenter != null) {
            accountPresenter.onDestroy();
        }
        // Removing the pending message keeps handleMessage from navigating after the activity is
        // gone.
        splashHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onRequestPermissionSuccess() {
        super.onRequestPermissionSuccess();
        checkLoginState();
    }

    private void checkLoginState() {
        UserModuleServiceData.UserModule userModule = getUserModule();
        // A module whose code is "0" counts as logged in; null or any other code takes the delay
        // path.
        if (userModule == null || !userModule.getCode().equals("0")) {
            // The count is raised before the delay or the request starts, so navigateNext cannot
            // proceed until that step finishes: 0 → 1 here, back to 0 in the callback.
            pendingRequestCount += 1;
            splashHandler.sendEmptyMessageDelayed(1, splashDelayMillis);
        } else {
            pendingRequestCount += 1;
            requestAccountInfo();
        }
    }

    /**
     * 初始化或者重新登录
     */
    private void navigateNext() {
        // Any nonzero count means a step is still running, and the call does nothing.
        if (pendingRequestCount == 0) {
            if (loginFailed) {
                openLoginActivity();
                return;
            }
            UserModuleServiceData.UserModule userModule = getUserModule();
            if (userModule != null && userModule.getCode().equals("0"))
                openHomeActivity();
            else
                openLoginActivity();
        }
    }


    private void openHomeActivity() {
        openActivity(HomeActivity.class);
        finish();
    }

    private void openLoginActivity() {
        UserPrefs.clearUserModule(this);
        openActivity(LoginActivity.class);
        finish();
    }

    @Override
    protected void onRequestPermissionFailure() {
        super.onRequestPermissionFailure();
        checkLoginState();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 82: {
                handleAppPermissionsResult(requestCode, permissions, grantResults);
            }
            break;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Ends the splash delay: the count drops from 1 to 0 and navigation runs.
        pendingRequestCount -= 1;
        navigateNext();
        return false;
    }

    /**
     * 当用户登录时，获取用户详情
     */
    private void requestAccountInfo() {
        UserModuleServiceData.UserModule userModule = getUserModule();
        // Reached only after checkLoginState saw a module with code "0", so a user module is
        // expected here.
        String managerId = userModule.getUserInfo().getManagerId();
        if (accountPresenter == null) {
            // Created once and reused; onDestroy releases it.
            accountPresenter = new AccountPresenter(this, getLifecycle(), accountCallback);
        }
        accountPresenter.loadTeacherDetail(managerId);
    }

    private AccountPresenter.AccountCallback accountCallback = new AccountPresenter.AccountCallback() {
        @Override
        public void onTeacherLoaded(TeacherServiceBean bean) {
            // 更新用户信息
            pendingRequestCount -= 1;
            // The count is lowered before these early returns, so it stays balanced even when
            // navigation is skipped.
            if (Build.VERSION.SDK_INT > 17 && isDestroyed()) {
                return;
            }
            if (isFinishing()) {
                return;
            }
            // On code "0" the saved module is updated with the returned archive, teacher and user
            // info and persisted; any other code marks the login as failed.
            if (TextUtils.equals(bean.getCode(), "0")) {
                if (bean.getTeacherInfo() != null && bean.getTeacherInfo().getUserInfoBean() != null) {
                    UserModuleServiceData.UserModule.UserInfoBean userInfoBean = bean.getTeacherInfo().getUserInfoBean();
                    UserModuleServiceData.UserModule userModule = getUserModule();
                    // 更新教学档案信息
                    userModule.setTeachingArchivesBean(userInfoBean.getTeachingArchivesBean());
                    // 更新老师信息
                    userModule.setTeacherDetail(userInfoBean.getTeacherDetail());
                    // 更新个人信息
                    userModule.setUserInfo(userInfoBean);
                    UserPrefs.saveUserModule(SplashActivity.this, userModule);
                }
            }else {
                loginFailed = true;
            }
            navigateNext();
        }

        @Override
        public void onError(String errorCode, String errorMessage) {
            pendingRequestCount -= 1;
            if (Build.VERSION.SDK_INT > 17 && isDestroyed()) {
                return;
            }
            if (isFinishing()) {
                return;
            }

            // "-1001" clears the in-memory and saved user module before navigateNext re-reads it.
            // Other errors leave the saved module unchanged, so navigation proceeds from it as
            // before.
            if(TextUtils.equals(errorCode, "-1001")){
                // 需要重新登录
                HYXApplication.getInstance2().setUserModule(null);
                UserPrefs.clearUserModule(SplashActivity.this);
            }
            navigateNext();
        }
    };
}
