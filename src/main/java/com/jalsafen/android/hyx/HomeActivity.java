/*
 * Hosts the main screen: a bottom menu with three entries swaps the content fragment and reshapes
 * the header, which shows either a title with notice and scan buttons or a three-way radio group.
 * onIndexSelected, which the activity implements as IndexSelectionListener, starts a QR scanner
 * for index 0 or shows an invitation dialog for index 1. A scanned code is verified and signed in
 * through DoSignPresenter, and on success the activity's details are fetched and opened. A notice
 * callback registered with NoticeRepository in onCreate and removed in onDestroy toggles the
 * unread badge, while the radio group and CircleMasterFragment keep each other's page index in
 * step.
 */
package com.jalsafen.android.hyx;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.library.core.http.CommonException;
import com.android.library.core.http.JsonCallback;
import com.android.library.core.http.RetrofitManager;
import com.android.library.core.upload.UpLoadFileManager;
import com.android.library.core.utils.ToastUtils;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.jalsafen.android.hyx.application.HYXApplication;
import com.jalsafen.android.hyx.application.HYXBaseActivity;
import com.jalsafen.android.hyx.data.EventDispatcher;
import com.jalsafen.android.hyx.data.NoticeRepository;
import com.jalsafen.android.hyx.entry.ActiveEducationDetailServiceBean;
import com.jalsafen.android.hyx.entry.BottomMenu;
import com.jalsafen.android.hyx.entry.EducationActivityServiceBean;
import com.jalsafen.android.hyx.entry.NoticeServiceBean;
import com.jalsafen.android.hyx.entry.UserModuleServiceData;
import com.jalsafen.android.hyx.fragment.EducationActivityMasterFragment;
import com.jalsafen.android.hyx.fragment.account.MineFragment;
import com.jalsafen.android.hyx.fragment.circle.CircleMasterFragment;
import com.jalsafen.android.hyx.helper.SignedUrlVerifier;
import com.jalsafen.android.hyx.presenter.DoSignPresenter;
import com.jalsafen.android.hyx.presenter.UpgradeChecker;
import com.jalsafen.android.hyx.service.EducationActivityService;
import com.jalsafen.android.hyx.utils.DialogUtils;
import com.jalsafen.android.hyx.utils.Navigator;
import com.jalsafen.android.hyx.widget.BottomNavigationView;
import com.jalsafen.android.hyx.widget.IndexSelectionListener;
import com.jalsafen.android.hyx.widget.InvitationCodeDialog;
import com.jalsafen.android.hyx.widget.OperationPopup;

