/*
 * LinearLayout that, when horizontal with an exact width, shrinks its single ellipsizing TextView
 * so the children fit instead of later children being pushed out. onMeasure measures the visible
 * children from left to right, summing their widths plus horizontal margins. It gives up as soon
 * as a child has a weight or a second ellipsizing TextView appears. If exactly one ellipsizing
 * TextView was found and the sum exceeds the inner width, that text's max width is reduced by the
 * overflow before the normal LinearLayout measure runs.
 */
package com.jalsafen.android.hyx.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class EllipsizeLayout extends LinearLayout {
    public EllipsizeLayout(Context context) {
        this(context, null);
    }

    public EllipsizeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EllipsizeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize;
        if (getOrientation() == HORIZONTAL && MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY) {
            int childCount = getChildCount();

            TextView ellipsizeText = null;
            int didNotWeightedWidth = 0;
            boolean isReachWeight = false;
            boolean hasOnlyOneEllipsize = true;

            for (int i = 0; i < childCount; i++) {
                if (isReachWeight || !hasOnlyOneEllipsize) {
                    break;
                }
                View child = getChildAt(i);

                if (child == null || child.getVisibility() == View.GONE) {
                    continue;
                }

                if (child instanceof TextView) {
                    TextView text = (TextView) child;
                    if (text.getEllipsize() != null) {
                        if (ellipsizeText == null) {
                            ellipsizeText = (TextView) child;
                            // The cap from an earlier pass is lifted first so the text is measured
                            // at its natural width.
                            ellipsizeText.setMaxWidth(Integer.MAX_VALUE);
                        } else {
                            hasOnlyOneEllipsize = false;
                        }
                    }
                }

                LayoutParams layoutParams = (LayoutParams) child.getLayoutParams();

                isReachWeight |= layoutParams.weight > 0;
                // Each child is measured with no width already used, as if it had the whole row to
                // itself.
                measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
                didNotWeightedWidth += (child.getMeasuredWidth() + layoutParams.leftMargin + layoutParams.rightMargin);
            }

            // Also gives up when there is a second ellipsizing text, no ellipsizing text at all,
            // or a measured total of zero.
            isReachWeight |= (!hasOnlyOneEllipsize || ellipsizeText == null || didNotWeightedWidth == 0);

            widthSize = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();

            // shrink the single ellipsizing child so that all children fit
            if (!isReachWeight && didNotWeightedWidth > widthSize) {
                // Example: inner width 300, with children measuring 200 (the ellipsizing text) and
                // 150, gives a sum of 350. The overflow of 50 leaves the text a max width of 150,
                // and a negative result is clamped to 0.
                int maxWidth = ellipsizeText.getMeasuredWidth() - (didNotWeightedWidth - widthSize);
                ellipsizeText.setMaxWidth(maxWidth < 0 ? 0 : maxWidth);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
