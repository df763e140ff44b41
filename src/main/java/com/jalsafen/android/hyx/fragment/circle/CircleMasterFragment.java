/*
 * Hosts the circle pages in a ViewPager and reports each page switch to the host activity.
 * onAttach takes the activity as a CircleCheckedListener. onViewCreated installs a
 * CircleFragmentPagerAdapter built on the child fragment manager and forwards every selected page
 * index to that listener. setCurrentPage switches pages from code, and it also reaches the
 * listener through onPageSelected when the index differs from the current page.
 */
package com.jalsafen.android.hyx.fragment.circle;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.jalsafen.android.hyx.R;
import com.jalsafen.android.hyx.adapter.CircleFragmentPagerAdapter;
import com.jalsafen.android.hyx.application.HYXBaseFragment;
import com.jalsafen.android.hyx.widget.ChildViewPager;

import java.util.HashMap;

/**
 * 圈子主界面
 */

public class CircleMasterFragment extends HYXBaseFragment {

    /**
     * The shared factory instance; Factory's constructor is private.
     */
    public static final Factory FACTORY = new Factory();

    /**
     * Assigned by CircleMasterFragment_ViewBinding and set to null again on unbind.
     */
    @BindView(R.id.viewpager)
    public ChildViewPager viewpager;

    public CircleFragmentPagerAdapter pagerAdapter;

    /**
     * Set in onAttach. onPageSelected calls it with no null check, so the host activity has to
     * provide one.
     */
    public CircleCheckedListener circleCheckedListener;

    public final CircleCheckedListener getCircleCheckedListener() {
        return circleCheckedListener;
    }

    public void setCurrentPage(int item) {
        // Ignored once detached, so a late caller does not drive the pager.
        if (isDetached()) {
            return;
        }
        ChildViewPager childViewPager = viewpager;
        childViewPager.setCurrentItem(item);
    }

    private HashMap viewCache;

    public interface CircleCheckedListener {
        void onCircleSelected(int i);
    }

    /**
     * 工厂方法
     */
    public static final class Factory {

        private Factory() {

        }

        public final CircleMasterFragment newInstance(Bundle bundle) {
            CircleMasterFragment fragment = new CircleMasterFragment();
            fragment.setArguments(bundle);
            return fragment;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        CircleMasterFragment fragment = this;
        Object fragmentCallback = fragment.getActivityAs(CircleMasterFragment.CircleCheckedListener.class);
        fragment.circleCheckedListener = (CircleMasterFragment.CircleCheckedListener) fragmentCallback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the layout_ attributes on the layout's root are not resolved against
        // the container.
        return inflater.inflate(R.layout.fragment_circle_master, null);
    }

    public void clearViewCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ChildViewPager childViewPager = viewpager;
        // Keeps two pages on each side of the current one alive, so up to five page fragments keep
        // their state.
        childViewPager.setOffscreenPageLimit(2);
        // The child fragment manager ties the page fragments to this fragment's lifecycle.
        pagerAdapter = new CircleFragmentPagerAdapter(getChildFragmentManager());

        ChildViewPager childViewPager2 = viewpager;
        CircleFragmentPagerAdapter circleFragmentPagerAdapter = pagerAdapter;
        childViewPager2.setAdapter(circleFragmentPagerAdapter);
        ChildViewPager childViewPager3 = viewpager;
        childViewPager3.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Passes the zero-based page position through unchanged.
                getCircleCheckedListener().onCircleSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
