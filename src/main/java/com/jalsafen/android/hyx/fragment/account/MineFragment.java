/*
 * Builds the account screen: it shows the signed-in user's name, school, photo and phone from the
 * application's user module, fills a fixed set of menu rows and routes their clicks. onViewCreated
 * creates a main-thread Handler and then runs initItems and refreshCacheSize, and refreshUserInfo
 * runs again on every resume. Cache sizing and clearing go through that Handler: deletion runs on
 * a background thread, and a flag blocks overlapping clears. Logout sends a request and, whatever
 * the outcome, wipes the stored user data and opens the login screen.
 */
package com.jalsafen.android.hyx.fragment.account;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.library.core.glide.GlideUtil;
import com.android.library.core.helper.BundleHelper;
import com.android.library.core.http.CommonException;
import com.android.library.core.http.JsonCallback;
import com.android.library.core.http.RetrofitManager;
import com.android.library.core.sdcard.SDCardManager;
import com.android.library.core.utils.FileUtils;
import com.android.library.core.widget.LoadingView;
import com.jalsafen.android.hyx.R;
import com.jalsafen.android.hyx.application.HYXApplication;
import com.jalsafen.android.hyx.application.HYXBaseFragment;
import com.jalsafen.android.hyx.entry.MineItem;
import com.jalsafen.android.hyx.entry.ServiceData;
import com.jalsafen.android.hyx.entry.UserModuleServiceData;
import com.jalsafen.android.hyx.presenter.UpgradeChecker;
import com.jalsafen.android.hyx.service.AccountService;
import com.jalsafen.android.hyx.session.UserPrefs;
import com.jalsafen.android.hyx.utils.CommonUtils;
import com.jalsafen.android.hyx.utils.DialogUtils;
import com.jalsafen.android.hyx.utils.Navigator;
import com.jalsafen.android.hyx.widget.CustomImageView;
import com.jalsafen.android.hyx.widget.CustomTextView;
import com.jalsafen.android.hyx.widget.MineItemView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class MineFragment extends HYXBaseFragment implements View.OnClickListener {

    @BindView(R.id.user_name)
    CustomTextView userName;

    @BindView(R.id.user_school_name)
    CustomTextView userSchoolName;

    @BindView(R.id.user_photo)
    CustomImageView userPhoto;

    LoadingView loadingView;

    /**
     * Rows built in initItems; findItemById maps a clicked view id back to its row, so each row id
     * must match a MineItemView id in the layout for it to be shown or clicked.
     */
    private List<MineItem> menuItems;

    /**
     * Created in onViewCreated on the main thread, so posted work runs on the UI thread;
     * refreshCacheSize and clearCache depend on it existing first.
     */
    private Handler handler;
    /**
     * Read and written only inside Handler-posted code, so every access happens on the same
     * thread.
     */
    private boolean clearingCache = false;

    /**
     * Linear search by view id; returns null for an id with no row, which onClick treats as a
     * click to ignore.
     */
    private MineItem findItemById(int id) {
        for (MineItem product : menuItems) {
            if (product.getId() == id)
                return product;
        }
        return null;
    }

    /**
     * @return a new instance of {@link MineFragment}.
     */
    public static MineFragment newInstance() {
        MineFragment fragment = new MineFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A row whose view is missing from the layout is skipped rather than failing; each found view
     * gets label, icon, second text, arrow visibility, a fixed dark text colour and this fragment
     * as its click listener.
     */
    private void initItems(View view) {
        loadingView = new LoadingView(this);

        menuItems = new ArrayList<>();
        menuItems.add(new MineItem(R.id.ActivityRecord, R.drawable.mine_activityrecord, "活动记录", ""));
        menuItems.add(new MineItem(R.id.Integral, R.drawable.mine_integral, "我的积分", "", true));
        menuItems.add(new MineItem(R.id.QuestionnaireList, R.drawable.mine_questionnaire, "我的问卷", "",true));
        menuItems.add(new MineItem(R.id.GetVerifyingCode, R.drawable.mine_bindverifyingcode, "手机号码", getTeacherPhone()));
        menuItems.add(new MineItem(R.id.ChangePassword, R.drawable.mine_changepassword, "修改密码", ""));
        menuItems.add(new MineItem(R.id.ClearCache, -1, "清除缓存", "", false));
        // Second text is a fixed prefix followed by the installed package version name.
        menuItems.add(new MineItem(R.id.VersionCheck, -1, "检测版本", "版本号: " + HYXApplication.getInstance2().getPackageVersionName(), false));
        for (MineItem info : menuItems) {
            MineItemView mineItemView = (MineItemView) view.findViewById(info.getId());
            if (mineItemView == null)
                continue;
            mineItemView.setText(info.getText());
            mineItemView.setIcon(info.getDrawableId());
            mineItemView.setSecondText(info.getSecondText());
            mineItemView.setArrowVisible(info.isShowArrow());
            mineItemView.setSecondTextColor(Color.parseColor("#232323"));
            mineItemView.setOnClickListener(this);
        }
    }

    /**
     * Name and school fall back to empty text when the module or its parts are null; the phone row
     * is rewritten too, so a number changed on a screen opened from here shows on return.
     */
    private void refreshUserInfo() {
        UserModuleServiceData.UserModule userModule = getUserModule();
        userName.setText(userModule != null && userModule.getUserInfo() != null ? userModule.getUserInfo().getRealName() : "");
        userSchoolName.setText(userModule != null && userModule.getUserInfo() != null && userModule.getTeacherDetail() != null ? userModule
                .getTeacherDetail().getSchoolName() : "");
        GlideUtil.loadRoundImage(getActivity(),
                userModule.getTeacherDetail().getThPic(),
                R.drawable.default_userphoto, userPhoto);
        MineItemView mineItemView = (MineItemView) getView().findViewById(R.id.GetVerifyingCode);
        mineItemView.setSecondText(getTeacherPhone());
    }

    private String getTeacherPhone() {
        return getUserModule().getTeacherDetail().getThPhs();

    }

    /**
     * Posts to the UI thread, sums the size of the cache directory and shows it in the clear-cache
     * row; a missing directory leaves the row's text unchanged, and any exception is only logged.
     */
    private void refreshCacheSize() {
        handler.post(() -> {
            try {
                File file = new File(SDCardManager.getInstance().getCachePath());
                if (!file.exists())
                    return;
                long size = FileUtils.getFileSizes(file);
                // Sizes up to 1024 bytes show as blank: 800 bytes gives an empty string, while
                // 5000 bytes is formatted by FileUtils.convertStorage.
                String cache = size > 1024L ? FileUtils.convertStorage(size) : "";
                MineItemView mineItemView = (MineItemView) getView().findViewById(R.id.ClearCache);
                mineItemView.setSecondText(cache);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    private void clearCache() {
        handler.post(() -> {
            try {
                // A second tap while a clear is running returns here, so at most one delete thread
                // and one progress dialog exist at a time.
                if (clearingCache)
                    return;
                clearingCache = true;

                android.support.v7.app.AlertDialog progressDialog = DialogUtils.showProgressDialog(getActivity(), "提示", "清除缓存");
                // File deletion runs off the UI thread so a large cache does not freeze the
                // screen.
                new Thread(() -> {
                    try {
                        FileUtils.deleteFiles(new File(SDCardManager.getInstance().getCachePath()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Back on the UI thread: the size is recomputed, the flag is reset so clearing
                    // can run again, and the dialog is closed.
                    handler.post(() -> {
                        try {
                            refreshCacheSize();
                            clearingCache = false;
                            progressDialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    });
                }).start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Held so that a repeat logout tap or view destruction can cancel a request still in flight.
     */
    Call<ServiceData> logoutCall;

    @OnClick(R.id.logout)
    void logout() {
        // Cancels an earlier logout request still pending, so only the newest one delivers
        // callbacks.
        CommonUtils.cancelCall(logoutCall);

        loadingView.showCoverLoading();

        String managerId = getUserModule().getUserInfo().getManagerId();

        logoutCall = RetrofitManager.getRetrofit().create(AccountService.class).logout(managerId);
        logoutCall.enqueue(new JsonCallback<ServiceData>() {
            // All three callbacks perform the same local sign-out, so the user is logged out even
            // when the server call fails or cannot connect.
            @Override
            public void onSuccess(ServiceData data) {
                // Skips all UI work once the fragment is detached from its activity.
                if (isDetached())
                    return;
                loadingView.hideLoading();

                // 清除保存的用户信息
                UserPrefs.clearUserModule(getActivity());
                HYXApplication.getInstance2().setUserModule(null);
                // 跳转到登入界面
                Navigator.openLogin(getActivity());
                // Finishing the host activity means Back from the login screen does not return
                // here.
                getActivity().finish();
            }

            // Same local sign-out as onSuccess, used when no connection could be made.
            @Override
            public void onConnectError() {
                if (isDetached())
                    return;
                loadingView.hideLoading();

                // 清除保存的用户信息
                UserPrefs.clearUserModule(getActivity());
                HYXApplication.getInstance2().setUserModule(null);
                // 跳转到登入界面
                Navigator.openLogin(getActivity());
                getActivity().finish();
            }

            // Same local sign-out as onSuccess, used when the server returns an HTTP error.
            @Override
            public void onFailure(CommonException.HttpError error) {
                if (isDetached())
                    return;
                loadingView.hideLoading();

                // 清除保存的用户信息
                UserPrefs.clearUserModule(getActivity());
                HYXApplication.getInstance2().setUserModule(null);
                // 跳转到登入界面
                Navigator.openLogin(getActivity());
                getActivity().finish();
            }

        });
    }

    /**
     * The version and cache rows are handled directly; any other clicked id is looked up with
     * findItemById and opens a proxy fragment titled with the row label.
     */
    @Override
    public void onClick(View v) {
        try {
            int id = Integer.valueOf(String.valueOf(v.getId()));
            if (id == R.id.VersionCheck) {
                UpgradeChecker upgradeChecker = new UpgradeChecker();
                upgradeChecker.checkVersion(1);
                return;
            } else if (id == R.id.ClearCache) {
                clearCache();
                return;
            }
            MineItem info = findItemById(id);
            if (info != null) {
                if (id != R.id.UserPhone) {
                    // With a non-empty phone, tapping change password opens the verifying-code
                    // screen with actionType 2 and that phone; with an empty phone it falls to the
                    // else branch and opens the change-password screen by its own id.
                    if (R.id.ChangePassword == id && !TextUtils.isEmpty(getTeacherPhone())) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("actionType", 2);
                        bundle.putString("phone", getTeacherPhone());
                        Navigator.openProxyFragmentWithBundle(getActivity(), R.id.GetVerifyingCode, info.getText(), bundle);
                    } else {
                        Navigator.openProxyFragment(getActivity(), id, info.getText());
                    }
                } else {
                    // The phone screen receives the current number as "DefaultText" and the row id
                    // as "MineItemId".
                    BundleHelper bundleHelper = new BundleHelper();
                    bundleHelper.setString("DefaultText", getTeacherPhone());
                    bundleHelper.setInt("MineItemId", id);
                    Navigator.openProxyFragmentWithBundle(getActivity(), id, info.getText(), bundleHelper.builder());
                }
            }
        } catch (Exception e) {
            // Any exception during navigation is logged and the click has no effect.
            e.printStackTrace();
        }
    }

    @OnClick(R.id.user_info_layout)
    void onClickUserPhoto() {
        Navigator.openProxyFragment(getActivity(), R.id.UserDetail, "详细资料");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mine, container, false);
    }

    @Override
    public void onDestroyView() {
        // Cancelling here keeps logout callbacks from running against a destroyed view.
        CommonUtils.cancelCall(logoutCall);

        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the header and phone row reflect changes made on other screens.
        refreshUserInfo();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The Handler must exist before refreshCacheSize posts to it.
        handler = new Handler();
        initItems(view);
        refreshCacheSize();
    }

}
