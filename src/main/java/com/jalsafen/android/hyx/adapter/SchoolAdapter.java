/*
 * RecyclerView adapter for school beans with one caller-supplied layout for all rows. convert
 * casts each item to SchoolBean and passes it to bindSchool, a protected hook whose body is empty
 * here, and getItemCount returns the base count unchanged.
 */
package com.jalsafen.android.hyx.adapter;

import android.content.Context;

import com.android.library.core.adapter.RecycleCommonAdapter;
import com.android.library.core.adapter.RecycleCommonViewHolder;
import com.jalsafen.android.hyx.entry.ActiveSignSchoolServiceBean;

import java.util.List;

public class SchoolAdapter extends RecycleCommonAdapter {

    private int layoutResId;

    public SchoolAdapter(Context context, int layoutResId, List list) {
        super(context, list);
        this.layoutResId = layoutResId;
    }

    @Override
    protected void convert(RecycleCommonViewHolder holder, int position, Object item) {
        // A list item of any other type makes this cast throw a ClassCastException.
        bindSchool(holder, position, (ActiveSignSchoolServiceBean.SchoolBean) item);
    }

    protected void bindSchool(RecycleCommonViewHolder holder, int position, ActiveSignSchoolServiceBean.SchoolBean gift) {}

    @Override
    protected int getItemLayoutId(int position) {
        return layoutResId;
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }
}
