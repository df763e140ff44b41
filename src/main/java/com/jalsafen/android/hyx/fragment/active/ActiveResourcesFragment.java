/*
 * Lists the resources of one education activity and opens a resource when it is tapped,
 * downloading it first if it is not cached. The list overrides feed the inherited plumbing:
 * createRequest builds the call, and onDataLoaded updates the list, the description text and the
 * empty message. An uncached item is queued with the system DownloadManager to its cache path
 * behind a loading dialog, and a receiver registered once per view refreshes the rows and closes
 * the dialog when a download completes. The fragment also listens to the library DownLoadManager,
 * refreshes rows on its events and on resume, and onDestroyView unregisters both listeners.
 */
package com.jalsafen.android.hyx.fragment.active;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.android.library.core.adapter.RecycleCommonAdapter;
import com.android.library.core.bean.AttachBean;
import com.android.library.core.dialog.LoadingDialog;
import com.android.library.core.download.DownLoadManager;
import com.android.library.core.download.DownloadListener;
import com.android.library.core.http.RetrofitManager;
import com.android.library.core.utils.DensityUtil;
import com.android.library.core.utils.FileUtils;
import com.android.library.core.utils.ToastUtils;
import com.jalsafen.android.hyx.R;
import com.jalsafen.android.hyx.adapter.ActiveResourceAdapter;
import com.jalsafen.android.hyx.entry.ActiveResourcesListServiceBean;
import com.jalsafen.android.hyx.entry.EducationActivityServiceBean;
import com.jalsafen.android.hyx.entry.PageData;
import com.jalsafen.android.hyx.entry.UserModuleServiceData;
import com.jalsafen.android.hyx.fragment.LRecyclerViewFragment;
import com.jalsafen.android.hyx.service.EducationActivityService;
import com.jalsafen.android.hyx.utils.DialogUtils;
import com.jalsafen.android.hyx.utils.Navigator;
import com.jalsafen.android.hyx.widget.CustomTextView;
import com.jalsafen.android.hyx.widget.ExpandTextView;
import com.jalsafen.android.hyx.widget.LRecyclerSpacingDecoration;

import java.io.File;

import retrofit2.Call;

/**
 * 教育活动资源
 */

public class ActiveResourcesFragment extends LRecyclerViewFragment implements DownloadListener {

  /**
   * The arguments must carry a serializable "EducationActivityBean".
   */
  public static ActiveResourcesFragment newInstance(Bundle args) {
    ActiveResourcesFragment fragment = new ActiveResourcesFragment();
    fragment.setArguments(args);
    return fragment;
  }

  EducationActivityServiceBean.EducationActivityBean educationActivity;
  @BindView(R.id.resource_des)
  ExpandTextView resourceDes;
  @BindView(R.id.resource_des_title)
  CustomTextView resourceDesTitle;
  /**
   * Created on the first download and unregistered and nulled in onDestroyView.
   */
  private BroadcastReceiver downloadReceiver;

  @Override
  public RecyclerView.ItemDecoration createItemDecoration() {
    // A 5dp gap between resource rows, converted to pixels for the current density.
    return new LRecyclerSpacingDecoration(DensityUtil.dip2px(getContext(), 5.0F));
  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_active_resource;
  }

