/*
 * ViewPager that can have swiping switched off and that tells fragments implementing
 * PageVisibilityListener when they are shown or hidden. Both setCurrentItem overloads call
 * updateFragmentLifecycle after the page change. That method compares the adapter's fragment at
 * the new position with the last one recorded. Page changes made other than through these
 * overloads trigger no callbacks.
 */
package com.jalsafen.android.hyx.widget;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.jalsafen.android.hyx.application.HYXBaseFragment;

public class SelectPagerView extends android.support.v4.view.ViewPager {

    private boolean pagingEnabled = true;
    private Fragment currentFragment;

    public SelectPagerView(Context context) {
        super(context);
    }

    public SelectPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 更新fragment可见和不可见状态
     *
     * @param position
     */
    private void updateFragmentLifecycle(int position) {
        // Only adapters of type FragmentPagerAdapter are handled; with any other adapter no callbacks fire and
        // currentFragment stays unchanged.
        if (null != getAdapter() && getAdapter() instanceof android.support.v4.app.FragmentPagerAdapter) {
            // An empty adapter returns early and leaves currentFragment as it was.
            if (getAdapter().getCount() <= 0)
                return;

            Fragment fragment =
                    ((android.support.v4.app.FragmentPagerAdapter) getAdapter()).getItem(position);//得到当前的fragment
            // Only a change of fragment fires callbacks, so selecting the same page twice does
            // nothing.
            if (currentFragment != fragment) {
                // The old fragment is told it is hidden only when it is resumed.
                if (currentFragment instanceof PageVisibilityListener && null != currentFragment && currentFragment.isResumed())//判断活动状态
                    ((PageVisibilityListener) currentFragment).onPageHidden();//隐藏
                // The new fragment is told it is shown when it is resumed, or whenever it is an
                // HYXBaseFragment.
                if (null != fragment && fragment instanceof PageVisibilityListener && (fragment.isResumed() || fragment instanceof HYXBaseFragment))
                    ((PageVisibilityListener) fragment).onPageShown();//可见
                currentFragment = fragment;
            }
        }
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);//viewpage设置当前页
        updateFragmentLifecycle(item);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
        updateFragmentLifecycle(item);
    }

    public void setPagingEnabled(boolean b) {
        pagingEnabled = b;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // With paging disabled, touches are neither consumed nor intercepted, so swipes cannot
        // change the page while child views still receive their events.
        return this.pagingEnabled && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return this.pagingEnabled && super.onInterceptTouchEvent(ev);
    }

    public interface PageVisibilityListener {
        void onPageShown();

        void onPageHidden();
    }

}
