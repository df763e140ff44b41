/*
 * Shows one activity's photo records in a two-column staggered grid, fetched in a single request
 * from the manager id and the activity passed in the arguments. Tapping a photo opens it in a
 * photo viewer. A long press asks for confirmation, then deletes that record on the server and
 * drops it from the local list once the server reports success. The fragment listens for app-wide
 * refresh events while its view exists, and each one reloads page 1. createRequest reads the
 * activity field, which onViewCreated fills from the arguments.
 */
package com.jalsafen.android.hyx.fragment.active;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.android.library.core.adapter.RecycleCommonAdapter;
import com.android.library.core.bean.AttachBean;
import com.android.library.core.http.CommonException;
import com.android.library.core.http.JsonCallback;
import com.android.library.core.http.RetrofitManager;
import com.android.library.core.utils.DensityUtil;
import com.android.library.core.utils.ToastUtils;
import com.jalsafen.android.hyx.R;
import com.jalsafen.android.hyx.adapter.RecordImageAdapter;
import com.jalsafen.android.hyx.data.EventDispatcher;
import com.jalsafen.android.hyx.b.RefreshCallback;
import com.jalsafen.android.hyx.entry.ActiveRecordServiceBean;
import com.jalsafen.android.hyx.entry.EducationActivityServiceBean;
import com.jalsafen.android.hyx.entry.ServiceData;
import com.jalsafen.android.hyx.entry.UserModuleServiceData;
import com.jalsafen.android.hyx.fragment.LRecyclerViewFragment;
import com.jalsafen.android.hyx.service.EducationActivityService;
import com.jalsafen.android.hyx.utils.CommonUtils;
import com.jalsafen.android.hyx.utils.DialogUtils;
import com.jalsafen.android.hyx.utils.Navigator;
import com.jalsafen.android.hyx.widget.UniformSpacingDecoration;

import java.util.ArrayList;

import retrofit2.Call;