import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends HYXBaseActivity implements PopupWindow.OnDismissListener,
        CircleMasterFragment.CircleCheckedListener, DoSignPresenter.SignCallback,
        BottomNavigationView.OnMenuSelectListener, IndexSelectionListener {
    @BindView(R.id.bottom_menu)
    BottomNavigationView bottomMenu;
    @BindView(R.id.home_title)
    TextView homeTitle;
    @BindView(R.id.home_radiogroup)
    RadioGroup homeRadioGroup;
    @BindView(R.id.home_information)
    FrameLayout homeInformation;
    @BindView(R.id.home_scan)
    ImageView homeScan;
    @BindView(R.id.home_new_information)
    View homeNewNotice;

    @BindView(R.id.popup_window_shadow)
    View popupWindowShadow;

    /**
     * Menus in display order: home, community, mine. List position differs from unique id, since
     * community has id 2 but sits at index 1.
     */
    List<BottomMenu> menus;
    BottomMenu currentMenu;

    SignedUrlVerifier qrCodeChecker;
    DoSignPresenter signPresenter;

    /**
     * Time of the last back press that showed the exit hint; starting at 0 makes the first press
     * always show it.
     */
    private long lastBackPressTime = 0;

    /**
     * Unique ids for the bottom menu entries, compared in onMenuSelect; they are constants, so
     * they also serve as switch case labels there.
     */
    private final int homeMenuId = 0;
    private final int mineMenuId = 1;
    private final int communityMenuId = 2;

    /**
     * Both are created on first use and reused afterwards; morePopup is dismissed in onDestroy.
     */
    OperationPopup scanPopup;
    InvitationCodeDialog morePopup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 进入页面时隐藏软键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.activity_home);
        unbinder = ButterKnife.bind(this);

        // Without a user module the activity closes before menus, notices or the upgrade check are
        // set up.
        if (getUserModule() == null) {
            finish();
            return;
        }

        // Must run after ButterKnife.bind, because it uses the bound bottomMenu and radio group.
        setupMenus();

        //启动文件上传
        UpLoadFileManager.getInstance().setUpLoadFileStart("");
        // The unread badge stays hidden until noticeCallback reports unread notices.
        homeNewNotice.setVisibility(View.GONE);

        // Registered before the request below and removed again in onDestroy with the same
        // instance.
        NoticeRepository.getInstance().addListener(noticeCallback);

        //获取通知
        NoticeRepository.getInstance().loadNotices(1, 1, "0");

        // 检查版本更新
        UpgradeChecker checker = new UpgradeChecker();
        checker.checkVersion(0);
    }

    /**
     * Builds the three menus, wires the header radio group and finally selects the first menu.
     */
    private void setupMenus() {
        bottomMenu.setMenuSelectListener(this);
        menus = new ArrayList<>();
        menus.add(new BottomMenu(homeMenuId, R.drawable.menu_home_n, R.drawable.menu_home_s,
                getString(R.string.home_teaching_activities)));
        menus.add(new BottomMenu(communityMenuId, R.drawable.menu_community_n, R.drawable.menu_community_s,
                getString(R.string.home_community)));
        menus.add(new BottomMenu(mineMenuId, R.drawable.menu_mine_n, R.drawable.menu_mine_s,
                getString(R.string.home_mine)));
        bottomMenu.setMenu(menus);

        // Maps the checked radio button to page 0, 1 or 2 (an unknown id falls back to 0) and
        // forwards it only when the current content fragment is a CircleMasterFragment.
        homeRadioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            int page = 0;
            switch (checkedId) {
                case R.id.home_title_ytq:
                    page = 0;
                    break;
                case R.id.home_title_news:
                    page = 1;
                    break;
                case R.id.home_title_notice:
                    page = 2;
                    break;
            }
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_page_content);
            if (fragment instanceof CircleMasterFragment) {
                ((CircleMasterFragment)fragment).setCurrentPage(page);
            }
        });
        // Position 0 in menus is the home entry, so the screen opens on the home menu.
        selectMenu(0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (System.currentTimeMillis() - lastBackPressTime > 3 * 1000) {
                Toast.makeText(getApplicationContext(),
                        "再按一次退出程序", Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
            } else {
                HYXApplication.getInstance().exitApp(this);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick(R.id.home_scan)
    void scanSignIn() {
        // The popup is built once; its dismiss listener hides the shadow again in onDismiss.
        if (scanPopup == null) {
            scanPopup = new OperationPopup(this, this);
            scanPopup.setOnDismissListener(this);
        }
        popupWindowShadow.setVisibility(View.VISIBLE);
        scanPopup.showAsDropDown(homeScan, 0, 0);

    }

    @OnClick(R.id.home_information)
    void onClickNews() {
        Navigator.openProxyFragment(this, R.id.NoticeListPage, "消息中心");
    }

    /**
     * index is a position in menus, not a menu id; the bottom bar is updated and the selection is
     * then applied as if the user had tapped it.
     */
    private void selectMenu(int index) {
        bottomMenu.setSelection(menus.get(index));
        onMenuSelect(menus.get(index));
    }

    @Override
    public void onIndexSelected(int index) {
        // Index 0 launches the scanner with request code 65535, which onActivityResult handles;
        // index 1 shows the invitation dialog, created on first use. Other indexes do nothing.
        switch (index) {
            case 0:
                startActivityForResult(new Intent(HomeActivity.this, ScanCaptureActivity.class), 65535);
                break;
            case 1:
                if (morePopup == null) {
                    morePopup = new InvitationCodeDialog(this);
                }
                morePopup.show();
                break;
        }
    }

    @Override
    public void setTitle(String title) {
        homeTitle.setText(title);
    }

    @Override
    public void onMenuSelect(BottomMenu menu) {
        // Selecting a menu whose id matches currentMenu is ignored, so the fragment is not
        // replaced again.
        if (currentMenu != null && currentMenu.getUniqueId() == menu.getUniqueId())
            return;
        // All header views are hidden first, and each case then shows the ones its page needs.
        homeTitle.setVisibility(View.GONE);
        homeRadioGroup.setVisibility(View.GONE);
        homeInformation.setVisibility(View.GONE);
        homeScan.setVisibility(View.GONE);
        switch (menu.getUniqueId()) {
            case homeMenuId:
                // Returns the radio group to its first button while the group is hidden.
                homeRadioGroup.check(R.id.home_title_ytq);
                homeTitle.setVisibility(View.VISIBLE);
                homeRadioGroup.setVisibility(View.GONE);
                homeInformation.setVisibility(View.VISIBLE);
                homeScan.setVisibility(View.VISIBLE);

                // The title change and fragment swap go through runOnResumedStatus, keyed by the
                // menu id, instead of running directly.
                runOnResumedStatus(homeMenuId, () -> {
                    setTitle(menu.getText());
                    replaceFragment(EducationActivityMasterFragment.newInstance(), R.id.fragment_page_content);
                });
                break;
            case mineMenuId:
                homeRadioGroup.check(R.id.home_title_ytq);
                homeTitle.setVisibility(View.VISIBLE);
                homeRadioGroup.setVisibility(View.GONE);
                homeInformation.setVisibility(View.VISIBLE);
                homeScan.setVisibility(View.VISIBLE);

                runOnResumedStatus(mineMenuId, () -> {
                    setTitle(menu.getText());
                    replaceFragment(MineFragment.newInstance(), R.id.fragment_page_content);
                });
                break;
            case communityMenuId:
                // The community page swaps the title for the radio group and hides the notice and
                // scan buttons.
                homeTitle.setVisibility(View.GONE);
                homeRadioGroup.setVisibility(View.VISIBLE);
                homeInformation.setVisibility(View.GONE);
                homeScan.setVisibility(View.GONE);

                runOnResumedStatus(communityMenuId, () -> {
                    setTitle(menu.getText());
                    // Created through the fragment's FACTORY with null arguments.
                    Fragment fragment = CircleMasterFragment.FACTORY.newInstance(null);
                    replaceFragment(fragment, R.id.fragment_page_content);
                });
                break;
        }
    }

    @Override
    public void onCircleSelected(int index) {
        switch (index) {
            case 0:
                homeRadioGroup.check(R.id.home_title_ytq);
                break;
            case 1:
                homeRadioGroup.check(R.id.home_title_news);
                break;
            case 2:
                homeRadioGroup.check(R.id.home_title_notice);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Requests 65535 and 49374 are kept from super; only 65535, the scanner started in
        // onIndexSelected, is processed.
        if (requestCode == 65535 || requestCode == 49374) {
            if (requestCode == 65535) {
                IntentResult result = IntentIntegrator.parseActivityResult(resultCode, data);
                // Null content means nothing was scanned, and then nothing happens.
                if (result.getContents() != null) {
                    if (qrCodeChecker == null) {
                        qrCodeChecker = new SignedUrlVerifier();
                    }
                    // The scanned URL must pass verification before any sign-in; getSignActId is
                    // read below from the same verifier after this check.
                    if (!qrCodeChecker.verifySignedUrl(result.getContents())) {
                        DialogUtils.showMessageDialog(this, "二维码内容有误");
                        return;
                    }
                    if (signPresenter == null) {
                        // Created once, tied to this activity's lifecycle, and reports back
                        // through onSignSucceeded or onSignError.
                        signPresenter = new DoSignPresenter(this, getLifecycle(), this);
                    }
                    signPresenter.sign2(getUserModule().getUserInfo().getManagerId(), qrCodeChecker.getSignActId());
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onSignSucceeded(String id) {
        EventDispatcher.getInstance().notifyLikeChanged(id, true);
        ToastUtils.showToast(this, "签到成功");

        UserModuleServiceData.UserModule data = getUserModule();
        //获取活动详情
        RetrofitManager.getRetrofit()
                .create(EducationActivityService.class)
                .getBusiActivityInfoAndContentByActId(data.getUserInfo().getManagerId(), id)
                .enqueue(new JsonCallback<ActiveEducationDetailServiceBean>() {

                    public void onActivityDetailLoaded(ActiveEducationDetailServiceBean detailServiceBean) {
                        EducationActivityServiceBean.EducationActivityBean educationActivityBean = detailServiceBean
                                .getEducationActivityBean();
                        Navigator.openEducationDetail(HomeActivity.this, educationActivityBean, 1);
                    }

                    @Override
                    public void onSuccess(ActiveEducationDetailServiceBean data) {
                        onActivityDetailLoaded(data);
                    }

                    @Override
                    public void onFailure(CommonException.HttpError error) {
                        ToastUtils.showToast(HomeActivity.this, "获取活动信息失败!");
                    }

                    @Override
                    public void onConnectError() {
                        ToastUtils.showToast(HomeActivity.this, "获取活动信息失败!");
                    }
                });
    }

    @Override
    public void onSignError(String message) {
        ToastUtils.showToast(this, message);
    }

    @Override
    public void onDismiss() {
        popupWindowShadow.setVisibility(View.GONE);
    }

    /**
     * Listener for notice loads, held in a field so the same instance can be removed in onDestroy.
     * Failures and connection errors leave the badge as it is.
     */
    JsonCallback<NoticeServiceBean> noticeCallback = new JsonCallback<NoticeServiceBean>() {
        @Override
        public void onSuccess(NoticeServiceBean dado) {
            onNoticeLoaded(dado);
        }

        @Override
        public void onFailure(CommonException.HttpError error) {

        }

        @Override
        public void onConnectError() {

        }

        public void onNoticeLoaded(NoticeServiceBean dado) {

            // Results that arrive after the activity began finishing, null results, and responses
            // whose code is not "0" are dropped; otherwise the badge follows
            // NoticeRepository.hasUnread.
            if (isFinishing()) {
                return;
            }
            if (dado == null) {
                return;
            }
            if (TextUtils.equals(dado.getCode(), "0")) {
                homeNewNotice.setVisibility(NoticeRepository.getInstance().hasUnread(dado) ? View.VISIBLE : View.GONE);
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Dismisses the invitation dialog so its window does not outlive the activity, and
        // unregisters the notice listener before the base teardown.
        if (morePopup != null) {
            morePopup.dismiss();
            morePopup = null;
        }
        NoticeRepository.getInstance().removeListener(noticeCallback);
        super.onDestroy();
    }
}
