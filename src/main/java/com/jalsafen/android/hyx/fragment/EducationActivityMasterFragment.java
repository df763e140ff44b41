/*
 * Hosts the activity tabs. The tab titles come from the home_table_array resource and feed both a
 * StatusPagerAdapter over child fragments and setupTabs.
 */
package com.jalsafen.android.hyx.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.jalsafen.android.hyx.R;
import com.jalsafen.android.hyx.adapter.StatusPagerAdapter;

public class EducationActivityMasterFragment extends BaseTabLayoutFragment {

    StatusPagerAdapter pagerAdapter;

    public static EducationActivityMasterFragment newInstance() {
        EducationActivityMasterFragment fragment = new EducationActivityMasterFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_education_activity_master;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String[] titles = getResources().getStringArray(R.array.home_table_array);
        pagerAdapter = new StatusPagerAdapter(getChildFragmentManager(), titles, false);
        setupTabs(pagerAdapter, titles);
        // Keeps up to two pages on either side of the current tab alive, so switching between
        // nearby tabs does not recreate their views.
        viewpager.setOffscreenPageLimit(2);
    }
}
