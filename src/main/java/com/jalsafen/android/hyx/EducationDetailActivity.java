/*
 * Shows the detail screen for one education activity: a tab bar built from a string array, a
 * content area for the selected tab's page, and a sign-in status label. onCreate needs the
 * activity bean from the launch data; it then builds the tabs and queries the user's sign-in
 * state. Selecting a tab maps its title to a fragment type, reuses any instance already in
 * fragmentCache, and hands the page swap to runOnResumedStatus. The sign-in result is kept in
 * signState and exposed by getSignState, and each query outcome is reported through
 * EventDispatcher.
 */
package com.jalsafen.android.hyx;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.library.core.http.CommonException;
import com.android.library.core.http.JsonCallback;
import com.android.library.core.http.RetrofitManager;
import com.android.library.core.utils.ToastUtils;
import com.jalsafen.android.hyx.application.HYXBaseActivity;
import com.jalsafen.android.hyx.application.HYXBaseFragment;
import com.jalsafen.android.hyx.data.ActivityDetailCache;
import com.jalsafen.android.hyx.data.EventDispatcher;
import com.jalsafen.android.hyx.entry.EducationActivityServiceBean;
import com.jalsafen.android.hyx.entry.QueryTeacherSignServiceBean;
import com.jalsafen.android.hyx.entry.UserModuleServiceData;
import com.jalsafen.android.hyx.fragment.active.ActiveCommentFragmentMaster;
import com.jalsafen.android.hyx.fragment.active.ActiveNoticeFragment;
import com.jalsafen.android.hyx.fragment.active.ActiveRecordMasterFragment;
import com.jalsafen.android.hyx.fragment.active.ActiveResourcesFragment;
import com.jalsafen.android.hyx.fragment.active.ActiveSignInFragment;
import com.jalsafen.android.hyx.fragment.active.EvaluateFragment;
import com.jalsafen.android.hyx.presenter.DoSignPresenter;
import com.jalsafen.android.hyx.service.EducationActivityService;
import com.jalsafen.android.hyx.utils.CommonUtils;

import retrofit2.Call;

public class EducationDetailActivity extends HYXBaseActivity implements TabLayout.OnTabSelectedListener, DoSignPresenter.SignCallback {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    /**
     * Filled in setupTabs. Tab positions index into it, so it must be set before any tab is
     * selected.
     */
    String[] tabTitles;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    /**
     * Passed to setupTabs, where it only picks the initial toolbar title.
     */
    int currentTab = 0;
    @BindView(R.id.sign_state)
    TextView signTextView;
    EducationActivityServiceBean.EducationActivityBean activity;
    /**
     * Holds "0" when signed in, "-1007" when not, "-1" for other server codes, or a message text
     * after a network or HTTP failure. It stays empty until the first reply.
     */
    String signState="";

    Call<QueryTeacherSignServiceBean> signCall;
    //需要保存切换Tab焦点恢复的Fragment
    android.support.v4.util.ArrayMap<String, HYXBaseFragment> fragmentCache = new android.support.v4.util.ArrayMap<>();

    /**
     * One tab per title. The toolbar starts with the title at currentTab, and onTabSelected(child) runs
     * directly so a fragment appears without waiting for a user selection.
     */
    private void setupTabs(int currentTab) {
        tabTitles = getResources().getStringArray(R.array.education_detail_array);
        for (String title : tabTitles) {
            tabLayout.addTab(tabLayout.newTab().setCustomView(createTabView(title)));
        }
        initToolBar(tabTitles[currentTab]);
        // Registered after all tabs are added, so any selection made while adding them does not
        // reach onTabSelected; the explicit call below shows the first page.
        tabLayout.addOnTabSelectedListener(this);
        TabLayout.Tab child = tabLayout.getTabAt(0);
        onTabSelected(child);
    }

    /**
     * Maps a tab title to its page. A title not listed here gives null, so the array's titles must
     * match these cases.
     */
    private HYXBaseFragment createFragment(String tag, Bundle args) {
        switch (tag) {
            case "教研通知":
                return ActiveNoticeFragment.newInstance(args);
            case "签到管理":
                return ActiveSignInFragment.newInstance(args);
            case "活动资源":
                return ActiveResourcesFragment.newInstance(args);
            case "活动评价":
                return EvaluateFragment.newInstance(args);
            case "活动讨论":
                return ActiveCommentFragmentMaster.newInstance(args);
            case "活动实录":
                return ActiveRecordMasterFragment.newInstance(args);
            default:
                break;
        }
        return null;
    }

