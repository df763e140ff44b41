/*
 * Shows one activity record as a header, with a paged list of its comments below and a reply box
 * for posting new ones. The record and its activity are read from the fragment arguments in
 * onViewCreated, and every request uses their ids together with the user's manager id. The list
 * plumbing is fed through the overrides: createRequest builds the call, onDataLoaded merges the
 * response into dataList, and createAdapter supplies the adapter. Posting shows the progress bar,
 * which also blocks a second send until a callback hides it, and a successful post reloads page 1.
 */
package com.jalsafen.android.hyx.fragment.active;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.android.library.core.adapter.RecycleCommonAdapter;
import com.android.library.core.bean.AttachBean;
import com.android.library.core.http.CommonException;
import com.android.library.core.http.JsonCallback;
import com.android.library.core.http.RetrofitManager;
import com.android.library.core.utils.DensityUtil;
import com.android.library.core.utils.ToastUtils;
import com.jalsafen.android.hyx.R;
import com.jalsafen.android.hyx.adapter.ActiveReplyAdapter;
import com.jalsafen.android.hyx.databinding.ActiveRecordItemBinding;
import com.jalsafen.android.hyx.entry.ActiveRecordDetailServiceBean;
import com.jalsafen.android.hyx.entry.ActiveRecordServiceBean;
import com.jalsafen.android.hyx.entry.EducationActivityServiceBean;
import com.jalsafen.android.hyx.entry.PageData;
import com.jalsafen.android.hyx.entry.ServiceData;
import com.jalsafen.android.hyx.entry.UserModuleServiceData;
import com.jalsafen.android.hyx.fragment.LRecyclerViewFragment;
import com.jalsafen.android.hyx.service.EducationActivityService;
import com.jalsafen.android.hyx.utils.CommonUtils;
import com.jalsafen.android.hyx.utils.Navigator;
import com.jalsafen.android.hyx.widget.CustomReplayLayout;
import com.jalsafen.android.hyx.widget.LRecyclerSpacingDecoration;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import retrofit2.Call;

public class ActiveRecordDetailListFragment extends LRecyclerViewFragment {

  /**
   * The arguments must carry serializable entries under "EducationActivityBean" and
   * "ActiveRecordBean", which onViewCreated casts back.
   */
  public static ActiveRecordDetailListFragment newInstance(Bundle args) {
    ActiveRecordDetailListFragment fragment = new ActiveRecordDetailListFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @BindView(R.id.replay_layout)
  CustomReplayLayout customReplayLayout;
  @BindView(R.id.page_loading_progressbar)
  MaterialProgressBar pageLoadingProgressbar;
  /**
   * Bound onto the header view that already exists in the layout, not inflated separately.
   */
  ActiveRecordItemBinding headerBinding;
  private ActiveRecordServiceBean.ActiveRecordBean activeRecord;
  private EducationActivityServiceBean.EducationActivityBean educationActivity;
  /**
   * Kept so a new send can cancel a previous post that is still pending.
   */
  private Call<ServiceData> commentCall;


  @Override
  public RecyclerView.ItemDecoration createItemDecoration() {
    // A 1dp gap between comment rows, converted to pixels for the current screen density.
    return new LRecyclerSpacingDecoration(DensityUtil.dip2px(getContext(), 1.0F));
  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_active_record_detail_list;
  }


  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    View headerView = view.findViewById(R.id.item_active_record_detail_list_header);
    headerBinding = DataBindingUtil.bind(headerView);
    this.educationActivity = (EducationActivityServiceBean.EducationActivityBean) getArgumentsSerializable("EducationActivityBean");
    this.activeRecord = (ActiveRecordServiceBean.ActiveRecordBean) getArgumentsSerializable("ActiveRecordBean");
    headerBinding.setRecordBean(this.activeRecord);
    // Photos open in the photo viewer with the record path also passed as the fourth argument,
    // videos open in the player with an empty fourth argument, and any other record type ignores
    // the tap.
    headerBinding.setClickListener(v -> {
      if (activeRecord.isPhoto()) {
        AttachBean attachBean = new AttachBean(activeRecord.getRecordPath(), activeRecord.getRecordTitle(), 1, activeRecord.getRecordPath());
        Navigator.openPhotoView(getActivity(), attachBean);
      } else if (activeRecord.isVideo()) {
        AttachBean attachBean = new AttachBean(activeRecord.getRecordPath(), activeRecord.getRecordTitle(), 0, "");
        Navigator.openVideoPlayer(getActivity(), attachBean);
      }
    });
    // Called after both beans are read, because the reply handler and the later requests use their
    // ids.
    initReplayLayout();
  }

  @Override
  public RecyclerView.LayoutManager createLayoutManager() {
    return new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
  }


