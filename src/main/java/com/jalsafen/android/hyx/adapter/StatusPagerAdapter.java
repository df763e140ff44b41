/*
 * Supplies a ViewPager with education activity list fragments, one per level, titled from the
 * given array. getItem builds each page's arguments: actLevel "1" to "3" for pages 0 to 2, and
 * status 3 for admins, otherwise 1, 0 and 2 for those pages in turn.
 */
package com.jalsafen.android.hyx.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.android.library.core.helper.BundleHelper;
import com.jalsafen.android.hyx.fragment.EducationActivityListFragment;

/**
 * 教育活动状态页适配器
 *
 */

public class StatusPagerAdapter extends FragmentPagerAdapter {

    /** 是否为管理员 */
    boolean isAdmin;
    /** 标题 */
    String[] titles;

    public StatusPagerAdapter(FragmentManager fm, String[] titles, boolean isadmin) {
        super(fm);
        this.isAdmin = isadmin;
        this.titles = titles;
    }

    // 按页码创建对应级别的活动列表页
    @Override
    public Fragment getItem(int position) {
        if(position == 0) {
            return EducationActivityListFragment.newInstance(new BundleHelper().setInt("status", isAdmin ? 3 : 1).setString("actLevel", "1").builder());
        } else if (position ==1) {
            return EducationActivityListFragment.newInstance(new BundleHelper().setInt("status", isAdmin ? 3 : 0).setString("actLevel", "2").builder());
        } else if (position == 2) {
            return EducationActivityListFragment.newInstance(new BundleHelper().setInt("status", isAdmin ? 3 : 2).setString("actLevel", "3").builder());
        }
        // Pages past 2 get null, and getCount follows the length of titles, so titles should hold
        // no more than three entries.
        return null;
    }

    @Override
    public int getCount() {
        return titles.length ;
    }

    @Override
    public CharSequence getPageTitle(int position)
    {
        return titles[position]  ;
    }
}
