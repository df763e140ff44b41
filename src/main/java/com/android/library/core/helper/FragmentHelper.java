package com.android.library.core.helper;

import android.support.v4.app.h;
import android.support.v4.app.i;
import android.support.v4.app.m;
import android.support.v4.app.s;

public class FragmentHelper {
    private String backStackName;
    private m fragmentManager;

    public FragmentHelper(i activity) {
        // Every back stack entry added here carries the activity's simple class name.
        backStackName = activity.getClass().getSimpleName();
        fragmentManager = activity.getSupportFragmentManager();
        fragmentManager.a(mOnBackStackChangedListener);
    }

    /**
     * Field initializers run before the constructor body, so this listener is already set when the
     * constructor registers it.
     */
    private final m.c_2 mOnBackStackChangedListener = () -> onFragmentsChanged();


    public void addBackStackFragment(h fragment, int container, CharSequence title) {
        // A null fragment or a missing manager is ignored silently.
        if (fragment == null) {
            return;
        }
        if (fragmentManager == null) {
            return;
        }

        s fragmentTransaction = fragmentManager.a();
        fragmentTransaction.b(container, fragment);
        fragmentTransaction.a(backStackName);
        // The title is set only when one is given.
        if (title != null) {
            fragmentTransaction.a(title);
        }
        fragmentTransaction.d();
    }

    public void addFragment(h fragment, int container, String title) {
        if (fragment == null) {
            return;
        }
        if (fragmentManager == null) {
            return;
        }
        // A fragment that is already added returns early, and the back stack is left as it is.
        if (fragment.isAdded()) {
            return;
        }
        // clear the whole back stack before adding
        fragmentManager.a(null, 1);
        s fragmentTransaction = fragmentManager.a();
        fragmentTransaction.a(container, fragment);
        if (title != null) {
            fragmentTransaction.a((CharSequence) title);
        }
        fragmentTransaction.d();
    }

    public int getBackStackEntryCount() {
        return fragmentManager.c();
    }

    /**
     * Walks the entries from the last index down and returns the first non-null title. Returns
     * null when there are no entries or none has a title.
     */
    public String getTitle() {
        String title = null;
        for (int i = fragmentManager.c() - 1; i >= 0; i--) {
            m.a_2 backStack = fragmentManager.b(i);
            if (backStack != null) {
                CharSequence breadCrumbTitle = backStack.a();
                title = breadCrumbTitle != null ? breadCrumbTitle.toString() : null;
                if (title != null) {
                    break;
                }
            }
        }
        return title;
    }

    public void hideFragment(h fragment) {
        if (fragment == null) {
            return;
        }
        if (fragmentManager == null) {
            return;
        }
        // A fragment that is not added is ignored.
        if (!fragment.isAdded()) {
            return;
        }
        s fragmentTransaction = fragmentManager.a();
        fragmentTransaction.a(fragment);
        fragmentTransaction.e();
    }

    protected void onFragmentsChanged() {
        if (fragmentManager.c() == 0) {
        }
    }

    public void popBackStack() {
        fragmentManager.b();
    }

    public void replaceFragment(h fragment, int container) {
        if (fragment == null) {
            return;
        }
        if (fragmentManager == null) {
            return;
        }
        s fragmentTransaction = fragmentManager.a();
        fragmentTransaction.b(container, fragment);
        fragmentTransaction.e();
    }

    public void showFragment(h fragment) {
        if (fragment == null) {
            return;
        }
        if (fragmentManager == null) {
            return;
        }
        // A fragment that is not added is ignored.
        if (!fragment.isAdded()) {
            return;
        }
        s fragmentTransaction = fragmentManager.a();
        fragmentTransaction.b(fragment);
        fragmentTransaction.e();
    }
}