public class ActiveRecordPhotoFragment extends LRecyclerViewFragment<ActiveRecordServiceBean.ActiveRecordBean,
        ActiveRecordServiceBean> implements
        RecycleCommonAdapter.OnItemLongClickListener, RefreshCallback {

    /**
     * Set in onViewCreated from the "EducationActivityBean" argument; createRequest reads its
     * activity id without a null check.
     */
    EducationActivityServiceBean.EducationActivityBean activity;

    public static ActiveRecordPhotoFragment newInstance(Bundle bundle) {
        ActiveRecordPhotoFragment fragment = new ActiveRecordPhotoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_active_record_list;
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        // Two vertical columns. GAP_HANDLING_NONE stops the manager from moving items to fill gaps
        // left by photos of different heights; onViewCreated sets it again on the layoutManager
        // field.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        return layoutManager;
    }

    @Override
    public RecyclerView.ItemDecoration createItemDecoration() {
        return new UniformSpacingDecoration(DensityUtil.dip2px(getContext(),2));
    }

    @Override
    public Call<ActiveRecordServiceBean> createRequest(int page) {
        UserModuleServiceData.UserModule userModule = getUserModule();
        // The page argument is not used: the whole record list comes back at once. getUserInfo()
        // is read here without the null check that onItemLongClick makes.
        return RetrofitManager.getRetrofit().create(EducationActivityService.class).getRecordListData(userModule.getUserInfo().getManagerId(), activity.getActId());
    }

    @Override
    public RecycleCommonAdapter createAdapter() {
        // The list starts as null and is filled in onDataLoaded; the override only passes binding
        // through to RecordImageAdapter.
        return new RecordImageAdapter(getActivity(),R.layout.item_active_record_photo,null){
            @Override
            public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
                super.onBindViewHolder(holder, position);
            }
        };
    }

    @Override
    public void onDestroyView() {
        // Unregister before the views go away so a later refresh event cannot reach this fragment.
        // This pairs with addRefreshListener in onViewCreated.
        EventDispatcher.getInstance().removeRefreshListener(this);
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The caller must put the activity under this exact key, or the request and the detail
        // lookups have no activity.
        activity = (EducationActivityServiceBean.EducationActivityBean) getArgumentsSerializable("EducationActivityBean");
        setupRecycler(true, false);
        commentRecycleView.setHasFixedSize(true);
        ((StaggeredGridLayoutManager) layoutManager).setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        // Long presses go to onItemLongClick, which shows the delete dialog.
        adapter.setOnItemLongClickListener(this);
        EventDispatcher.getInstance().addRefreshListener(this);
    }

    @Override
    public void onItemData(ActiveRecordServiceBean.ActiveRecordBean bean) {
        // The image URL is passed as both the first and last argument, so the viewer gets the same
        // address in both places.
        AttachBean attach = new AttachBean(bean.getFileImageUrl(),"",1,bean.getFileImageUrl());
        Navigator.openPhotoView(getActivity(), attach);
    }

    @Override
    public void onDataLoaded(ActiveRecordServiceBean serviceData) {
        // A code of "0" marks success. A null photo list becomes an empty one, so the size check
        // and the adapter never see null, and an empty success shows the server's message in the
        // loading view.
        if (TextUtils.equals(serviceData.getCode(), "0")) {
            dataList = serviceData.getActivePhotoRecordBeanList();
            dataList = dataList == null ? new ArrayList<ActiveRecordServiceBean.ActiveRecordBean>() : dataList;
            adapter.setCommonDataList(dataList);
            if(dataList.size() == 0){
                loadingView.showMessage(serviceData.getMessage());
            }
        } else {
            // On failure the current list is kept: with nothing on screen the message replaces the
            // list area, otherwise a toast leaves the list visible. A null message becomes "".
            if(dataList.size() == 0){
                loadingView.showMessage(serviceData.getMessage() == null ? "" : serviceData.getMessage());
            }else {
                ToastUtils.showToast(getActivity(), serviceData.getMessage() == null ? "" : serviceData.getMessage());
            }
        }
    }

    /**
     * Holds the delete call in flight so that deleteRecord can cancel it before it starts another,
     * which leaves at most one delete running.
     */
    Call<ServiceData> pendingDeleteCall;
    @Override
    public void onItemLongClick(View view, final int position) {
        UserModuleServiceData.UserModule userModule = getUserModule();
        // Without user info there is no role to check and no manager id for the request, so the
        // press is ignored.
        if(userModule.getUserInfo() == null){
            return;
        }
        // A role of "1" already passes the second test, so in effect only role type "3" gets no
        // dialog; a null role type passes.
        if(TextUtils.equals(getUserModule().getUserInfo().getRoleType(),"1")
                || !TextUtils.equals(getUserModule().getUserInfo().getRoleType(),"3")){
            DialogUtils.showTwoButtonDialog(getActivity(), "是否删除图片?", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    loadingView.showCoverLoading();
                    // The record id is read from dataList at the pressed position when the user
                    // confirms, and the cover loading stays up until a callback hides it.
                    deleteRecord(dataList.get(position).getRecordId());
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }
    }
    private void deleteRecord(final String recordId) {
        CommonUtils.cancelCall(pendingDeleteCall);
        UserModuleServiceData.UserModule userModule = getUserModule();
        pendingDeleteCall = RetrofitManager.getRetrofit().create(EducationActivityService.class).deletePicture(
                userModule.getUserInfo().getManagerId(),
                recordId
        );
        pendingDeleteCall.enqueue(new JsonCallback<ServiceData>() {
            @Override
            public void onConnectError() {
                // Each callback returns early once the fragment is no longer added, before it touches
                // loadingView or resources.
                if (!isAdded()) {
                    return;
                }
                loadingView.hideLoading();
                ToastUtils.showToast(getActivity(), getResources().getString(R.string.no_network_available));
            }

            @Override
            public void onSuccess(ServiceData model) {
                if (!isAdded()) {
                    return;
                }
                loadingView.hideLoading();
                if (TextUtils.equals(model.getCode(), "0")) {
                    // The index starts at -1 and is incremented before each comparison, so a match
                    // at the third record breaks with 2. For an empty list it stays -1 and nothing
                    // is removed.
                    int position = -1;
                    for (ActiveRecordServiceBean.ActiveRecordBean recordBean:dataList
                         ) {
                        position++;
                        if(TextUtils.equals(recordBean.getRecordId(),recordId)){
                            break;
                        }
                    }
                    if(position >= 0){
                        dataList.remove(position);
                        // The list is handed back to the adapter so the grid redraws without the
                        // deleted photo.
                        adapter.setCommonDataList(dataList);
                    }
                } else {
                    ToastUtils.showToast(getActivity(), model.getMessage() == null ? "" : model.getMessage());
                }
            }

            @Override
            public void onFailure(CommonException.HttpError error) {
                if (!isAdded()) {
                    return;
                }
                loadingView.hideLoading();
                ToastUtils.showToast(getActivity(), error.errorMessage);
            }
        });
    }

    @Override
    public void onRefresh2() {
        // A refresh event from EventDispatcher reloads the first page and so refetches the whole
        // list.
        loadPage(1);
    }
}
