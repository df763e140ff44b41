/*
 * Bar of menu items built from a list of BottomMenu entries; each item view shows a title and an
 * icon that switch between normal and selected states. setMenu inflates one view per entry and
 * tags the view with its entry. A click notifies the OnMenuSelectListener and then calls
 * setSelection, which records the selected entry and rebinds every item. Selection is tracked by
 * object identity, and child views are expected to line up one-to-one with the menus list.
 */
package com.jalsafen.android.hyx.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalsafen.android.hyx.R;
import com.jalsafen.android.hyx.entry.BottomMenu;

import java.util.List;

public class BottomNavigationView extends LinearLayout {

    private List<BottomMenu> menus;
    private BottomMenu selectedMenu;
    private OnMenuSelectListener menuSelectListener;

    public BottomNavigationView(Context context) {
        super(context);

        init();
    }

    public BottomNavigationView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        init();
    }

    public BottomNavigationView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);

        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public BottomNavigationView(Context context, AttributeSet attributeSet, int defStyle, int defStyleRes) {
        super(context, attributeSet, defStyle, defStyleRes);

        init();
    }

    private void init() {
        setGravity(Gravity.CENTER);
    }

    /**
     * The icon resource and the selected state both follow isSelect, so the title and icon
     * selectors stay in step with the chosen drawable.
     */
    public void bindMenuItem(View view, BottomMenu menu, boolean isSelect) {
        TextView tv = view.findViewById(R.id.menu_item_title);
        tv.setText(menu.getText());
        tv.setSelected(isSelect);

        CustomImageView img = view.findViewById(R.id.menu_item_icon);
        img.setImageResource(isSelect ? menu.getSelectDrawableId() : menu.getDrawableId());
        img.setSelected(isSelect);
    }


    /**
     * Reference comparison: an equal but distinct BottomMenu instance does not count as selected.
     */
    public boolean isSelectedMenu(BottomMenu menu) {
        return selectedMenu == menu;
    }

    /**
     * Every item is rebound as unselected, and selectedMenu is cleared so a later setSelection
     * call rebinds the chosen menu.
     */
    public void setMenu(List<BottomMenu> menus) {
        this.menus = menus;
        this.selectedMenu = null;
        removeAllViews();

        if (menus == null) return;

        int count = menus.size();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < count; i++) {
            final View view = inflater.inflate(R.layout.item_bottom_menu, null, false);
            bindMenuItem(view, menus.get(i), false);
            view.setTag(menus.get(i));
            // The menu is read from the view's tag rather than the loop variable. Selection
            // changes only when a listener is set; without one, a click does nothing.
            view.setOnClickListener((View v) -> {
                BottomMenu menu = (BottomMenu) v.getTag();
                if (menuSelectListener != null) {
                    menuSelectListener.onMenuSelect(menu);
                    setSelection(menu);
                }
            });

            addView(view);
        }
    }

    public void setMenuSelectListener(OnMenuSelectListener menuSelectListener) {
        this.menuSelectListener = menuSelectListener;
    }

    /**
     * selectedMenu is stored before the checks below, so it changes even when the views are not
     * rebound.
     */
    public void setSelection(BottomMenu menu) {
        // 减少重复计算
        if (selectedMenu == menu) {
            return;
        }

        selectedMenu = menu;
        int viewCount = getChildCount();
        // Rebinding pairs child i with menus.get(i), so it runs only when there is exactly one
        // child per menu. Passing null removes the highlight from every item.
        if(viewCount <= 0 || menus == null || menus.size() <= 0 || viewCount != menus.size()) return;
        for (int i = 0; i < viewCount; i++) {
            bindMenuItem(getChildAt(i), menus.get(i), isSelectedMenu(menus.get(i)));
        }
    }


    public interface OnMenuSelectListener {
        void onMenuSelect(BottomMenu menu);
    }
}
