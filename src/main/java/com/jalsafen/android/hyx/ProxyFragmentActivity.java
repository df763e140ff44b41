/*
 * Shows one of many screens in a single content slot, chosen by an integer screen id and a toolbar
 * title read through the base class's getInt/getString under fixed keys. onCreate binds views and
 * calls initFragmentState, which either finishes (no id) or has showFragment build the matching
 * fragment from the intent extras and push it with addBackStackFragment. That override records
 * each pushed fragment's hashCode against the id it was launched with. A back stack listener then
 * refreshes currentFragment, the title and proxyFragmentId from that map, so toolbar action clicks
 * reach whichever fragment is on top. onNewIntent reads a new id and title and pushes another
 * screen over the existing ones.
 */
package com.jalsafen.android.hyx;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.jalsafen.android.hyx.application.HYXBaseActivity;
import com.jalsafen.android.hyx.application.HYXBaseFragment;
import com.jalsafen.android.hyx.fragment.EditTextFragment;
import com.jalsafen.android.hyx.fragment.NoticeDetailFragment;
import com.jalsafen.android.hyx.fragment.NoticeListFragment;
import com.jalsafen.android.hyx.fragment.VideoRecordListFragment;
import com.jalsafen.android.hyx.fragment.WebViewFragment;
import com.jalsafen.android.hyx.fragment.account.ChangePwdFragment;
import com.jalsafen.android.hyx.fragment.account.DataStatisticsFragment;
import com.jalsafen.android.hyx.fragment.account.IntegralDetailFragment;
import com.jalsafen.android.hyx.fragment.account.IntegralFragment;
import com.jalsafen.android.hyx.fragment.account.MineDetailFragment;
import com.jalsafen.android.hyx.fragment.account.MineEducationActivityMasterFragment;
import com.jalsafen.android.hyx.fragment.account.MineMixDataSelectFragment;
import com.jalsafen.android.hyx.fragment.account.MineSingleDataSelectFragment;
import com.jalsafen.android.hyx.fragment.account.PhoneGetVerifyingCodeFragment;
import com.jalsafen.android.hyx.fragment.account.QuestionnaireCreateChoiceFragment;
import com.jalsafen.android.hyx.fragment.account.QuestionnaireCreateFillFragment;
import com.jalsafen.android.hyx.fragment.account.QuestionnaireCreateFragment;
import com.jalsafen.android.hyx.fragment.account.QuestionnaireFillAnswerListFragment;
import com.jalsafen.android.hyx.fragment.account.QuestionnaireFragment;
import com.jalsafen.android.hyx.fragment.account.QuestionnaireFragment2;
import com.jalsafen.android.hyx.fragment.account.ResetPwdFragment;
import com.jalsafen.android.hyx.fragment.active.ActiveCommentDetailFragment;
import com.jalsafen.android.hyx.fragment.active.ActiveCommentPublishThemeFragment;
import com.jalsafen.android.hyx.fragment.active.ActiveEvaluateTeacherAddFragment;
import com.jalsafen.android.hyx.fragment.active.ActiveEvaluateTeacherViewFragment;
import com.jalsafen.android.hyx.fragment.active.ActiveRecordDetailListFragment;
import com.jalsafen.android.hyx.fragment.active.ActiveSignInGridFragment;
import com.jalsafen.android.hyx.fragment.circle.CircleDetailFragment;
import com.jalsafen.android.hyx.fragment.circle.CircleReplayFragment;
import com.jalsafen.android.hyx.fragment.circle.YTQListFragment;
import com.jalsafen.android.hyx.utils.DialogUtils;
import com.jalsafen.android.hyx.utils.Navigator;

import java.util.HashMap;

public class ProxyFragmentActivity extends HYXBaseActivity {

    /**
     * Maps a pushed fragment's hashCode to the screen id it was opened with, so that when popping
     * the back stack brings an older fragment back to the top, the listener in onCreate can
     * restore proxyFragmentId for it.
     */
    private HashMap<Integer, Integer> fragmentIdMap = new HashMap<>();
    private int proxyFragmentId;
    private String proxyFragmentTitle;
    private HYXBaseFragment currentFragment;

