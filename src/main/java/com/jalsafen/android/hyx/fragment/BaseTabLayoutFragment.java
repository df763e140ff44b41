/*
 * Base for fragments whose layout, given by getLayoutId, holds a TabLayout above a ViewPager,
 * bound into the two public fields. Subclasses call setupTabs once the views are bound, passing
 * the adapter and one title per page. Each tab then shows an inflated tab_item view with that
 * title.
 */
package com.jalsafen.android.hyx.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.jalsafen.android.hyx.R;
import com.jalsafen.android.hyx.application.HYXBaseFragment;

public  abstract class BaseTabLayoutFragment extends HYXBaseFragment {

    @BindView(R.id.tab_layout)
    public TabLayout tabLayout;
    @BindView(R.id.viewpager)
    public ViewPager viewpager;

    public abstract int getLayoutId();

    public View createTabView(String text) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.tab_item, null);
        TextView textView = (TextView) view.findViewById(R.id.text);
        textView.setTextSize(15);
        textView.setText(text);
        return view;
    }

    protected void setupTabs(PagerAdapter adapter, String[] tabList) {
        // Keeping every page alive means that switching tabs never rebuilds a page.
        viewpager.setOffscreenPageLimit(tabList.length);
        viewpager.setAdapter(adapter);
        // Must run after setAdapter so that the tabs exist. The adapter needs at least
        // tabList.length pages, or getTabAt returns null.
        tabLayout.setupWithViewPager(viewpager);
        for (int i = 0; i < tabList.length; i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            tab.setCustomView(createTabView(tabList[i]));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
