/*
 * Filter popup that lets the user pick one option from a first list and, optionally, one from a
 * second list, each shown as wrapping rows of chips. On every show, initViews finds the views and
 * builds fresh adapters for both lists. bindOptions or bindTwoLevelOptions then loads the data and
 * the preselected index, and item clicks update firstSelected or secondSelected. Confirm passes
 * the chosen objects to the SelectionListener, using null for the second when only one level is
 * bound, then dismisses.
 */
package com.jalsafen.android.hyx.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.library.core.adapter.RecycleCommonAdapter;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.jalsafen.android.hyx.R;
import com.jalsafen.android.hyx.adapter.FilterOptionAdapter;

import java.util.ArrayList;
import java.util.List;

public class FilterPopupWindow extends BasePopupWindow implements RecycleCommonAdapter.OnItemClickListener {
    /**
     * Set after the base constructor returns, so it is available in initViews and later but not
     * during super construction.
     */
    private Context popupContext;

    private List<Object> firstOptions;
    private List<Object> secondOptions;

    private TextView titleView;
    private RecyclerView firstRecycler;
    private FilterOptionAdapter firstAdapter;

    private String title;

    private TextView secondTitleView;
    private RecyclerView secondRecycler;
    private FilterOptionAdapter secondAdapter;

    private String secondTitle;

    private TextView cancelButton;
    private TextView confirmButton;

    private int firstSelected;
    private int secondSelected;

    private SelectionListener listener;

    public FilterPopupWindow(Context _context, SelectionListener _listener) {
        super(_context);
        this.popupContext = _context;
        this.listener = _listener;
    }

    /**
     * Matches by toString equality and returns the first matching position; when nothing matches
     * it returns the list size, e.g. 2 for a two-item list. obj is dereferenced only if the list
     * is non-empty.
     */
    private int indexOfItem(Object obj, List<Object> list) {
        int index = 0;
        for (Object obj1 : list) {
            if (obj1.toString().equals(obj.toString())) {
                break;
            }
            index++;
        }
        return index;
    }

    @Override
    public void onPopupClosed() {
        // do nothing
    }

    @Override
    public void initViews(View contentView) {
        titleView = contentView.findViewById(R.id.popup_filter_title);
        firstRecycler = contentView.findViewById(R.id.popup_filter_recycle_view);

        secondTitleView = contentView.findViewById(R.id.popup_filter_title_2);
        secondRecycler = contentView.findViewById(R.id.popup_filter_recycle_view_2);

        confirmButton = contentView.findViewById(R.id.popup_filter_confirm);
        cancelButton = contentView.findViewById(R.id.popup_filter_cancel);

        // Row direction with wrapping lays options out left to right and flows them onto a new
        // line when a row is full.
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(context);
        layoutManager.setFlexWrap(FlexWrap.WRAP);
        layoutManager.setFlexDirection(FlexDirection.ROW);
        firstRecycler.setLayoutManager(layoutManager);
        firstAdapter = new FilterOptionAdapter(popupContext, R.layout.item_popup_filter,
                new ArrayList<>());
        firstRecycler.setAdapter(firstAdapter);
        firstAdapter.setOnItemClickListener(this);

        titleView.setText(title);

        initSecondOptions();

        confirmButton.setOnClickListener(v -> {
            if (listener != null) {
                // secondOptions is null after a single-level bindOptions, so only the first choice
                // is reported.
                if (secondOptions == null) {
                    listener.onSelect(firstOptions.get(firstSelected), null);
                } else {
                    listener.onSelect(firstOptions.get(firstSelected), secondOptions.get(secondSelected));
                }
            }
            dismiss();
        });
        cancelButton.setOnClickListener(v -> {
            dismiss();
        });
    }

    /**
     * Depends on secondTitleView and firstAdapter, which initViews assigns, so the popup must have
     * been shown before binding. Hides the second section and clears secondOptions, which marks
     * the popup as single-level for confirm.
     */
    public void bindOptions(String _title, Object _selection, ArrayList<Object> _options) {
        title = _title;
        firstOptions = _options;

        secondTitleView.setVisibility(View.GONE);
        secondRecycler.setVisibility(View.GONE);
        secondOptions = null;

        firstSelected = indexOfItem(_selection, _options);
        firstAdapter.setSelectedIndex(firstSelected);
        firstAdapter.setCommonDataList(_options);

        titleView.setText(_title);
    }

    public void bindTwoLevelOptions(String _title,Object _selection, ArrayList<Object> _options,
                            String _secondTitle,Object _secondSelection, ArrayList<Object> _secondOptions) {
        // bindOptions resets secondOptions to null, so the second level must be assigned after it,
        // not before.
        bindOptions(_title,_selection,_options);
        secondTitle = _secondTitle;
        secondOptions = _secondOptions;

        secondTitleView.setVisibility(View.VISIBLE);
        secondRecycler.setVisibility(View.VISIBLE);

        secondSelected= indexOfItem(_secondSelection, _secondOptions);
        secondAdapter.setSelectedIndex(secondSelected);
        secondAdapter.setCommonDataList(_secondOptions);

        secondTitleView.setText(_secondTitle);
    }

    private void initSecondOptions() {
        // secondTitle holds the value from the last bindTwoLevelOptions call, or null before any.
        secondTitleView.setText(secondTitle);

        FlexboxLayoutManager layoutManager2 = new FlexboxLayoutManager(context);
        layoutManager2.setFlexWrap(FlexWrap.WRAP);
        layoutManager2.setFlexDirection(FlexDirection.ROW);
        secondRecycler.setLayoutManager(layoutManager2);
        secondAdapter = new FilterOptionAdapter(popupContext, R.layout.item_popup_filter,
                new ArrayList<>());
        secondRecycler.setAdapter(secondAdapter);
        secondAdapter.setOnItemClickListener(new RecycleCommonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Tracks the second list's selection separately; notifyDataSetChanged redraws the
                // list so the previous highlight is cleared.
                secondSelected = position;
                secondAdapter.setSelectedIndex(secondSelected);
                secondAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.popup_filter;
    }

    @Override
    public int getHeight() {
        // Returns layout constants rather than pixel sizes, so the base constructor sizes the
        // popup to wrap its content in height and fill the parent in width.
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public int getWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public void onItemClick(View view, int position) {
        // Handles clicks on the first list only; the second list has its own listener in
        // initSecondOptions.
        firstSelected = position;
        firstAdapter.setSelectedIndex(firstSelected);
        firstAdapter.notifyDataSetChanged();
    }

    // 选项选择回调接口
    public interface SelectionListener {
        /**
         * secondOption is null when the popup was bound with bindOptions alone.
         */
        void onSelect(Object firstOption, Object secondOption);
    }
}
