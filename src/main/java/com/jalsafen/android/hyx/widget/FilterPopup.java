/*
 * Shows a four-column filter popup (level, section, grade, subject), each column a flex-wrapped
 * RecyclerView of option chips backed by its own TypeOptionAdapter. initViews must run first
 * because it creates the adapters. setData then fills every column through buildOptions, where
 * grade and subject options come from whichever section is currently selected. A single shared
 * ItemSelectListener keeps four selected indices in step with taps and rebuilds grade and subject
 * when the section changes. Confirm hands the beans at those indices to the FilterResultListener
 * and closes the popup.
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
import com.jalsafen.android.hyx.adapter.TypeOptionAdapter;
import com.jalsafen.android.hyx.entry.TypeOptionBean;
import com.jalsafen.android.hyx.entry.TypeOptionRootBean;

import java.util.ArrayList;
import java.util.List;

public class FilterPopup extends BasePopupWindow {
    private Context context3;
    private TextView confirmView;
    private TextView cancelView;
    private RecyclerView gridView1;
    private RecyclerView gridView2;
    private RecyclerView gridView3;
    private RecyclerView gridView4;
    private TypeOptionAdapter levelAdapter;
    private TypeOptionAdapter sectionAdapter;
    private TypeOptionAdapter gradeAdapter;
    private TypeOptionAdapter subjectAdapter;

    /**
     * Root of all options. It is null until setData, and while it is null buildOptions returns
     * empty lists and confirm reports nothing.
     */
    private TypeOptionRootBean data;

    public FilterPopup(Context context, FilterResultListener resultListener) {
        super(context);
        this.context3 = context;
        this.resultListener = resultListener;
    }

    /**
     * Order matters: the section list must be in place before buildOptions(2) and (3), which read
     * sectionAdapter's list at sectionIndex. The four index fields are not reset here, so the
     * indices already held carry over as the selections.
     */
    private void initPopup() {
        levelAdapter.setCommonDataList(buildOptions(0));
        sectionAdapter.setCommonDataList(buildOptions(1));
        gradeAdapter.setCommonDataList(buildOptions(2));
        subjectAdapter.setCommonDataList(buildOptions(3));

        levelAdapter.setSelectedIndex(levelIndex);
        sectionAdapter.setSelectedIndex(sectionIndex);
        gradeAdapter.setSelectedIndex(gradeIndex);
        subjectAdapter.setSelectedIndex(subjectIndex);
    }

    /**
     * Builds one column's options: a leading entry pairing the column's label with 全部, followed by
     * the source list. With data null, or a type other than 0 to 3, the result is an empty list.
     */
    private List buildOptions(int type) {
        if (data == null) {
            return new ArrayList();
        }
        List result = new ArrayList();
        List source = null;

        switch (type) {
            case 0:
                result.add(new TypeOptionBean("级别", "全部"));
                source = data.getLevelList();

                break;
            case 1:
                result.add(new TypeOptionBean("学段", "全部"));
                source = data.getSectionList();

                break;
            case 2:
                result.add(new TypeOptionBean("年级", "全部"));
                // Grades come from the section currently selected. For sectionIndex 0 the source
                // is the leading 学段 entry's grade list, and if that is null only the 年级 entry
                // remains.
                source = ((TypeOptionBean) sectionAdapter.getCommonDataList().get(sectionIndex)).getGradeList();
                break;
            case 3:
                result.add(new TypeOptionBean("学科", "全部"));
                source = ((TypeOptionBean) sectionAdapter.getCommonDataList().get(sectionIndex)).getSubjectList();

                break;
            default:
                break;
        }

        // A null source leaves just the leading entry in the result.
        if (source != null)
            result.addAll(source);
        return result;
    }

    @Override
    public int getLayoutId() {
        return R.layout.popup_filter_2;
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
    public void onPopupClosed() {

    }

    public void setData(TypeOptionRootBean data) {
        this.data = data;

        initPopup();
    }

    @Override
    public void initViews(View contentView) {
        confirmView = contentView.findViewById(R.id.popup_filter_confirm);
        cancelView = contentView.findViewById(R.id.popup_filter_cancel);
        gridView1 = contentView.findViewById(R.id.popup_filter_recycle_view);
        gridView2 = contentView.findViewById(R.id.popup_filter_recycle_view_2);
        gridView3 = contentView.findViewById(R.id.popup_filter_recycle_view_3);
        gridView4 = contentView.findViewById(R.id.popup_filter_recycle_view_4);
        gridView1.setLayoutManager(createLayoutManager());
        gridView2.setLayoutManager(createLayoutManager());
        gridView3.setLayoutManager(createLayoutManager());
        gridView4.setLayoutManager(createLayoutManager());

        levelAdapter = new TypeOptionAdapter(context3, R.layout.item_popup_filter, null);
        sectionAdapter = new TypeOptionAdapter(context3, R.layout.item_popup_filter, null);
        gradeAdapter = new TypeOptionAdapter(context3, R.layout.item_popup_filter, null);
        subjectAdapter = new TypeOptionAdapter(context3, R.layout.item_popup_filter, null);
        gridView1.setAdapter(levelAdapter);
        gridView2.setAdapter(sectionAdapter);
        gridView3.setAdapter(gradeAdapter);
        gridView4.setAdapter(subjectAdapter);

        levelAdapter.setOnItemClickListener(new ItemClickBinder(levelAdapter, getItemSelectListener()).createClickListener());
        sectionAdapter.setOnItemClickListener(new ItemClickBinder(sectionAdapter, getItemSelectListener()).createClickListener());
        gradeAdapter.setOnItemClickListener(new ItemClickBinder(gradeAdapter, getItemSelectListener()).createClickListener());
        subjectAdapter.setOnItemClickListener(new ItemClickBinder(subjectAdapter, getItemSelectListener()).createClickListener());
        // All indices start at 0, so columns the user never touched report their leading entry.
        // The popup is dismissed even when no listener or data is present.
        confirmView.setOnClickListener(it -> {
            if (resultListener != null && data != null) {
                List d1 = levelAdapter.getCommonDataList();
                List d2 = sectionAdapter.getCommonDataList();
                List d3 = gradeAdapter.getCommonDataList();
                List d4 = subjectAdapter.getCommonDataList();
                resultListener.onFilterConfirmed((TypeOptionBean) d1.get(levelIndex),
                        (TypeOptionBean) d2.get(sectionIndex),
                        (TypeOptionBean) d3.get(gradeIndex),
                        (TypeOptionBean) d4.get(subjectIndex));
            }
            dismiss();
        });
        cancelView.setOnClickListener(it -> {
            dismiss();
        });
    }

    /**
     * Selected position in each column's list; position 0 is the leading entry added by
     * buildOptions.
     */
    private int levelIndex, subjectIndex, sectionIndex, gradeIndex;

    private RecyclerView.LayoutManager createLayoutManager() {
        // A wrapping flexbox row lays options out left to right and starts a new line when the
        // width is filled.
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(context);
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        return flexboxLayoutManager;
    }

    private FilterPopup.ItemSelectListener itemSelectListener;
    private FilterPopup.FilterResultListener resultListener;

    /**
     * Created once and shared by all four adapters, so the lambda tells the columns apart by
     * comparing the adapter reference.
     */
    private FilterPopup.ItemSelectListener getItemSelectListener() {
        if (itemSelectListener == null) {
            itemSelectListener = (adapter, view, index) -> {
                // Level taps always update and redraw, even when the same option is tapped again.
                if (adapter == levelAdapter) {
                    levelIndex = index;
                } else if (adapter == sectionAdapter) {
                    // Changing section invalidates the dependent columns. For example, with
                    // sections [全部, A, B], tapping index 2 sets sectionIndex to 2, rebuilds grade
                    // and subject from B's lists and resets both to their leading entry.
                    // Re-tapping the current section returns without a redraw.
                    if (index != sectionIndex) {
                        sectionIndex = index;
                        gradeIndex = 0;
                        subjectIndex = 0;
                        gradeAdapter.setCommonDataList(buildOptions(2));
                        subjectAdapter.setCommonDataList(buildOptions(3));
                        gradeAdapter.setSelectedIndex(0);
                        subjectAdapter.setSelectedIndex(0);
                    } else {
                        return;
                    }
                } else if (adapter == gradeAdapter) {
                    if (index != gradeIndex) {
                        gradeIndex = index;
                    } else {
                        return;
                    }

                } else if (adapter == subjectAdapter) {
                    if (index != subjectIndex) {
                        subjectIndex = index;
                    } else {
                        return;
                    }
                }
                // Reached only for a changed selection or a level tap; marks the new item and
                // redraws the whole column.
                adapter.setSelectedIndex(index);
                adapter.notifyDataSetChanged();
            };
        }

        return itemSelectListener;
    }

    public interface ItemSelectListener {
        void onItemSelected(TypeOptionAdapter adapter, View view, int index);
    }

    public interface FilterResultListener {
        void onFilterConfirmed(TypeOptionBean level, TypeOptionBean section, TypeOptionBean grade, TypeOptionBean subject);
    }

    /**
     * Adapts the adapter's item-click callback to ItemSelectListener, tagging each click with the
     * adapter it came from so the shared listener can route it.
     */
    public static class ItemClickBinder {
        private TypeOptionAdapter adapter;
        private FilterPopup.ItemSelectListener selectListener;

        public ItemClickBinder(TypeOptionAdapter adapter, ItemSelectListener listener) {
            this.adapter = adapter;
            this.selectListener = listener;
        }

        public RecycleCommonAdapter.OnItemClickListener createClickListener() {
            return new RecycleCommonAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    selectListener.onItemSelected(adapter, view, position);
                }
            };
        }
    }


}