    /**
     * Picks the fragment for a screen id and pushes it into R.id.proxy_fragment_content. Several
     * ids share one fragment class and all receive the same extras, e.g. the nine user fields
     * UserAge through UserXNZW all open MineSingleDataSelectFragment.
     */
    private void showFragment(int proxyFragmentId) {
        HYXBaseFragment fragment = null;
        // Starts as an empty Bundle but is replaced by getIntent().getExtras(), which is null when
        // the intent carries no extras, so factories must accept a null bundle.
        Bundle bundle = new Bundle();
        if (getIntent() != null) {
            bundle = getIntent().getExtras();
        }
        switch (proxyFragmentId) {
            case R.id.WatchRecord:
                fragment = VideoRecordListFragment.newInstance(bundle);
                break;
            case R.id.UserAge:
            case R.id.UserZW:
            case R.id.UserXD:
            case R.id.UserTeacherAge:
            case R.id.UserXQ:
            case R.id.UserXL:
            case R.id.UserZXK:
            case R.id.UserXNJYZW:
            case R.id.UserXNZW:
                fragment = MineSingleDataSelectFragment.newInstance(bundle);
                break;
            case R.id.UserZXKBJ:
            case R.id.UserFXKXX:
                fragment = MineMixDataSelectFragment.newInstance(bundle);
                break;
            case R.id.UserName:
            case R.id.UserPhone:
                fragment = EditTextFragment.newInstance(bundle);
                break;
            case R.id.UserDetail:
                fragment = MineDetailFragment.newInstance();
                break;
            case R.id.NoticeDetailPage:
                fragment = NoticeDetailFragment.newInstance(bundle);
                break;
            case R.id.NoticeListPage:
                fragment = NoticeListFragment.newInstance(bundle);
                break;
            case R.id.WebViewPage:
                fragment = WebViewFragment.Companion.newInstance(bundle);
                break;
            case R.id.DetailPage:
                // Keeps the soft keyboard hidden on entry for this screen; CircleYTQListPage below
                // does the same.
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                fragment = ActiveRecordDetailListFragment.newInstance(bundle);
                break;
            case R.id.EvaluateTeacherPage:
                fragment = ActiveEvaluateTeacherAddFragment.newInstance(bundle);
                break;
            case R.id.ViewEvaluateTeacherPage:
                fragment = ActiveEvaluateTeacherViewFragment.newInstance(bundle);
                break;
            case R.id.SchoolUserGrid:
                fragment = ActiveSignInGridFragment.newInstance(bundle);
                break;
            case R.id.PublishTheme:
                fragment = ActiveCommentPublishThemeFragment.newInstance(bundle);
                break;
            case R.id.CommentDetail:
                fragment = ActiveCommentDetailFragment.newInstance(bundle);
                break;
            case R.id.CircleDetailListPage:
                fragment = CircleDetailFragment.Factory.newInstance(bundle);
                break;
            case R.id.CircleReplayListPage:
                fragment = CircleReplayFragment.factory.newInstance(bundle);
                break;
            case R.id.CircleYTQListPage:
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                fragment = YTQListFragment.Companion.newInstance(bundle);
                break;
            case R.id.GetVerifyingCode:
                fragment = PhoneGetVerifyingCodeFragment.newInstance(bundle);
                break;
            case R.id.ChangePassword:
                fragment = ChangePwdFragment.newInstance(bundle);
                break;
            case R.id.ResetPassword:
                fragment = ResetPwdFragment.newInstance(bundle);
                break;
            case R.id.QuestionnaireList: //  问卷列表
                fragment = QuestionnaireFragment2.Companion.newInstance(bundle);
                break;
            case R.id.QuestionnaireCreate: // 创建问卷
                fragment = QuestionnaireCreateFragment.Companion.createFragment(bundle);
                break;
            case R.id.QuestionnaireCreateFill: // 打开填空题编辑页面
                fragment = QuestionnaireCreateFillFragment.Factory.newInstance(bundle);
                break;
            case R.id.QuestionnaireCreateChoice: // 打开选择题编辑页面
                fragment = QuestionnaireCreateChoiceFragment.Factory.newInstance(bundle);
                break;
            case R.id.QuestionnaireDetail: // 打开问卷详情页面
                fragment = QuestionnaireFragment.factory.newInstance(bundle);
                break;
            case R.id.QuestionnaireCreateFillAnswer:  // 打开答卷列表页面
                fragment = QuestionnaireFillAnswerListFragment.Companion.newInstance(bundle);
                break;
            case R.id.Integral:// 积分页面
                fragment = IntegralFragment.Companion.newInstance(bundle);
                break;
            case R.id.DataStatistics://  数据统计页面
                fragment = DataStatisticsFragment.newInstance(bundle);
                break;
            case R.id.ActivityRecord://  教研活动记录
                fragment = MineEducationActivityMasterFragment.newInstance();
                break;
            case R.id.IntegralDetail:
                fragment = IntegralDetailFragment.Companion.newInstance(bundle);
                break;
            // Unknown ids return here, so addBackStackFragment is never reached with a null
            // fragment.
            default:
                return;
        }
        addBackStackFragment(fragment, R.id.proxy_fragment_content, proxyFragmentTitle);
    }

