/*
 * Supplies the three pages of a ViewPager: position 0 builds YTQListFragment, 1 NewsListFragment
 * and 2 AnnouncementListFragment. Each page is made through its class's factory object with null
 * arguments.
 */
package com.jalsafen.android.hyx.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.jalsafen.android.hyx.fragment.LRecyclerViewFragment;
import com.jalsafen.android.hyx.fragment.circle.AnnouncementListFragment;
import com.jalsafen.android.hyx.fragment.circle.NewsListFragment;
import com.jalsafen.android.hyx.fragment.circle.YTQListFragment;

public class CircleFragmentPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

    private final FragmentManager fragmentManager;

    public CircleFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
        fragmentManager = fm;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls getItem only when the fragment manager holds no fragment for
        // that position yet, so a new instance is not built on every swipe.
        LRecyclerViewFragment fragment = null;
        switch (position) {
            case 0:
                fragment = YTQListFragment.Companion.newInstance(null);
                break;
            case 1:
                fragment = NewsListFragment.factory.newInstance(null);
                break;
            case 2:
                fragment = AnnouncementListFragment.FACTORY.newInstance(null);
                break;
            default:
                return null;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return 3;
    }
}
