/*
 * Builds the tab pages of an education activity. Each tab gets a status number and the activity
 * bean in a Bundle. The activity's type and participant decide whether a school sign-up or a
 * teacher sign-up fragment shows the page. The number of tabs and their titles come from the
 * titles array.
 */
package com.jalsafen.android.hyx.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.android.library.core.helper.BundleHelper;
import com.jalsafen.android.hyx.entry.EducationActivityServiceBean;
import com.jalsafen.android.hyx.fragment.active.ActiveSignSchoolFragment;
import com.jalsafen.android.hyx.fragment.active.ActiveSignTeacherFragment;

public class EducationActivityPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
    String[] titles;
    EducationActivityServiceBean.EducationActivityBean activity;

    public EducationActivityPagerAdapter(FragmentManager fm, EducationActivityServiceBean.EducationActivityBean activity, String[] titles) {
        super(fm);
        this.titles = titles;
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {

        // Tab position to the status value handed to the page fragment
        int status = 0;
        // Tabs 0, 1 and 2 map to status 1, 2 and 3; any later tab keeps status 0, for example
        // position 3 when four titles are given.
        switch (position) {
            case 0:
                status = 1;
                break;
            case 1:
                status = 2;
                break;
            case 2:
                status = 3;
                break;
        }

        // Only act type "1" with participant 1 gets the school fragment; every other combination,
        // such as type "1" with participant 2, gets the teacher fragment with the same bundle
        // keys.
        if (activity.getActType().equals("1") && activity.getActParticipant() == 1) {
            Bundle bundle = new BundleHelper().setInt("status", status).setSerializable("EducationActivityBean", activity).builder();
            return ActiveSignSchoolFragment.newInstance(bundle);
        } else {
            Bundle bundle = new BundleHelper().setInt("status", status).setSerializable("EducationActivityBean", activity).builder();
            return ActiveSignTeacherFragment.newInstance(bundle);
        }
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
