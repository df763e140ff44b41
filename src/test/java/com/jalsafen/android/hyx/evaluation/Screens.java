package com.jalsafen.android.hyx.evaluation;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v7.view.menu.ActionMenuItemView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalsafen.android.hyx.AppRunner;
import com.jalsafen.android.hyx.EducationDetailActivity;
import com.jalsafen.android.hyx.R;

/** Steps the activity jobs share: from Home to an activity's detail and one of its tabs. */
final class Screens {

    /** A tall screen, so a whole page and its lists are laid out without scrolling. */
    static final String TALL = "w360dp-h1800dp";

    static final String THEME_101 = "初中数学同课异构研讨";

    private Screens() {
    }

    /** Logs in, taps the activity on the Home list and opens its detail. */
    static EducationDetailActivity openDetail(String account, String theme) throws Exception {
        Activity home = AppRunner.loginToHome(account, "Abc12345");
        View root = home.getWindow().getDecorView();
        AppRunner.waitFor(() -> findText(root, theme) != null, 10000);
        rowOf(findText(root, theme)).performClick();
        return (EducationDetailActivity) AppRunner.follow(home);
    }

    /** Selects the tab with this title on the detail screen and lets its calls answer. */
    static void selectTab(EducationDetailActivity detail, String title) throws Exception {
        AppRunner.waitFor(() -> !detail.getSignState().isEmpty(), 10000);
        TabLayout tabs = detail.findViewById(R.id.tab_layout);
        String[] titles = detail.getResources().getStringArray(R.array.education_detail_array);
        for (int i = 0; i < titles.length; i++) {
            if (titles[i].equals(title)) {
                tabs.getTabAt(i).select();
            }
        }
        AppRunner.waitFor(() -> true, 100);
    }

    /** Waits until a list row showing this text is on the screen, and returns the row. */
    static View waitForRow(Activity activity, String text) throws Exception {
        View root = activity.getWindow().getDecorView();
        AppRunner.waitFor(() -> findText(root, text) != null, 10000);
        return rowOf(findText(root, text));
    }

    static TextView findText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Like AppRunner.waitFor, past Robolectric's "Broadcast already finished" from the upload service's ordered broadcasts. */
    static void waitThroughBroadcasts(java.util.concurrent.Callable<Boolean> condition, long timeoutMillis) throws Exception {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (true) {
            try {
                AppRunner.waitFor(condition, Math.max(0, end - System.currentTimeMillis()));
                return;
            } catch (IllegalStateException e) {
                if (!"Broadcast already finished".equals(e.getMessage())) {
                    throw e;
                }
            }
        }
    }

    /** Taps the toolbar action with this title. */
    static void tapAction(Activity activity, String title) throws Exception {
        View root = activity.getWindow().getDecorView();
        AppRunner.waitFor(() -> find(root, ActionMenuItemView.class) != null, 5000);
        ActionMenuItemView action = find(root, ActionMenuItemView.class);
        if (!title.contentEquals(action.getText())) {
            throw new AssertionError("no action " + title);
        }
        action.performClick();
    }

    /** The view and all views under it. */
    static java.util.List<View> all(View view) {
        java.util.List<View> out = new java.util.ArrayList<>();
        out.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(all(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /** The first shown view of this type under root. */
    static <T> T find(View root, Class<T> type) {
        for (View v : all(root)) {
            if (type.isInstance(v) && v.isShown()) {
                return type.cast(v);
            }
        }
        return null;
    }

    static <T> T ancestor(View view, Class<T> type) {
        while (!type.isInstance(view)) {
            view = (View) view.getParent();
        }
        return type.cast(view);
    }

    /** The list row (a direct child of a RecyclerView) that holds this view. */
    static View rowOf(View view) {
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }
}
