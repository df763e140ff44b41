/*
 * Switches a screen between its content view and a loading area that holds an icon, a message, a
 * progress indicator and retry text, by setting each view to VISIBLE or GONE. The constructors
 * find the content view and the loading root in an activity, a fragment's view or a root view, and
 * init caches the loading root's children once. Each show method then sets every cached view's
 * visibility for one state. Most view access goes through helpers that skip null views, so a
 * layout may leave out any child of the loading root, but not the root itself.
 */
package com.android.library.core.widget;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.library.R;

/**
 * 与加载进度相关的view工具类
 *  在内容View和加载布局（图标、提示信息、Progressbar、重试View）之间切换显示。
 *  调用具体显示方法，调用setText或setClickListener方法设置细节
 * <p/>
 */
public class LoadingView {

    /**
     * 要显示或隐藏的内容，可以为空
     */
    private View mContentView;

    /**
     * 包含图标、提示信息、加载Progressbar、加载重试View
     */
    private ViewGroup mLoadingRoot;

    /**
     * 提示信息图标
     */
    private ImageView mMessageIcon;
    /**
     * 提示信息框（文字）
     */
    private TextView mMessageView;
    /**
     * 加载progressbar
     */
    private View mProgressbarView;
    /**
     * 加载异常时的重试提示
     */
    private TextView mRetryMessageView;

    /**
     * Both views are looked up in the activity's window. A missing main_content only leaves the
     * content null, but loading_root must exist because init calls findViewById on it.
     */
    public LoadingView(Activity activity) {
        this(activity.findViewById(R.id.main_content), (ViewGroup) activity.findViewById(R.id.loading_root));
    }

    /**
     * Can only be used once the fragment has created its view, since getView() is searched for
     * both ids.
     */
    public LoadingView(Context context, Fragment fragment) {
        this(fragment.getView());
    }

    public LoadingView(Context context, Fragment fragment, View contentView) {
        this(fragment, contentView);
    }

    public LoadingView(Fragment fragment) {
        this(fragment.getView());
    }

    public LoadingView(Fragment fragment, View contentView) {
        // The given contentView is used as is; only loading_root is looked up inside the
        // fragment's view.
        init(contentView, (ViewGroup) fragment.getView().findViewById(R.id.loading_root));
    }

    /**
     * 初始化，不直接进行任何显示
     *
     * @param rootView 包含main_content和loading_root的View
     */
    public LoadingView(View rootView) {
        this(rootView.findViewById(R.id.main_content), (ViewGroup) rootView.findViewById(R.id.loading_root));
    }

    /**
     * Loading加载页面所依赖的View
     *
     * @param contentView 主内容页面View，非必须
     * @param loadingRoot loading加载图根布局，应含有加载相关的子View
     */
    public LoadingView(View contentView, ViewGroup loadingRoot) {
        init(contentView, loadingRoot);
    }

    /**
     * The listener is wrapped, so a null listener turns a retry click into a no-op, and a null
     * message is shown as empty text.
     */
    private void showRetryMsg(String retryMsg, final OnRetryListener listener) {
        // 显示重试
        hideContent();
        setVisibility(mProgressbarView, false);
        setVisibility(mRetryMessageView, true);
        setClickListener(mRetryMessageView, v -> {
            if (listener != null) {
                listener.onRetry();
            }
        });
        setVisibility(mMessageView, false);
        setVisibility(mMessageIcon, false);
        setVisibility(mLoadingRoot, true);
        hideContent();
        setText(mRetryMessageView, retryMsg);
    }

    public void hideContent() {
        setVisibility(mContentView, false);
    }

    public void hideLoading() {
        setVisibility(mLoadingRoot, false);
    }

    /**
     * 判断content是否显示
     */
    public boolean isShowContent() {
        // Content counts as shown only while the loading root is absent or not visible. After
        // showCoverLoading this returns false even though the content itself is visible.
        return mContentView != null && mContentView.getVisibility() == View.VISIBLE && (mLoadingRoot == null
                || mLoadingRoot.getVisibility() != View.VISIBLE);
    }

