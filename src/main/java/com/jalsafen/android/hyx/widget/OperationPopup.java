/*
 * Popup offering two operations as text views. Tapping either one dismisses the popup first and
 * then reports 0 for the first or 1 for the second to the IndexSelectionListener given at
 * construction, if that listener is non-null. setWindowAlpha is overridden with an empty body, so
 * this popup ignores window alpha requests.
 */
package com.jalsafen.android.hyx.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalsafen.android.hyx.R;

public final class OperationPopup extends BasePopupWindow {
    private final Context context2;

    private IndexSelectionListener listener;
    private TextView operation1View;
    private TextView operation2View;

    public OperationPopup(Context context, IndexSelectionListener listener) {
        super(context);
        this.context2 = context;
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_operation_layout;
    }

    @Override
    public int getWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public int getHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public void setWindowAlpha(float alpha) {
    }

    @Override
    public void onPopupClosed() {
    }

    @Override
    public void initViews(View contentView) {
        // The casts assume operation_1 and operation_2 are TextViews in activity_operation_layout.
        View operationView = contentView.findViewById(R.id.operation_1);
        this.operation1View = (TextView) operationView;
        operationView = contentView.findViewById(R.id.operation_2);
        this.operation2View = (TextView) operationView;
        TextView clickView = this.operation1View;

        clickView.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                OperationPopup.this.dismiss();
                // The listener is read at click time through getListener, so with a null listener
                // a tap only dismisses.
                IndexSelectionListener selectionListener = OperationPopup.getListener(OperationPopup.this);
                if (selectionListener != null) {
                    selectionListener.onIndexSelected(0);
                }

            }
        });
        clickView = this.operation2View;

        clickView.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                OperationPopup.this.dismiss();
                IndexSelectionListener selectionListener = OperationPopup.getListener(OperationPopup.this);
                if (selectionListener != null) {
                    selectionListener.onIndexSelected(1);
                }

            }
        });
    }

    /**
     * Static accessor the click handlers use to read the listener field.
     */
    public static final IndexSelectionListener getListener(OperationPopup popup) {
        return popup.listener;
    }
}
