/*
 * Tracks live activities in creation order through lifecycle callbacks and counts activity starts
 * and stops to tell when the app comes back from the background. The single instance comes from
 * getDefault, and init must register the callbacks before any activity is tracked. clear finishes
 * every tracked activity, and getTopActivity returns the last one created.
 */
package com.android.library.core.application;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.LinkedList;

/**
 * 用于Activity管理和应用程序状态管理
 */
public class ActivityManager {

    /**
     * Created on first call to getDefault.
     */
    private static ActivityManager instance;
    /**
     * The last entry is the most recently created live activity, not necessarily the one on
     * screen.
     */
    private LinkedList<Activity> mActivities = new LinkedList<>();
    /**
     * Both counters only grow; their equality, not their size, signals that the app is in the
     * background.
     */
    private int stopped;
    private int started;
    private boolean backFromBackground;
    /**
     * 监听activity生命周期，在init()中注册
     */
    private final Application.ActivityLifecycleCallbacks activityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            addActivity(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            // Evaluated before the increment: equal counts mean every started activity has
            // stopped, and stopped above zero rules out the first launch.
            backFromBackground = started == stopped && stopped > 0;
            started = started + 1;
        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {
            stopped = stopped + 1;
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            removeActivity(activity);
        }
    };

    private ActivityManager() {

    }

    /**
     * 单例方式初始化
     */
    public static ActivityManager getDefault() {
        if (instance == null) {
            synchronized (ActivityManager.class) {
                instance = new ActivityManager();
            }
        }

        return instance;

    }

    /**
     * 添加Activity
     */
    public void addActivity(Activity activity) {
        mActivities.add(activity);
    }

    /**
     * 关闭所有Activity
     */
    public void clear() {
        // finish only schedules the close; each activity leaves the list later, in
        // onActivityDestroyed.
        for (Activity activity : mActivities) {
            activity.finish();
        }
    }

    /**
     * 获取当前栈顶的Activity
     */
    public Activity getTopActivity() {
        // Throws NoSuchElementException when no activity is tracked, such as before init or after
        // all are destroyed.
        return mActivities.getLast();
    }

    /**
     * 初始化
     */
    public void init(CoreApplication application) {
        application.registerActivityLifecycleCallbacks(activityLifecycleCallbacks);

    }

    /**
     * 判断app是否从后台回到前台
     */
    public boolean isApplicationBackFromBackground() {
        // Example with one activity: launch gives started 1, stopped 0, so false. Going home makes
        // stopped 1. Returning starts an activity while started equals stopped, so true. Starting
        // another activity while in foreground makes it false again.
        return backFromBackground;
    }

    /**
     * 移除Activity
     */
    public void removeActivity(Activity activity) {
        mActivities.remove(activity);
    }
}
