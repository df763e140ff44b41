/*
 * Switches a screen between its main content view and a loading root that holds a progress bar, a
 * message and a retry message. Every constructor ends in bindViews, which finds the three inner
 * views inside the loading root. Each show or hide method then goes through setViewVisible, which
 * skips null views and changes only views whose state differs.
 */
package com.jalsafen.android.hyx.helper;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalsafen.android.hyx.R;

/**
 * Switches a screen between its main content and a loading / message overlay.
 */
public class LoadingViewHelper {
    private View      contentView;
    private ViewGroup loadingRoot;
    private View      progressBar;
    private TextView  messageView;
    private TextView  retryMessageView;

    public LoadingViewHelper(Fragment Fragment) {
        // getView() must already be non-null, so this only works once the fragment's view exists.
        this(Fragment.getView());
    }

    public LoadingViewHelper(View rootView) {
        this(rootView.findViewById(R.id.main_content), (ViewGroup) rootView.findViewById(R.id.loading_root));
    }

    public LoadingViewHelper(View contentView, ViewGroup loadingRoot) {
        bindViews(contentView, loadingRoot);
    }

    private void bindViews(View mainContent, ViewGroup layoutLoading) {
        this.contentView = mainContent;
        this.loadingRoot = layoutLoading;
        progressBar = layoutLoading.findViewById(R.id.loading_progressbar);
        messageView = (TextView) layoutLoading.findViewById(R.id.loading_message);
        retryMessageView = (TextView) layoutLoading.findViewById(R.id.loading_retry_message);
    }

    /**
     * Hiding uses GONE, so hidden views give up their layout space.
     */
    private void setViewVisible(View view, boolean visible) {
        if (view == null) return;
        if (visible) {
            if (view.getVisibility() != View.VISIBLE) {
                view.setVisibility(View.VISIBLE);
            }
        } else {
            if (View.GONE != view.getVisibility()) {
                view.setVisibility(View.GONE);
            }
        }
    }

    public void showLoading() {
        setViewVisible(loadingRoot, true);
        setViewVisible(messageView, false);
        setViewVisible(retryMessageView, false);
        setViewVisible(progressBar, true);
        setViewVisible(contentView, false);
    }

    public void showErrorMessage(String message) {
        setViewVisible(progressBar, false);
        setViewVisible(retryMessageView, false);
        setViewVisible(messageView, true);
        setViewVisible(loadingRoot, true);
        // Unlike showLoading, the error state keeps the content visible while the message is
        // shown.
        showMainContent();
        messageView.setText(message);
    }

    public void showLoadingOverlay() {
        setViewVisible(loadingRoot, true);
        setViewVisible(messageView, false);
        setViewVisible(retryMessageView, false);
        setViewVisible(progressBar, true);
        // Same steps as showLoading, except the content stays visible while the progress bar
        // shows.
        setViewVisible(contentView, true);
    }

    public void hideOverlay() {
        // Content visibility is left as it was, unlike showContent.
        setViewVisible(loadingRoot, false);
    }

    public void showContent() {
        setViewVisible(loadingRoot, false);
        setViewVisible(contentView, true);
    }

    public void showMainContent() {
        setViewVisible(contentView, true);
    }
}