  private void initReplayLayout() {
    setupRecycler(true, true);
    customReplayLayout.hideKeyboard();
    customReplayLayout.setOnReplayClick(v -> {
      String content = customReplayLayout.getReplayContent();
      // TextUtils.isEmpty treats null and "" alike, so both are rejected before any request is
      // made.
      if (TextUtils.isEmpty(content)) {
        ToastUtils.showToast(getActivity(), "评论内容不能为空");
        return;
      }
      // The visible progress bar acts as the in-flight marker: sendComment shows it and every
      // callback hides it, so a tap during a post only shows a toast.
      if (pageLoadingProgressbar.getVisibility() == View.VISIBLE) {
        ToastUtils.showToast(getActivity(), "评论发送中请稍后");
        return;
      }
      customReplayLayout.hideKeyboard();
      sendComment(content);
    });
  }

  @Override
  public Call<ActiveRecordDetailServiceBean> createRequest(int currentPage) {
    // currentPage is not passed on; each call asks for the same record detail, and the page number
    // used afterwards is taken from the response.
    String managerId = getUserModule().getUserInfo().getManagerId();
    String activityId = educationActivity.getActId();
    return RetrofitManager.getRetrofit().create(EducationActivityService.class).getRecordDetailData(managerId, activityId, activeRecord.getRecordId());
  }


  @Override
  public void onDataLoaded(Object data) {
    onDataLoaded((ActiveRecordDetailServiceBean) data);
  }

  public void onDataLoaded(ActiveRecordDetailServiceBean data) {
    // Only code "0" is handled; any other code leaves the list and the loading view unchanged.
    if (TextUtils.equals(data.getCode(), "0")) {
      PageData<ActiveRecordDetailServiceBean.ActiveRecordCommentBean> pageData = data.getActiveRecordCommentBeanPageData();
      if (pageData == null) {
        return;
      }
      // The response's page number overwrites currentPage, and page 1 clears the list so that a
      // reload replaces the comments instead of appending them.
      currentPage = pageData.getPageNumber();
      if (currentPage == 1) {
        dataList.clear();
      }
      // Load-more stays enabled until the page number reaches the total, e.g. page 2 of 3 keeps it
      // on and page 3 of 3 turns it off.
      commentRecycleView.setLoadingMoreEnabled((currentPage == pageData.getTotalPage()) ? false : true);
      dataList.addAll(pageData.getDataList());
      ((ActiveReplyAdapter) adapter).setTitleAndRecord("评论" + dataList.size(), data.getActiveRecordBean());
      adapter.setCommonDataList(dataList);
      // Only shown when the merged list is empty, using the server's message.
      if (dataList.size() == 0) {
        loadingView.showMessage(data.getMessage());
      }
    }
  }


  @Override
  public RecycleCommonAdapter createAdapter() {
    // The adapter is built with the record from the arguments and shares the same dataList
    // instance.
    return new ActiveReplyAdapter(getActivity(), this.activeRecord, dataList);
  }

  @Override
  public void onItemData(Object obj) {
    onCommentClick((ActiveRecordDetailServiceBean.ActiveRecordCommentBean) obj);
  }

  public void onCommentClick(ActiveRecordDetailServiceBean.ActiveRecordCommentBean obj) {

  }


  @Override
  public void onItemClick(View view, int position) {
    super.onItemClick(view, position);
  }


  public void sendComment(String content) {
    // Shown before the request is built, so the send guard in initReplayLayout takes effect at
    // once.
    pageLoadingProgressbar.setVisibility(View.VISIBLE);
    // Any earlier pending post is cancelled before commentCall is replaced.
    CommonUtils.cancelCall(commentCall);
    UserModuleServiceData.UserModule userModule = getUserModule();
    commentCall = RetrofitManager.getRetrofit().create(EducationActivityService.class).addRecordComment(userModule.getUserInfo().getManagerId(), educationActivity.getActId(), activeRecord.getRecordId(), content);
    commentCall.enqueue(new JsonCallback() {

      // On code "0" the first page is reloaded so the new comment appears; otherwise the server
      // message is shown, with null mapped to "".
      public void handleResult(ServiceData response) {
        // Each callback returns without touching views once the fragment is no longer added.
        if (!isAdded()) {
          return;
        }
        pageLoadingProgressbar.setVisibility(View.GONE);
        if (TextUtils.equals(response.getCode(), "0")) {
          loadPage(1);  //加载第一页数据
        } else {
          ToastUtils.showToast(getActivity(), response.getMessage() == null ? "" : response.getMessage());
        }
      }

      @Override
      public void onConnectError() {
        if (!isAdded()) {
          return;
        }
        pageLoadingProgressbar.setVisibility(View.GONE);
        ToastUtils.showToast(getActivity(), getResources().getString(R.string.no_network_available));
      }

      @Override
      public void onFailure(CommonException.HttpError error) {
        if (!isAdded()) {
          return;
        }
        pageLoadingProgressbar.setVisibility(View.GONE);
        ToastUtils.showToast(getActivity(), error.errorMessage);
      }

      @Override
      public void onSuccess(Object entity) {
        // The generic entity is cast and routed to handleResult, so success and error codes share
        // one path.
        handleResult((ServiceData) entity);
      }
    });
  }

}
