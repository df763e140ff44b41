/*
 * Wraps an activity's support FragmentManager for adding, replacing, showing and hiding fragments,
 * and for reading back-stack titles. The constructor captures the manager and registers a
 * back-stack listener. Every back-stack entry it creates is named after the activity's simple
 * class name. addFragment clears the whole back stack before adding, addBackStackFragment records
 * a replace that back navigation can undo, and getTitle reads the breadcrumb titles those entries
 * carry.
 */
package com.android.library.core.helper;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

public class FragmentHelper {
    private String backStackName;
    private FragmentManager fragmentManager;

    public FragmentHelper(FragmentActivity activity) {
        // Shared name for every entry pushed by addBackStackFragment.
        backStackName = activity.getClass().getSimpleName();
        fragmentManager = activity.getSupportFragmentManager();
        fragmentManager.addOnBackStackChangedListener(mOnBackStackChangedListener);
    }

    /**
     * Field initializers run before the constructor body, so this listener already exists when the
     * constructor registers it.
     */
    private final FragmentManager.OnBackStackChangedListener mOnBackStackChangedListener = () -> onFragmentsChanged();


    public void addBackStackFragment(Fragment fragment, int container, CharSequence title) {
        if (fragment == null) {
            return;
        }
        if (fragmentManager == null) {
            return;
        }

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(container, fragment);
        // Back navigation reverses this replace and restores the previous fragment in that
        // container.
        fragmentTransaction.addToBackStack(backStackName);
        if (title != null) {
            fragmentTransaction.setBreadCrumbTitle(title);
        }
        // Plain commit throws if the activity state has already been saved, unlike the
        // commitAllowingStateLoss used by the other transaction methods.
        fragmentTransaction.commit();
    }

    public void addFragment(Fragment fragment, int container, String title) {
        if (fragment == null) {
            return;
        }
        if (fragmentManager == null) {
            return;
        }
        // An already added fragment is left as is, so repeated calls do not add it twice.
        if (fragment.isAdded()) {
            return;
        }
        // clear the whole back stack before adding
        fragmentManager.popBackStack(null, 1);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(container, fragment);
        if (title != null) {
            fragmentTransaction.setBreadCrumbTitle(title);
        }
        fragmentTransaction.commit();
    }

    public int getBackStackEntryCount() {
        return fragmentManager.getBackStackEntryCount();
    }

    public String getTitle() {
        String title = null;
        // Walks from the newest entry down and returns the first non-null title. With entries
        // "Home" and then an untitled one, the result is "Home"; it is null when no entry has a
        // title.
        for (int i = fragmentManager.getBackStackEntryCount() - 1; i >= 0; i--) {
            FragmentManager.BackStackEntry backStack = fragmentManager.getBackStackEntryAt(i);
            if (backStack != null) {
                CharSequence breadCrumbTitle = backStack.getBreadCrumbTitle();
                title = breadCrumbTitle != null ? breadCrumbTitle.toString() : null;
                if (title != null) {
                    break;
                }
            }
        }
        return title;
    }

    public void hideFragment(Fragment fragment) {
        if (fragment == null) {
            return;
        }
        if (fragmentManager == null) {
            return;
        }
        if (!fragment.isAdded()) {
            return;
        }
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.hide(fragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Called through the listener on every back-stack change; subclasses can override it.
     */
    protected void onFragmentsChanged() {
        if (fragmentManager.getBackStackEntryCount() == 0) {
        }
    }

    public void popBackStack() {
        // Enqueues a pop of the top entry, which runs asynchronously.
        fragmentManager.popBackStack();
    }

    public void replaceFragment(Fragment fragment, int container) {
        if (fragment == null) {
            return;
        }
        if (fragmentManager == null) {
            return;
        }
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Replaces without a back-stack entry, so back navigation cannot undo it.
        fragmentTransaction.replace(container, fragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    public void showFragment(Fragment fragment) {
        if (fragment == null) {
            return;
        }
        if (fragmentManager == null) {
            return;
        }
        if (!fragment.isAdded()) {
            return;
        }
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.show(fragment);
        fragmentTransaction.commitAllowingStateLoss();
    }
}
