/*
 * Renders user dictionary entries as selectable subject labels in item_subject_label_list rows;
 * convert casts each item to UserDictionary, and bindLabel passes it and its checked state to
 * UserDictionaryItemBinding.
 */
package com.jalsafen.android.hyx.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;

import com.android.library.core.adapter.RecycleCommonAdapter;
import com.android.library.core.adapter.RecycleCommonViewHolder;
import com.jalsafen.android.hyx.R;
import com.jalsafen.android.hyx.databinding.UserDictionaryItemBinding;
import com.jalsafen.android.hyx.entry.UserDictionaryServiceBean;

import java.util.List;

public final class SubjectLabelAdapter extends RecycleCommonAdapter {

    public SubjectLabelAdapter(Context context, List list) {
        super(context, list);
    }

    protected void bindLabel(RecycleCommonViewHolder holder, int position, UserDictionaryServiceBean.UserDictionary item) {
        final UserDictionaryItemBinding labelBinding = DataBindingUtil.bind(holder != null ? holder.itemView : null);
        if (labelBinding != null) {
            labelBinding.setDictionary(item);
        }
        if (labelBinding != null) {
            // The selected flag is taken from item.isChecked() on each bind, so toggling the entry
            // and rebinding the row updates its look; a null item gives a null flag instead of
            // calling isChecked.
            labelBinding.setSelected(item != null ? Boolean.valueOf(item.isChecked()) : null);
        }
        if (labelBinding != null) {
            labelBinding.executePendingBindings();
        }
    }

    @Override
    public void convert(RecycleCommonViewHolder holder, int position, Object item) {
        bindLabel(holder, position, (UserDictionaryServiceBean.UserDictionary) item);
    }

    @Override
    protected int getItemLayoutId(int position) {
        return R.layout.item_subject_label_list;
    }
}
