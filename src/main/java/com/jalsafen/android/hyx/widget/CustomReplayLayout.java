/*
 * Frame that hosts a reply input row, inflated from comment_replay_layout in onFinishInflate and
 * centered inside the frame. Callers read the trimmed input with getReplayContent, attach a click
 * action to the reply button with setOnReplayClick, and close the soft keyboard with hideKeyboard.
 * The child views are assigned only in onFinishInflate, so these methods need the layout to have
 * been inflated from XML first.
 */
package com.jalsafen.android.hyx.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.library.core.helper.KeyBoardHelper;
import com.jalsafen.android.hyx.R;

public class CustomReplayLayout extends FrameLayout {
    View replayView;
    EditText replayEditText;
    TextView replayButton;
    Context context;

    public CustomReplayLayout(Context context) {
        super(context);
        this.context = context;
    }

    public CustomReplayLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
    }

    public CustomReplayLayout(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        this.context = context;
    }

    @TargetApi(21)
    public CustomReplayLayout(Context context, AttributeSet attributeSet, int defStyle, int defStyleRes) {
        super(context, attributeSet, defStyle, defStyleRes);
        this.context = context;
    }

    public void hideKeyboard() {
        // Passes the input field so KeyBoardHelper can close the keyboard attached to it.
        KeyBoardHelper.closeKeybord(context, replayEditText);
    }

    public String getReplayContent() {
        // Leading and trailing whitespace is removed, so input made only of spaces returns an
        // empty string.
        return replayEditText.getText().toString().trim();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        replayView = inflater.inflate(R.layout.comment_replay_layout, null, false);
        replayEditText = replayView.findViewById(R.id.replay_edittext);
        replayButton = replayView.findViewById(R.id.replay_button);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        addView(replayView, params);
    }

    public void setOnReplayClick(View.OnClickListener onClickListener) {
        // The given listener is called with the clicked button view; each call replaces the
        // previous click action.
        replayButton.setOnClickListener(v -> onClickListener.onClick(v));
    }
}
