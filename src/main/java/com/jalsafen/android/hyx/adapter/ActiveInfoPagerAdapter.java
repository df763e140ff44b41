/*
 * Builds the two pages of an activity's record view: position 0 is a photo record fragment and
 * position 1 a video record fragment. Each receives the same activity bean as a serializable
 * argument under "EducationActivityBean". Page count and page titles are both read from the titles
 * array given to the constructor, so that array fixes how many tabs the pager asks for.
 */
package com.jalsafen.android.hyx.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.android.library.core.helper.BundleHelper;
import com.jalsafen.android.hyx.entry.EducationActivityServiceBean;
import com.jalsafen.android.hyx.fragment.active.ActiveRecordPhotoFragment;
import com.jalsafen.android.hyx.fragment.active.ActiveRecordVideoFragment;

public class ActiveInfoPagerAdapter extends FragmentPagerAdapter {

    String[] titles;
    EducationActivityServiceBean.EducationActivityBean activity;

    public ActiveInfoPagerAdapter(FragmentManager fm, EducationActivityServiceBean.EducationActivityBean activity, String[] titles) {
        super(fm);
        this.titles = titles;
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return ActiveRecordPhotoFragment.newInstance(new BundleHelper().
                        setSerializable("EducationActivityBean", activity).
                        builder());
            case 1:
                return ActiveRecordVideoFragment.newInstance(new BundleHelper().
                        setSerializable("EducationActivityBean", activity).
                        builder());
        }
        // Any position beyond the two handled cases returns null, so titles should not list more
        // than two pages.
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
