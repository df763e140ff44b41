/*
 * Base RecyclerView adapter that holds the item list, inflates the layout that getItemLayoutId
 * gives and wraps it in a RecycleCommonViewHolder. Each bind attaches row click and long-click
 * listeners, then passes the holder, position and item to the subclass's convert. A null list
 * counts as empty everywhere. setCommonDataList stores a null-free copy, while clearData empties
 * whatever list is currently held.
 */
package com.android.library.core.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class RecycleCommonAdapter<T> extends RecyclerView.Adapter {
    protected Context context;
    protected List<T> commonDataList;
    protected LayoutInflater layoutInflater;
    protected OnItemClickListener onItemClickListener;
    protected OnItemLongClickListener onItemLongClickListener;

    public RecycleCommonAdapter(Context context, List<T> commonDataList) {
        this.context = context;
        this.commonDataList = commonDataList;
        this.layoutInflater = LayoutInflater.from(context);
    }

    /**
     * Clears the held list in place, which after construction is the caller's own list object.
     */
    public void clearData() {
        if (commonDataList != null) {
            commonDataList.clear();
        }
        notifyDataSetChanged();
    }

    protected abstract void convert(RecycleCommonViewHolder recycleCommonViewHolder, int position, T t);

    /**
     * When no list is held, the new empty list returned is not kept, so items added to it are
     * lost.
     */
    public List<T> getCommonDataList() {
        if (commonDataList == null) {
            return new ArrayList<T>();
        }
        return commonDataList;
    }

    @Override
    public int getItemCount() {
        if (commonDataList == null) {
            return 0;
        }
        return commonDataList.size();
    }

    protected abstract int getItemLayoutId(int i);

    /**
     * getItemViewType is not overridden here, so viewType is 0 unless a subclass changes it.
     */
    public View getItemLayoutView(ViewGroup parent, int viewType) {
        if (getItemLayoutId(viewType) == -1) {
            return null;
        }
        return layoutInflater.inflate(getItemLayoutId(viewType), parent, false);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The position is captured at bind time, so if rows move without a rebind the listener
        // reports the old index.
        holder.itemView.setOnClickListener(view -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(view, position);
            }
        });

        // Returning true consumes the long press even when no listener is set.
        holder.itemView.setOnLongClickListener(view -> {
            if (onItemLongClickListener != null) {
                onItemLongClickListener.onItemLongClick(view, position);
            }
            return true;
        });


        // The item passed is null when the position is past the end, for example position 3 with a
        // list of size 3.
        this.convert((RecycleCommonViewHolder) holder, position, (commonDataList == null || commonDataList.size() <= position || commonDataList.size() == 0) ? null : commonDataList.get(position));
    }

    @Override
    public RecycleCommonViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new RecycleCommonViewHolder(context, getItemLayoutView(viewGroup, viewType));
    }

    /**
     * Null input is ignored and the current data stays; otherwise [a, null, b] becomes [a, b], so
     * b moves from position 2 to 1. Later changes to the caller's list do not reach the adapter.
     */
    public void setCommonDataList(List<T> commonDataList) {
        if (commonDataList == null) {
            return;
        }
        List<T> list = new ArrayList<>();
        for (int i = 0; i < commonDataList.size(); i++) {
            if (commonDataList.get(i) != null) {
                list.add(commonDataList.get(i));
            }
        }

        this.commonDataList = list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int i);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int i);
    }
}
