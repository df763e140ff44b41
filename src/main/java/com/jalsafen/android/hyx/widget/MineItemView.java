/*
 * Settings-style row. On inflation it inflates item_mine, keeps references to its title, icon,
 * right-hand text and arrow, and adds that layout as a child filling the frame. The setters then
 * update those child views. They rely on onFinishInflate having run, because the child references
 * are unset before that.
 */
package com.jalsafen.android.hyx.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jalsafen.android.hyx.R;

public class MineItemView extends FrameLayout {
    View rootView;
    CustomTextView titleView; //文本
    CustomImageView iconView; //图标
    CustomTextView secondTextView; //右边文本
    CustomImageView arrowView; //右边箭头

    public MineItemView(Context context) {
        super(context);
    }

    public MineItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MineItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Inflated with attachToRoot false so it can be added below with explicit match-parent,
        // centred layout params.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.item_mine, this, false);
        titleView = rootView.findViewById(R.id.mine_text);
        iconView = rootView.findViewById(R.id.mine_icon);
        secondTextView = rootView.findViewById(R.id.mine_second_text);
        arrowView = rootView.findViewById(R.id.mine_arrow);

        LayoutParams mineParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mineParams.gravity = Gravity.CENTER;
        addView(rootView, mineParams);
        // Makes the whole row respond to clicks and take focus as one item.
        setClickable(true);
        setFocusable(true);
    }

    public void setIcon(int iconId) {
        // A negative id hides the icon; any other value is shown as a drawable resource.
        if (iconId < 0) {
            iconView.setVisibility(GONE);
        } else {
            iconView.setVisibility(VISIBLE);
            iconView.setImageResource(iconId);
        }
    }

    /*
    * 控制箭头显示隐藏
    * */
    public void setArrowVisible(boolean isVisible) {
        // INVISIBLE keeps the arrow's space in the layout while it is hidden.
        arrowView.setVisibility(isVisible ? VISIBLE : INVISIBLE);
    }

    /*
     * 设置文本
     * */
    public void setText(String text) {
        titleView.setText(text);
    }

    public void setSecondText(String secondText) {
        secondTextView.setText(secondText);
    }

    public void setSecondTextColor(int color) {
        secondTextView.setTextColor(color);
    }
}
