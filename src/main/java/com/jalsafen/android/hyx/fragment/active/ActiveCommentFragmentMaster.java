/*
 * Hosts the tabbed comment pages for one activity and a button for publishing a new theme.
 * onViewCreated reads the activity from the arguments, builds a pager adapter whose tab titles
 * come from the comment_array resource, and hands both to the base tab setup. The publish click is
 * wired by the generated view binding and opens the theme publishing screen with the same
 * arguments.
 */
package com.jalsafen.android.hyx.fragment.active;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.jalsafen.android.hyx.R;
import com.jalsafen.android.hyx.adapter.ActiveDetailPagerAdapter;
import com.jalsafen.android.hyx.entry.EducationActivityServiceBean;
import com.jalsafen.android.hyx.fragment.BaseTabLayoutFragment;
import com.jalsafen.android.hyx.utils.Navigator;

/**
 * 活动评论 , 含发布主题按钮
 */

public class ActiveCommentFragmentMaster extends BaseTabLayoutFragment {
    ActiveDetailPagerAdapter pagerAdapter;
    EducationActivityServiceBean.EducationActivityBean activityBean;

    public static ActiveCommentFragmentMaster newInstance(Bundle args) {
        ActiveCommentFragmentMaster fragment = new ActiveCommentFragmentMaster();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_active_comment_master;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activityBean = (EducationActivityServiceBean.EducationActivityBean)
                getArgumentsSerializable("EducationActivityBean");
        // The same array feeds the adapter and setupTabs, so the page count and the tab titles
        // stay in step.
        String[] tabs = getResources().getStringArray(R.array.comment_array);
        pagerAdapter = new ActiveDetailPagerAdapter(getChildFragmentManager(),
                activityBean, tabs);
        setupTabs(pagerAdapter, tabs);
    }

    @OnClick(R.id.publish_the_theme)
    void publishTheTheme() {
        // Forwards this fragment's arguments unchanged, so the publish screen gets the same
        // "EducationActivityBean" entry.
        Navigator.openProxyFragmentWithBundle(getActivity(),
                R.id.PublishTheme,
                getString(R.string.publish_the_theme),
                getArguments());
    }
}
