/*
 * Supplies the two pages of a view pager for one education activity, each a comment list fragment
 * built from the same activity bean. The page count and tab labels come from the titles array.
 * getItem builds fragments only for positions 0 and 1, passing an int "status" of 0 or 1, so the
 * two pages differ only in that argument.
 */
package com.jalsafen.android.hyx.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.android.library.core.helper.BundleHelper;
import com.jalsafen.android.hyx.entry.EducationActivityServiceBean;
import com.jalsafen.android.hyx.fragment.active.ActiveCommentListFragment;

public class ActiveDetailPagerAdapter extends FragmentPagerAdapter {

    String[] titles;
    EducationActivityServiceBean.EducationActivityBean activity;

    public ActiveDetailPagerAdapter(FragmentManager fm, EducationActivityServiceBean.EducationActivityBean activity, String[] titles) {
        super(fm);
        this.titles = titles;
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                // The activity bean goes in as a serializable under "EducationActivityBean", the
                // same key the other pager adapters use.
                return ActiveCommentListFragment.newInstance(new BundleHelper().
                        setInt("status", 0).
                        setSerializable("EducationActivityBean", activity).builder());
            case 1:
                return ActiveCommentListFragment.newInstance(new BundleHelper().
                        setInt("status", 1).
                        setSerializable("EducationActivityBean", activity).builder());
        }
        // Positions other than 0 and 1 produce null, so titles is expected to hold no more than
        // two labels.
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
