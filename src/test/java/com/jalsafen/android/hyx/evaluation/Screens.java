package com.jalsafen.android.hyx.evaluation;

import android.view.View;
import android.view.ViewGroup;

/** What the evaluation tests share: the screen, the activity, views by type. */
final class Screens {

    /** A tall screen, so a whole page and its lists are laid out without scrolling. */
    static final String TALL = "w360dp-h1800dp";

    static final String THEME_101 = "初中数学同课异构研讨";

    private Screens() {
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
}