    public boolean isShowLoading() {
        return mLoadingRoot != null && mLoadingRoot.getVisibility() == View.VISIBLE;
    }

    /**
     * The loading root must be non-null here. Any child that is not found stays null, and the
     * visibility and text helpers then skip it.
     */
    private void init(View contentView, ViewGroup loadingRoot) {
        mContentView = contentView;
        mLoadingRoot = loadingRoot;
        mMessageIcon = (ImageView) mLoadingRoot.findViewById(R.id.loading_image);
        mProgressbarView = mLoadingRoot.findViewById(R.id.loading_progressbar);
        mMessageView = (TextView) mLoadingRoot.findViewById(R.id.loading_message);
        mRetryMessageView = (TextView) mLoadingRoot.findViewById(R.id.loading_retry_message);
    }

    private void setVisibility(View view, boolean show) {
        if (view == null) {
            return;
        }
        // Visibility is only written when it differs from the target state. Hiding always ends in
        // GONE, so an INVISIBLE view is switched to GONE and gives up its layout space.
        if (show) {
            if (view.getVisibility() != View.VISIBLE) {
                view.setVisibility(View.VISIBLE);
            }
        } else if (!(View.GONE == view.getVisibility())) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * 设置点击事件
     *
     * @param view     加载过程中任意的View
     * @param listener 点击事件回调listener
     */
    public void setClickListener(View view, View.OnClickListener listener) {
        if (view == null) {
            return;
        }
        view.setOnClickListener(listener);
    }

    /**
     * 设置加载过程中TextView显示的内容
     */
    public void setText(TextView view, CharSequence strId) {
        if (view == null) {
            return;
        }
        // A null value is replaced by an empty string, so the previous text is cleared instead of
        // being left in place.
        view.setText(strId == null ? "" : strId);
    }

    public void showContent() {
        setVisibility(mLoadingRoot, false);
        setVisibility(mContentView, true);
    }

    /**
     * 状态：覆盖型Loading，加载布局覆盖在内容之上
     */
    public void showCoverLoading() {
        // 加载过程中
        setVisibility(mLoadingRoot, true);
        setVisibility(mMessageView, false);
        setVisibility(mRetryMessageView, false);
        setVisibility(mProgressbarView, true);
        // This state differs from showLoading only here: the content stays visible under the
        // progress indicator.
        setVisibility(mContentView, true);
        setVisibility(mMessageIcon, false);
    }

    /**
     * 状态：未加载内容前等待
     */
    public void showLoading() {
        // 加载过程中
        setVisibility(mLoadingRoot, true);
        setVisibility(mMessageView, false);
        setVisibility(mRetryMessageView, false);
        setVisibility(mProgressbarView, true);
        setVisibility(mContentView, false);
        setVisibility(mMessageIcon, false);
    }

    /**
     * 状态：加载结果无数据显示，此函数不调用{@link #showContent()}
     */
    public void showMessage(String messageStr) {
        // -1 is not a positive resource id, so the icon is hidden.
        showMessage(messageStr, -1);
    }

    /**
     * 状态：加载结果无数据显示，此函数不调用{@link #showContent()}
     */
    public void showMessage(String messageStr, int drawableResId) {
        // 显示loading的消息
        hideContent();
        setVisibility(mProgressbarView, false);
        setVisibility(mRetryMessageView, false);
        setVisibility(mMessageView, true);
        setVisibility(mLoadingRoot, true);
        // Only positive ids show the icon. For example, 0 or -1 take the else branch and the icon
        // is hidden.
        if (drawableResId > 0) {
            setVisibility(mMessageIcon, true);
            mMessageIcon.setImageResource(drawableResId);
        } else {
            setVisibility(mMessageIcon, false);
        }
        setText(mMessageView, messageStr);
    }

    public interface OnRetryListener {
        void onRetry();
    }

}
