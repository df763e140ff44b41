/*
 * Butter Knife binding for WebViewFragment. The constructor sets hsWebView as an optional view,
 * which stays null if R.id.webview is absent, and progressBar as a required view, which makes the
 * lookup throw if R.id.progressbar is missing. unbind clears both fields.
 */
package com.jalsafen.android.hyx.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalsafen.android.hyx.R;

public final class WebViewFragment_ViewBinding implements Unbinder {
    private WebViewFragment target;

    @UiThread
    public WebViewFragment_ViewBinding(WebViewFragment target, View source) {
        this.target = target;

        target.hsWebView = Utils.findOptionalViewAsType(source, R.id.webview, "field 'hsWebView'", WebView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WebViewFragment target = this.target;
        // target is cleared on the first unbind, so calling unbind a second time throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.hsWebView = null;
        target.progressBar = null;
    }
}
