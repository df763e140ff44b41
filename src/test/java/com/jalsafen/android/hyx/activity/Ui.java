package com.jalsafen.android.hyx.activity;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.jalsafen.android.hyx.R;

/** What a user of the activity screens sees. */
final class Ui {

    static final String T101 = "初中数学同课异构研讨";
    static final String T102 = "小学语文公开课";
    static final String T103 = "校本研修：作业设计";
    static final String T104 = "高中物理实验教学专题讲座";

    private Ui() {
    }

    /** The page of the pager the user sees now. */
    static View shownPage(Activity activity) {
        ViewPager pager = activity.findViewById(R.id.viewpager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getCurrentItem() * pager.getWidth()) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page shown");
    }
}
