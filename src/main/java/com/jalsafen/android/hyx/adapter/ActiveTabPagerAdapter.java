/*
 * Supplies the two evaluation tabs of an activity: position 0 is a teacher evaluation fragment
 * created with status 1, and position 1 a general evaluation fragment created with status 3. Both
 * fragments get the same activity bean under "EducationActivityBean", and the tab count and labels
 * come from the titles array.
 */
package com.jalsafen.android.hyx.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.android.library.core.helper.BundleHelper;
import com.jalsafen.android.hyx.entry.EducationActivityServiceBean;
import com.jalsafen.android.hyx.fragment.active.ActiveEvaluateFragment;
import com.jalsafen.android.hyx.fragment.active.ActiveEvaluateTeacherFragment;

public class ActiveTabPagerAdapter extends FragmentPagerAdapter {

    String[] titles;
    EducationActivityServiceBean.EducationActivityBean activity;

    public ActiveTabPagerAdapter(FragmentManager fm, EducationActivityServiceBean.EducationActivityBean activity, String[] titles) {
        super(fm);
        this.titles = titles;
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return ActiveEvaluateTeacherFragment.newInstance(new BundleHelper().
                        setInt("status", 1).
                        setSerializable("EducationActivityBean", activity).builder());
            case 1:
                return ActiveEvaluateFragment.newInstance(new BundleHelper().
                        setInt("status", 3).
                        setSerializable("EducationActivityBean", activity).builder());
        }
        // Only positions 0 and 1 build a fragment; other positions return null, so titles should
        // name at most two tabs.
        return null;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position){
        return titles[position];
    }
}