    public View createTabView(String tabName) {
        View view = LayoutInflater.from(this).inflate(R.layout.tab_item, null);
        TextView txt_title = (TextView) view.findViewById(R.id.text);
        // The one-argument setTextSize uses scaled pixels, so this is 15sp.
        txt_title.setTextSize(15);
        txt_title.setText(tabName);
        return view;
    }

    public void querySign() {
        // Any earlier sign query is cancelled, so at most one is pending.
        CommonUtils.cancelCall(signCall);
        UserModuleServiceData.UserModule userModule = getUserModule();
        signCall = RetrofitManager.getRetrofit().create(EducationActivityService.class)
                .mySign(userModule.getUserInfo().getManagerId(), activity.getActId());
        signCall.enqueue(new JsonCallback() {
            public void handleResponse(QueryTeacherSignServiceBean response) {
                if (isFinishing()) {
                    return;
                }
                // Code "0" means signed in and "-1007" means not signed in; any other code stores
                // "-1" and shows the message. Every branch then posts a like-changed event with
                // false for this activity.
                if (TextUtils.equals(response.getCode(), "0")) {
                    if(signTextView!=null) {
                        signTextView.setText("已签到");
                    }
                    signState="0";

                } else if(TextUtils.equals(response.getCode(), "-1007")) {
                    signState="-1007";
                    signTextView.setText("未签到");

                } else{
                    signState="-1";
                    ToastUtils.showToast(EducationDetailActivity.this, response.getMessage() == null ? "" : response.getMessage());
                }

                EventDispatcher.getInstance().notifyLikeChanged(activity.getActId(), false);
            }

            @Override
            public void onConnectError() {
                if (isFinishing()) {
                    return;
                }

                // On a network failure signState takes the no-network message rather than a code,
                // so its value is not limited to the three codes above.
                signState=getResources().getString(R.string.no_network_available);
                EventDispatcher.getInstance().notifyLikeChanged(activity.getActId(), false);
            }

            @Override
            public void onFailure(CommonException.HttpError error) {
                if (isFinishing()) {
                    return;
                }

                signState=error.errorMessage;
                EventDispatcher.getInstance().notifyLikeChanged(activity.getActId(), false);
            }

            @Override
            public void onSuccess(Object o) {
                handleResponse((QueryTeacherSignServiceBean) o);
            }
        });
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The tab's position indexes tabTitles. The title is both the toolbar text and the cache
        // key.
        final String title = tabTitles[tab.getPosition()];
        final Bundle extras = getIntent().getExtras();

        toolbarTitle.setText(title);
        // The page swap is not done at once: it is passed to runOnResumedStatus, keyed by the
        // title's hash.
        runOnResumedStatus(title.hashCode(), () -> {
            HYXBaseFragment fragment = fragmentCache.get(title);
            // Each title gets one fragment for the life of this screen, so returning to a tab
            // shows that same instance again.
            if (fragment == null) {
                fragment = createFragment(title, extras);
                fragmentCache.put(title, fragment);
            }

            replaceFragment(fragment, R.id.fragment_page_content);
        });
    }

    public String getSignState(){
        return signState;
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onSignSucceeded(String actId){
        querySign();
        EventDispatcher.getInstance().notifyLikeChanged(actId, true);
    }

    @Override
    public void onSignError(String msg){
        ToastUtils.showToast(this,msg);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_education_deatil);
        unbinder = ButterKnife.bind(this);

        // Without the serialized bean the screen cannot build its tabs or query sign-in, so it
        // closes and returns before doing either.
        activity=(EducationActivityServiceBean.EducationActivityBean)getSerializable("EducationActivityBean");
        if(activity==null){
            finish();
            return;
        }
        // The label stays blank until the first query reply sets it.
        signTextView.setText("");
        setupTabs(currentTab);
        querySign();
    }

    @Override
    protected void onDestroy() {
        // Clears the callbacks held by the shared ActivityDetailCache and cancels the pending sign
        // query before teardown.
        ActivityDetailCache.getInstance().clearCallbacks();
        CommonUtils.cancelCall(signCall);
        super.onDestroy();
    }
}