    /**
     * Reads the screen id and title; -1 means no id was passed, and the activity finishes instead
     * of showing anything.
     */
    private void initFragmentState() {
        proxyFragmentId = getInt("com.jalsafen.android.hyx.ProxyFragmentActivity.ProxyFragmentId", -1);
        proxyFragmentTitle = getString("com.jalsafen.android.hyx.ProxyFragmentActivity.ProxyFragmentTitle", "");
        if (proxyFragmentId == -1) {
            finish();
        } else {
            initToolBar(proxyFragmentTitle);
            // After recreation the FragmentManager restores the fragment into the container
            // itself, so findFragmentById returns it and showFragment is skipped to avoid stacking
            // a second copy.
            currentFragment = (HYXBaseFragment) getSupportFragmentManager().findFragmentById(R.id.proxy_fragment_content);
            if (currentFragment == null) {
                showFragment(proxyFragmentId);
            }
        }
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        // Action item ids equal screen ids (see onCreateOptionsMenu), so each branch forwards the
        // click only when currentFragment has the matching type. Example: on UserPhone the "保存"
        // item has id R.id.UserPhone and calls EditTextFragment.submit().
        toolbar.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == R.id.UserDetail) {
                // 保存个人信息
                if (currentFragment != null && currentFragment instanceof MineDetailFragment) {
                    ((MineDetailFragment) currentFragment).submit();
                }
            } else if (item.getItemId() == R.id.PublishTheme) {
                if (currentFragment != null && currentFragment instanceof ActiveCommentPublishThemeFragment) {
                    ((ActiveCommentPublishThemeFragment) currentFragment).publish();
                }
            } else if (item.getItemId() == R.id.CircleYTQListPage) {
                // 点击发帖按钮
                if (currentFragment != null && currentFragment instanceof YTQListFragment) {
                    ((YTQListFragment) currentFragment).publishCircleTheme();
                }
            } else if (item.getItemId() == R.id.UserPhone) {
                // 修改个人手机号
                if (currentFragment != null && currentFragment instanceof EditTextFragment) {
                    ((EditTextFragment) currentFragment).submit();
                }
            } else if (R.id.menu_questionnaire_create == item.getItemId()) {
                // Asks Navigator to open the QuestionnaireCreate screen with its title rather than
                // acting on the current fragment.
                Navigator.openProxyFragment(ProxyFragmentActivity.this, R.id.QuestionnaireCreate, "新建问卷");
            } else if (R.id.menu_questionnaire_save == item.getItemId()) {  // 新建问卷、设置问卷信息的保存按钮
                // The same save item serves three editor screens; currentFragment is checked
                // against each type in turn and the matching one is told to submit or save.
                if (currentFragment != null && currentFragment instanceof QuestionnaireCreateFillFragment) {
                    ((QuestionnaireCreateFillFragment) currentFragment).submit();
                }
                if (currentFragment != null && currentFragment instanceof QuestionnaireCreateChoiceFragment) {
                    ((QuestionnaireCreateChoiceFragment) currentFragment).submit();
                }
                if (currentFragment != null && currentFragment instanceof QuestionnaireCreateFragment) {
                    ((QuestionnaireCreateFragment) currentFragment).saveQuestionnaire();
                }
            } else if (R.id.menu_questionnaire_edit == item.getItemId()) { // 编辑问卷
                // Editing a published questionnaire needs confirmation; only the "继续" button
                // reaches showEditPage, while "取消" just closes the dialog.
                DialogUtils.showCustomTwoButtonDialog(ProxyFragmentActivity.this,
                        "问卷已发布，编辑问卷将删除所有答卷， 是否继续？",
                        "继续",
                        "取消",
                        (dialog, which) -> {
                            dialog.dismiss();
                            if (currentFragment != null && currentFragment instanceof QuestionnaireFragment) {
                                ((QuestionnaireFragment) currentFragment).showEditPage();
                            }
                        }, (dialog, which) -> dialog.dismiss());
            }
            // Every click is reported as consumed, including ids matching no branch.
            return true;
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_proxy_fragment);
        unbinder = ButterKnife.bind(this);
        initFragmentState();
        // Runs after each push or pop. It re-reads the top fragment so menu clicks and the
        // back-press check target what is now visible.
        getSupportFragmentManager().addOnBackStackChangedListener(() -> {
            // 获取当前显示的Fragment
            currentFragment = (HYXBaseFragment) getSupportFragmentManager().findFragmentById(R.id.proxy_fragment_content);
            proxyFragmentTitle = getCurrentTitle();
            // Only fragments pushed through addBackStackFragment are in the map; for others
            // proxyFragmentId keeps its previous value.
            Integer mappedId = fragmentIdMap.get(currentFragment.hashCode());
            if (mappedId != null) {
                proxyFragmentId = mappedId;
            }
        });
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come first, because getInt/getString and showFragment read getIntent().
        // Unlike initFragmentState there is no -1 check here; an id of -1 falls to showFragment's
        // default and adds nothing.
        setIntent(intent);
        proxyFragmentId = getInt("com.jalsafen.android.hyx.ProxyFragmentActivity.ProxyFragmentId", -1);
        proxyFragmentTitle = getString("com.jalsafen.android.hyx.ProxyFragmentActivity.ProxyFragmentTitle", "");
        setTitle(proxyFragmentTitle);
        showFragment(proxyFragmentId);
    }

    /**
     * Adds at most one always-visible action item, titled per screen and given the screen id as
     * its item id so the click handler in initFragmentState can match it. Only UserDetail,
     * UserPhone, PublishTheme and CircleYTQListPage get an item; any other id leaves the title
     * null and nothing is added.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        int menuIdItem = proxyFragmentId;
        String menuItemTitle = null;
        if (proxyFragmentId == R.id.UserDetail || proxyFragmentId == R.id.UserPhone) {
            menuItemTitle = "保存";
        } else if (proxyFragmentId == R.id.PublishTheme) {
            menuItemTitle = "发布";
        } else if (proxyFragmentId == R.id.CircleYTQListPage) {
            menuItemTitle = "发贴";
        }

        if (!TextUtils.isEmpty(menuItemTitle))
            menu.add(Menu.FIRST, menuIdItem, 1, menuItemTitle)
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * 拦截 backpress  操作
     */
    @Override
    public void onBackPressed() {
        // While currentFragment.isSelectable() returns true, the back press is swallowed entirely
        // and the back stack is not popped.
        if (currentFragment != null && currentFragment.isSelectable()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * 添加  BackStackFragment
     * @param fragment 待加入的 Fragment
     * @param viewId View Id
     * @param title Fragment Title 标题
     */
    @Override
    public void addBackStackFragment(Fragment fragment, int viewId, String title) {
        super.addBackStackFragment(fragment, viewId, title);
        // Stores the id currently in the intent, so this must run after onNewIntent's setIntent
        // for a new screen to be mapped to its own id.
        fragmentIdMap.put(fragment.hashCode(), getInt("com.jalsafen.android.hyx.ProxyFragmentActivity.ProxyFragmentId", -1));
    }
}
