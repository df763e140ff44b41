/*
 * Text-and-icon widget. After inflation it inflates item_text_arrow and adds it at wrap-content
 * size, anchored to the bottom centre of the frame. The setters forward to the inner text and
 * image views and need onFinishInflate to have run first.
 */
package com.jalsafen.android.hyx.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalsafen.android.hyx.R;

/*
 * 组合控件 - 是文字和图片的组合
 * */
public class TextIconView extends FrameLayout {
    TextView textView;
    ImageView iconView;

    public TextIconView(Context context) {
        super(context);
    }

    public TextIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextIconView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.item_text_arrow, this, false);
        textView = rootView.findViewById(R.id.fragment_condition_text);
        iconView = rootView.findViewById(R.id.fragment_condition_icon);

        LayoutParams mineParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Horizontal centre combined with bottom places the content at the bottom middle of the
        // frame.
        mineParams.gravity = Gravity.CENTER | Gravity.BOTTOM;
        addView(rootView, mineParams);
    }

    /*
    * 设置箭头图标 - 状态
    * */
    public void setArrowIcon(int iconId) {
        iconView.setImageResource(iconId);
    }

    /*
    * 设置文本
    * */
    public void setText(String text) {
        textView.setText(text);
    }

    /**
     * Takes a resolved colour value, not a resource id, since it goes straight to setTextColor.
     */
    public void setTextCorlor(int corlorId) {
        textView.setTextColor(corlorId);
    }

    /**
     * TextView.setTextSize with a single argument reads the value as scaled pixels.
     */
    public void setTextSize(float textSize){
        textView.setTextSize(textSize);
    }

}
