/*
 * Shows a vertical list inside fragment_video_record, with item_video_record rows drawn by
 * SchoolAdapter over dataList and spaced 1 dp apart. The recycler is set up once in onViewCreated.
 * Item taps and loaded data are cast to the video record types before being handed on.
 */
package com.jalsafen.android.hyx.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.library.core.adapter.RecycleCommonAdapter;
import com.android.library.core.utils.DensityUtil;
import com.jalsafen.android.hyx.R;
import com.jalsafen.android.hyx.adapter.SchoolAdapter;
import com.jalsafen.android.hyx.entry.VideoRecordServiceBean;
import com.jalsafen.android.hyx.widget.LRecyclerSpacingDecoration;

import retrofit2.Call;

public class VideoRecordListFragment extends LRecyclerViewFragment
{

    public static VideoRecordListFragment newInstance(Bundle bundle) {
        VideoRecordListFragment fragment = new VideoRecordListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void setupData() {
        // Unlike the education and notice lists, passes false as the second setupRecycler flag.
        setupRecycler(true, false);
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
    }

    @Override
    public Call createRequest(int currentPage) {
        return null;
    }

    public void openVideoRecord(VideoRecordServiceBean.VideoRecordBean videoRecord) {

    }

    public void handleListResponse(VideoRecordServiceBean educationActivityServiceBean) {


    }



    @Override
    public void onItemData(Object item) {
        // The cast throws ClassCastException if an item is not a VideoRecordBean.
        openVideoRecord((VideoRecordServiceBean.VideoRecordBean) item);
    }


    @Override
    public void onDataLoaded(Object listBean) {
        // The cast throws ClassCastException if the loaded object is not a VideoRecordServiceBean.
        handleListResponse((VideoRecordServiceBean) listBean);
    }


    @Override
    public RecycleCommonAdapter createAdapter() {

        // The adapter holds the same dataList that the base class fills.
        return new SchoolAdapter(getActivity(), R.layout.item_video_record, dataList);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_video_record;
    }

    @Override
    public RecyclerView.ItemDecoration createItemDecoration() {
        return new LRecyclerSpacingDecoration(DensityUtil.dip2px(getContext(), 1));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupData();
    }
}
