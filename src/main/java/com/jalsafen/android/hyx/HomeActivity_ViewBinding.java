/*
 * Connects HomeActivity's annotated fields and click handlers to the views of a layout. The
 * constructor looks up each view by id in source, assigns it to the target's field, and attaches
 * debouncing click listeners that call onClickNews and scanSignIn. unbind reverses this by
 * clearing the fields and detaching those listeners.
 */
package com.jalsafen.android.hyx;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsafen.android.hyx.widget.BottomNavigationView;

public class HomeActivity_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and unbind; unbind uses null to detect a second call.
     */
    private HomeActivity target;

    /**
     * Kept so that unbind can remove their click listeners after the target's fields are cleared.
     */
    private View homeInformationView;
    private View homeScanView;

    public HomeActivity_ViewBinding(HomeActivity target, View source) {
        this.target = target;

        // Each lookup is required: a missing id or a view of the wrong type fails here, with the
        // quoted field name in the message.
        target.bottomMenu = Utils.findRequiredViewAsType(source, R.id.bottom_menu, "field 'bottomMenu'", BottomNavigationView.class);
        target.homeTitle = Utils.findRequiredViewAsType(source, R.id.home_title, "field 'homeTitle'", TextView.class);
        target.homeRadioGroup = Utils.findRequiredViewAsType(source, R.id.home_radiogroup, "field 'homeRadioGroup'", RadioGroup.class);
        View view;
        view = Utils.findRequiredView(source, R.id.home_information, "field 'homeInformation' and method 'onClickNews'");
        target.homeInformation = Utils.castView(view, R.id.home_information, "field 'homeInformation'", FrameLayout.class);
        homeInformationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickNews();
            }
        });
        view = Utils.findRequiredView(source, R.id.home_scan, "field 'homeScan' and method 'scanSignIn'");
        target.homeScan = Utils.castView(view, R.id.home_scan, "field 'homeScan'", ImageView.class);
        homeScanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.scanSignIn();
            }
        });
        target.homeNewNotice = Utils.findRequiredView(source, R.id.home_new_information, "field 'homeNewNotice'");
        target.popupWindowShadow = Utils.findRequiredView(source, R.id.popup_window_shadow, "field 'popupWindowShadow'");
    }

    @Override
    public void unbind() {
        HomeActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bottomMenu = null;
        target.homeTitle = null;
        target.homeRadioGroup = null;
        target.homeInformation = null;
        target.homeScan = null;
        target.homeNewNotice = null;
        target.popupWindowShadow = null;

        homeInformationView.setOnClickListener(null);
        homeInformationView = null;
        homeScanView.setOnClickListener(null);
        homeScanView = null;
    }
}
