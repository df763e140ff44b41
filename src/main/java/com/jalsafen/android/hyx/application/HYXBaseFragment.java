/*
 * Base fragment that binds ButterKnife and creates a RichMediaToolsUtils in onViewCreated.
 * Activity and permission results go first to that helper and then to every child fragment, which
 * carries the activity's passing of results one level deeper. Page statistics use the concrete
 * class's simple name and are sent to StatService on resume and pause. It also offers checked
 * casts of the host activity and parent fragment, plus page-visibility hooks that do nothing.
 */
package com.jalsafen.android.hyx.application;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.library.core.application.BaseFragment;
import com.android.library.core.utils.RichMediaToolsUtils;
import com.baidu.mobstat.StatService;
import com.jalsafen.android.hyx.entry.UserModuleServiceData;
import com.jalsafen.android.hyx.widget.SelectPagerView;

import java.util.List;

public class HYXBaseFragment extends BaseFragment implements SelectPagerView.PageVisibilityListener {

    /**
     * Empty until onViewCreated sets it. For example, a subclass named HomeFragment reports
     * "HomeFragment".
     */
    protected String pageName = "";
    /**
     * Created in onViewCreated. The two result callbacks call it without a null check, so they
     * expect the view to have been created.
     */
    protected RichMediaToolsUtils richMediaTools;
    protected Unbinder unbinder;

    @SuppressWarnings("unchecked")
    public <T> T getActivityAs(Class<T> viewClass) {
        if (viewClass.isAssignableFrom(getActivity().getClass())) {
            return (T) getActivity();
        } else {
            return null;
        }
    }

    /**
     * True both for a null list and for a list of size zero.
     */
    public boolean isListEmpty(List list) {
        return list == null || list.size() == 0;
    }

    protected UserModuleServiceData.UserModule getUserModule() {
        return HYXApplication.getInstance2().getUserModule();
    }

    @SuppressWarnings("unchecked")
    public <T> T getParentFragmentAs(Class<T> fragmentClass) {
        if (fragmentClass.isAssignableFrom(getParentFragment().getClass())) {
            return (T) getParentFragment();
        } else {
            return null;
        }
    }

    @Override
    public void onPageShown() {
    }

    @Override
    public void onPageHidden() {
    }

    /**
     * Defaults to false, and subclasses override it to opt in.
     */
    public boolean isSelectable() {
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 选取文件处理
        richMediaTools.onActivityResult(requestCode, resultCode, data);

        // 隔层分发
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        // Children get the result after richMediaTools has seen it. A child that is also a
        // HYXBaseFragment repeats this step, so the result reaches every level of nesting.
        for (Fragment fragment : fragments) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // 百度统计
        StatService.onPageEnd(getActivity(), pageName);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The helper sees the permission result before any child fragment does.
        richMediaTools.onRequestPermissionsResult(
                requestCode, permissions, grantResults);
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 百度统计
        StatService.onPageStart(getActivity(), pageName);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Set before onResume runs, so onPageStart and onPageEnd both report the subclass name.
        pageName = getClass().getSimpleName();
        unbinder = ButterKnife.bind(this, view);

        // A new helper is made each time the view is created, tied to the current activity.
        richMediaTools = new RichMediaToolsUtils(getActivity());
    }
}
