/*
 * Popup offering three fixed options; tapping one closes the popup and passes "1", "2" or "3" to
 * the listener given to the constructor. Height is 152 passed through DensityUtil.dip2px, and
 * width comes from the base class.
 */
package com.jalsafen.android.hyx.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.android.library.core.utils.DensityUtil;
import com.jalsafen.android.hyx.R;

public class SubjectTypePopup extends BasePopupWindow implements View.OnClickListener {

    private TextView item1View;
    private TextView item2View;
    private TextView item3View;
    /**
     * Called without a null check, so it must be non-null.
     */
    private SubjectTypePopup.OnSubjectTypeListener listener;

    public SubjectTypePopup(Context context, SubjectTypePopup.OnSubjectTypeListener listener) {
        super(context);
        this.listener = listener;
    }

    public interface OnSubjectTypeListener {
        void onSubjectTypeSelected(String type);
    }

    @Override
    public void onPopupClosed() {

    }

    @Override
    public void initViews(View view) {
        item1View = (TextView) view.findViewById(R.id.item_1);
        item2View = (TextView) view.findViewById(R.id.item_2);
        item3View = (TextView) view.findViewById(R.id.item_3);

        item1View.setOnClickListener(this);
        item2View.setOnClickListener(this);
        item3View.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.popup_create_subject;
    }


    @Override
    public int getHeight() {
        return DensityUtil.dip2px(context, 152);
    }


    @Override
    public int getWidth() {
        return super.getWidth();
    }

    @Override
    public void onClick(View view) {
        // Each branch dismisses before notifying; clicks on any other view are ignored.
        if (view.getId() == R.id.item_1) {
            dismiss();
            listener.onSubjectTypeSelected("1");
        } else if (view.getId() == R.id.item_2) {
            dismiss();
            listener.onSubjectTypeSelected("2");
        } else if (view.getId() == R.id.item_3) {
            dismiss();
            listener.onSubjectTypeSelected("3");
        }
    }
}
