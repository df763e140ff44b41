/*
 * Hosts the sign-in tabs for one activity. The titles come from sign_in_array, and a pager adapter
 * built with the child fragment manager, the activity from the arguments and those titles is
 * passed to setupTabs.
 */
package com.jalsafen.android.hyx.fragment.active;

import android.os.Bundle;
import android.view.View;

import com.jalsafen.android.hyx.R;
import com.jalsafen.android.hyx.adapter.EducationActivityPagerAdapter;
import com.jalsafen.android.hyx.entry.EducationActivityServiceBean;
import com.jalsafen.android.hyx.fragment.BaseTabLayoutFragment;

public class ActiveSignInFragment extends BaseTabLayoutFragment {
    EducationActivityPagerAdapter pagerAdapter;

    public static ActiveSignInFragment newInstance(Bundle bundle) {
        ActiveSignInFragment fragment = new ActiveSignInFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_active_signin_master;
    }

    EducationActivityServiceBean.EducationActivityBean activity;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity = (EducationActivityServiceBean.EducationActivityBean) getArgumentsSerializable("EducationActivityBean");
        // The same array goes to both the pager adapter and setupTabs, so the tabs and pages are
        // built from one list of titles.
        String[] signStatsuArray = getResources().getStringArray(R.array.sign_in_array);
        // The child fragment manager keeps the tab pages nested inside this fragment.
        pagerAdapter = new EducationActivityPagerAdapter(getChildFragmentManager(), activity, signStatsuArray);
        setupTabs(pagerAdapter,signStatsuArray);
    }

}
