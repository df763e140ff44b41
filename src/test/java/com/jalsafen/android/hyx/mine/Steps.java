package com.jalsafen.android.hyx.mine;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalsafen.android.hyx.AppRunner;

/** Steps a user takes on the 我的 screens of issue 13. */
final class Steps {

    private Steps() {
    }

    /** Taps the view showing exactly this text (its nearest clickable parent), as a finger would. */
    static void tapText(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" on " + activity.getClass().getSimpleName() + ": " + texts(activity));
        }
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static boolean shows(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text) != null;
    }

    static java.util.List<String> texts(Activity activity) {
        return AppRunner.visibleTexts(activity.getWindow().getDecorView());
    }

    /** Waits until the screen shows the text. */
    static void await(Activity activity, String text) throws Exception {
        try {
            AppRunner.waitFor(() -> shows(activity, text), 10000);
        } catch (AssertionError e) {
            throw new AssertionError("no \"" + text + "\" on " + activity.getClass().getSimpleName() + ": " + texts(activity));
        }
    }

    /** Home → 我的 → the named row; returns the page it opens. */
    static Activity openMineRow(String row) throws Exception {
        Activity home = AppRunner.loginToHome("zhangsan", "Abc12345");
        tapText(home, "我的");
        await(home, row);
        tapText(home, row);
        return AppRunner.follow(home);
    }

    /** The list row (the RecyclerView's child) that shows this text. */
    static View row(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        while (!(view.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Taps a toolbar action (e.g. 保存) of the screen. */
    static void tapAction(Activity activity, String title) throws Exception {
        await(activity, title);
        View view = find(activity.getWindow().getDecorView(), title);
        if (!(view instanceof android.support.v7.view.menu.ActionMenuItemView)) {
            throw new AssertionError("no action " + title);
        }
        view.performClick();
    }

    /** Creates a questionnaire of zhangsan's as another device of his would: POST ques/save. */
    static void saveQuestionnaire(String title) throws Exception {
        String json = "[{\"asType\":\"1\",\"asSubject\":\"学段\",\"asOption\":[{\"asTagContent\":\"小学\",\"asTag\":\"\"}]}]";
        String body = "managerId=m1012&tsSubject=" + java.net.URLEncoder.encode(title, "UTF-8")
                + "&answJson=" + java.net.URLEncoder.encode(json, "UTF-8");
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(AppRunner.server().baseUrl() + "ques/save").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        c.getOutputStream().write(body.getBytes("UTF-8"));
        if (c.getResponseCode() != 200) {
            throw new AssertionError("ques/save " + c.getResponseCode());
        }
    }
}
