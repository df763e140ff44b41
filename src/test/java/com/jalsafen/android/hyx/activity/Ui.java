package com.jalsafen.android.hyx.activity;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalsafen.android.hyx.AppRunner;
import com.jalsafen.android.hyx.R;

import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import static org.robolectric.Shadows.shadowOf;

/** What a user of the activity screens sees and taps. */
final class Ui {

    static final String T101 = "初中数学同课异构研讨";
    static final String T102 = "小学语文公开课";
    static final String T103 = "校本研修：作业设计";
    static final String T104 = "高中物理实验教学专题讲座";

    private Ui() {
    }

    static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** The visible TextView whose text contains this, or null. */
    static TextView find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static TextView await(View root, String text) throws Exception {
        AppRunner.waitFor(() -> find(root, text) != null, 10000);
        return find(root, text);
    }

    /** Taps the text: the nearest clickable view that holds it. */
    static void tap(View root, String text) throws Exception {
        View view = await(root, text);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        AppRunner.waitFor(() -> true, 50);
    }

    /** Taps the list row (a direct child of a RecyclerView) that shows this text. */
    static void tapRow(View root, String text) throws Exception {
        View view = await(root, text);
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        view.performClick();
        AppRunner.waitFor(() -> true, 50);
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

    static View popup() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup.getContentView();
    }

    /** A GET of the server's stand-in, as text. */
    static String get(String path) throws Exception {
        try (InputStream in = new URL(System.getProperty("hyx.server") + path).openStream()) {
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }
}