  @Override
  public RecyclerView.LayoutManager createLayoutManager() {
    return new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
  }


  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    this.educationActivity = (EducationActivityServiceBean.EducationActivityBean) getArgumentsSerializable("EducationActivityBean");
    // Paired with the unregister call in onDestroyView, so listener events stop once the view is
    // gone.
    DownLoadManager.getInstance().registerDownLoadListener(this);
    setupRecycler(true, true);
  }


  @Override
  public Call createRequest(int currentPage) {
    UserModuleServiceData.UserModule userModule = getUserModule();
    // The page number is not forwarded; the last argument is always "1", and the page shown is
    // taken from the response.
    return RetrofitManager.getRetrofit().create(EducationActivityService.class).activityRescourse(userModule.getUserInfo().getManagerId(), educationActivity.getActId(), "1");
  }


  @Override
  public void onItemData(Object obj) {
    openResource((ActiveResourcesListServiceBean.ActiveResourceBean) obj);
  }


  public void openResource(ActiveResourcesListServiceBean.ActiveResourceBean activeResourceBean) {
    // fileExist decides the branch: a missing cache file starts a download, and an existing one is
    // opened.
    if (!activeResourceBean.fileExist()) {
      // Each download tap creates a new dialog and overwrites the inherited loadingDialog
      // reference, which the receiver later dismisses.
      loadingDialog = new LoadingDialog(getContext());
      loadingDialog.show();
      // The remote resource path is the source and the cache path is both the destination and the
      // request description, so a later fileExist check finds the file there.
      DownloadManager.Request request = new DownloadManager.Request(Uri.parse(activeResourceBean.getResourcePath()));
      request.setDescription(activeResourceBean.getCachePath());
      request.setDestinationUri(Uri.fromFile(new File(activeResourceBean.getCachePath())));
      DownloadManager downloadManager = (DownloadManager) getContext().getSystemService(Context.DOWNLOAD_SERVICE);
      downloadManager.enqueue(request);            //进入下载队列
      IntentFilter filter = new IntentFilter();
      filter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);   //添加下载完成广播
      // The receiver does not check the download id, so any completed download reported to this
      // app refreshes the list and dismisses the dialog. One receiver serves the view's life.
      if (downloadReceiver == null) {
        downloadReceiver = new BroadcastReceiver() {
          @Override
          public void onReceive(Context context, Intent intent) {
            refreshAdapter();             //数据刷新
            if (loadingDialog != null) {
              loadingDialog.dismiss();  //关闭下载等待框
            }
          }
        };
        // Registered only on the first download; later downloads reuse the same receiver and
        // filter.
        getContext().registerReceiver(downloadReceiver, filter);
      }
    } else {
      // Types are tested in this order: picture, video, zip, and then any file with a known MIME
      // type.
      if (activeResourceBean.isPicture()) {
        AttachBean attachBean = new AttachBean(activeResourceBean.getCachePath(), activeResourceBean.getResourceName(), 1);
        Navigator.openPhotoView(getActivity(), attachBean);
      } else if (activeResourceBean.isVideo()) {
        AttachBean attachBean = new AttachBean(activeResourceBean.getCachePath(), activeResourceBean.getResourceName(), 0);
        Navigator.openVideoPlayer(getActivity(), attachBean);
      } else if (activeResourceBean.isZip()) {
        DialogUtils.showConfirmDialog(getActivity(), "压缩文件不支持在移动端打开,请在电脑端下载后打开！", (dialog, which) -> {
          dialog.dismiss();
        });
      } else {
        // The MIME type comes from the cache path; an empty result means no viewer is tried.
        String type = FileUtils.getMimeType(activeResourceBean.getCachePath());
        if (TextUtils.isEmpty(type)) {
          ToastUtils.showToast(getActivity(), "暂不支持打开该文件");
        } else {
          Navigator.openFileWithViewer(getActivity(), activeResourceBean.getCachePath(), type);
        }
      }

    }
  }

  @Override
  public void onDataLoaded(Object data) {
    onResourceListLoaded((ActiveResourcesListServiceBean) data);
  }

  public void onResourceListLoaded(ActiveResourcesListServiceBean data) {
    // A detached fragment ignores late responses.
    if (isDetached()) {
      return;
    }
    // The loading, refresh and load-more indicators are stopped before the code is checked, so
    // they also stop on error responses.
    loadingView.hideLoading();
    commentRecycleView.loadMoreComplete();      //加载更多完成
    commentRecycleView.refreshComplete();       //刷新完成
    loadingView.showContent();
    if (TextUtils.equals(data.getCode(), "0")) {
      PageData<ActiveResourcesListServiceBean.ActiveResourceBean> pageData = data.getResourceBeanPageData();
      if (pageData != null) {
        // The response's page number becomes currentPage, and page 1 clears the old items so a
        // refresh replaces them.
        currentPage = pageData.getPageNumber();
        if (currentPage == 1) {
          dataList.clear();
        }
        // e.g. page 2 of 3 keeps load-more on, and page 3 of 3 turns it off.
        if (currentPage == pageData.getTotalPage()) {
          commentRecycleView.setLoadingMoreEnabled(false);
        } else {
          commentRecycleView.setLoadingMoreEnabled(true);
        }
        // The description is replaced on every successful load, even when the page is empty.
        resourceDes.setJustifyText(data.getMsgContent());
        dataList.addAll(pageData.getDataList());
        adapter.setCommonDataList(dataList);
        // With no resources, the description and its title are hidden and a fixed message is shown
        // in their place.
        if (dataList.size() == 0) {
          resourceDes.setVisibility(View.GONE);
          resourceDesTitle.setVisibility(View.GONE);
          loadingView.showMessage("没有查询到相应资源");
        } else {
          resourceDes.setVisibility(View.VISIBLE);
          resourceDesTitle.setVisibility(View.VISIBLE);
        }
      }
    } else {
      // An error with nothing listed is shown inline; with items already shown, it is a toast so
      // the list stays visible.
      if (dataList.size() == 0) {
        loadingView.showMessage(data.getMessage());
      } else {
        ToastUtils.showToast(getActivity(), data.getMessage());
      }
    }
  }

  @Override
  public RecycleCommonAdapter createAdapter() {
    // Starts with a null list; the items arrive later through setCommonDataList.
    return new ActiveResourceAdapter(getActivity(), R.layout.item_active_resource_file, null);
  }

  /**
   * 界面刷新
   */
  public void refreshAdapter() {
    // Download events can arrive before the adapter exists, so it is checked first.
    if (adapter != null) {
      adapter.notifyDataSetChanged();
    }
  }

  @Override
  public void onDestroyView() {
    // Both listeners are removed before super, and the receiver is nulled so that the next view
    // registers a fresh one.
    DownLoadManager.getInstance().unregisterDownLoadListener(this);
    if (downloadReceiver != null) {
      getContext().unregisterReceiver(downloadReceiver);
      downloadReceiver = null;
    }
    super.onDestroyView();
  }

  /**
   * Start, success, stop and failure events redraw the rows, while finish and progress events are
   * ignored.
   */
  @Override
  public void onDownLoadStart(String objectKey, String outFilePath) {
    refreshAdapter();
  }

  @Override
  public void onDownLoadFinish(String objectKey, String outFilePath) {

  }

  @Override
  public void onDownLoadLoading(String objectKey, String outFilePath, long currentSize, long totalSize, long speed) {

  }

  @Override
  public void onDownLoadSuccess(String objectKey, String outFilePath) {
    refreshAdapter();
  }

  @Override
  public void onDownLoadStop(String objectKey, String outFilePath) {
    refreshAdapter();
  }

  @Override
  public void onDownLoadFailure(String objectKey, String outFilePath, String reason) {
    refreshAdapter();
  }

  @Override
  public void onResume() {
    super.onResume();
    // Rows are redrawn on resume so that their state matches files downloaded while the fragment
    // was paused.
    refreshAdapter();
  }
}
