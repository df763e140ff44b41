/*
 * Shows the paged list of integral detail records for one integral bean passed in the fragment
 * arguments, built on LRecyclerViewFragment by overriding its layout manager, request, adapter,
 * decoration and data hooks. onViewCreated reads the bean, year and period arguments and builds
 * the adapter before handing over to the base class, then fills the header binding with the bean's
 * name and score. createRequest combines the logged-in user's manager and teacher ids with those
 * filters, and handleResponse merges each returned page into the shared dataList, adds a header
 * item on page 1 and switches load-more on or off.
 */
package com.jalsafen.android.hyx.fragment.account;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import com.android.library.core.adapter.RecycleCommonAdapter;
import com.android.library.core.http.RetrofitManager;
import com.android.library.core.utils.DensityUtil;
import com.jalsafen.android.hyx.R;
import com.jalsafen.android.hyx.adapter.IntegralDetailAdapter;
import com.jalsafen.android.hyx.databinding.CommentHeaderBinding;
import com.jalsafen.android.hyx.entry.IntegralDetailServiceBean;
import com.jalsafen.android.hyx.entry.IntegralServiceBean;
import com.jalsafen.android.hyx.entry.PageData;
import com.jalsafen.android.hyx.entry.UserModuleServiceData;
import com.jalsafen.android.hyx.fragment.LRecyclerViewFragment;
import com.jalsafen.android.hyx.service.EducationActivityService;
import com.jalsafen.android.hyx.widget.LRecyclerSpacingDecoration;
import com.jalsafen.android.hyx.widget.LRecyclerView;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import retrofit2.Call;

public final class IntegralDetailFragment extends LRecyclerViewFragment {
   /**
    * Source of the record type sent with the request and stamped on every row, and of the header
    * title and subtitle; every read is null-guarded, so a missing "IntegralBean" argument yields
    * empty strings or null record types.
    */
   private IntegralServiceBean.IntegralBean integralBean;
   private IntegralDetailAdapter integralDetailAdapter;
   public static final IntegralDetailFragment.Companion Companion = new IntegralDetailFragment.Companion((kotlin.jvm.internal.DefaultConstructorMarker)null);
   /**
    * Year and period filters stay "" until onViewCreated copies them from the arguments.
    */
   private String actYear = "";
   private String actPeriod = "";
   private HashMap viewCache;

   @Override
   public RecyclerView.LayoutManager createLayoutManager() {
      // Orientation 1 is RecyclerView's vertical constant, and false keeps the items in normal
      // order.
      Context context = (Context)this.getActivity();
      return (RecyclerView.LayoutManager)(new LinearLayoutManager(context, 1, false));
   }

   @Override
   public Call<IntegralDetailServiceBean> createRequest(int currentPage) {
      // Each check below throws if the user module, its user info or the teacher detail is null,
      // so a request is only built for a logged-in teacher.
      UserModuleServiceData.UserModule userModule = this.getUserModule();
      Intrinsics.checkExpressionValueIsNotNull(userModule, "userModule");
      UserModuleServiceData.UserModule.UserInfoBean userInfo = userModule.getUserInfo();
      Intrinsics.checkExpressionValueIsNotNull(userInfo, "userModule.userInfo");
      String managerId = userInfo.getManagerId();
      UserModuleServiceData.UserModule.UserInfoBean teacherInfo = userModule.getUserInfo();
      Intrinsics.checkExpressionValueIsNotNull(teacherInfo, "userModule.userInfo");
      UserModuleServiceData.UserModule.TeacherDetailBean teacherDetail = teacherInfo.getTeacherDetail();
      Intrinsics.checkExpressionValueIsNotNull(teacherDetail, "userModule.userInfo.teacherDetail");
      int thId = teacherDetail.getThId();
      IntegralServiceBean.IntegralBean bean = this.integralBean;
      String recType;
      // A missing bean or record type is sent as "".
      if(bean == null || (recType = bean.getRecType()) == null) {
         recType = "";
      }

      EducationActivityService service = RetrofitManager.getRetrofit().create(EducationActivityService.class);
      // The numeric teacher id is sent as text, e.g. 42 becomes "42".
      String teacherId = (new StringBuilder()).append("").append(thId).toString();
      return service.getBusiIntegralRecList(managerId, this.actYear, this.actPeriod, teacherId, recType);
   }

   /**
    * The loading indicators are always stopped first. A non-"0" code leaves an existing list
    * untouched and only shows the server message when nothing is loaded yet, and a "0" code with
    * no page data returns without changing anything.
    */
   public void handleResponse(IntegralDetailServiceBean serviceData) {
      Intrinsics.checkParameterIsNotNull(serviceData, "serviceData");
      this.loadingView.hideLoading();
      this.commentRecycleView.loadMoreComplete();
      this.commentRecycleView.refreshComplete();
      this.loadingView.showContent();
      if(!TextUtils.equals(serviceData.getCode(), (CharSequence)"0")) {
         if(this.dataList.size() != 0) {
            return;
         }
      } else {
         PageData<IntegralDetailServiceBean.IntegralDetailBean> pageData = serviceData.getPageData();
         if(pageData == null) {
            return;
         }

         // The current page is taken from the server's page number, so a later page that comes
         // back as page 1 replaces the whole list.
         this.currentPage = pageData.getPageNumber();
         if(this.currentPage == 1) {
            this.dataList.clear();
            // The first page starts with a header item carrying the record type
            IntegralServiceBean.IntegralBean headerBean = this.integralBean;
            // The header item is built from the record type alone and stays at index 0 until the
            // next page 1 arrives.
            this.dataList.add(new IntegralDetailServiceBean.IntegralDetailBean(headerBean != null?headerBean.getRecType():null));
         }

         LRecyclerView recyclerView = this.commentRecycleView;
         Intrinsics.checkExpressionValueIsNotNull(recyclerView, "commentRecycleView");
         boolean loadingMoreEnabled;
         // Loading more stays on until the last page arrives: page 2 of 5 gives true, page 5 of 5
         // gives false.
         if(this.currentPage != pageData.getTotalPage()) {
            loadingMoreEnabled = true;
         } else {
            loadingMoreEnabled = false;
         }

         recyclerView.setLoadingMoreEnabled(loadingMoreEnabled);
         List<IntegralDetailServiceBean.IntegralDetailBean> pageItems = pageData.getDataList();
         Intrinsics.checkExpressionValueIsNotNull(pageItems, "pageData.dataList");
         Iterator<IntegralDetailServiceBean.IntegralDetailBean> iterator = pageItems.iterator();

         // Every row gets the bean's record type, matching the header item and the request filter.
         while(iterator.hasNext()) {
            IntegralDetailServiceBean.IntegralDetailBean it = iterator.next();
            Intrinsics.checkExpressionValueIsNotNull(it, "it");
            IntegralServiceBean.IntegralBean bean = this.integralBean;
            it.setRecType(bean != null?bean.getRecType():null);
         }

         List<IntegralDetailServiceBean.IntegralDetailBean> newItems = pageData.getDataList();
         Intrinsics.checkExpressionValueIsNotNull(newItems, "pageData.dataList");
         this.dataList.addAll((Collection)newItems);
         // The whole accumulated list, header included, is handed to the adapter again after each
         // page.
         this.adapter.setCommonDataList(this.dataList);
         // After page 1 the header keeps the list non-empty, so on success the message is reached
         // only when a later page arrives with nothing accumulated.
         if(this.dataList.size() != 0) {
            return;
         }
      }

      // Shown for an error code on an empty list, or for an empty successful result.
      this.loadingView.showMessage(serviceData.getMessage());
   }

   @Override
   public void onDataLoaded(Object serviceData) {
      // Responses are expected to be IntegralDetailServiceBean; any other type fails the cast.
      this.handleResponse((IntegralDetailServiceBean)serviceData);
   }

   @Override
   public RecycleCommonAdapter<IntegralDetailServiceBean.IntegralDetailBean> createAdapter() {
      // integralDetailAdapter is set in onViewCreated before super.onViewCreated and setupRecyclerAndLoad run.
      // Reading it before then fails.
      IntegralDetailAdapter detailAdapter = this.integralDetailAdapter;
      // A null adapter throws here rather than returning null to the base class.
      if(detailAdapter == null) {
         Intrinsics.throwNpe();
      }

      return (RecycleCommonAdapter)detailAdapter;
   }

   @Override
   public int getLayoutId() {
      return R.layout.fragment_integra_detail;
   }

   @Override
   public RecyclerView.ItemDecoration createItemDecoration() {
      Context context = this.getContext();
      if(context == null) {
         Intrinsics.throwNpe();
      }

      // The spacing is 0 dp, so the decoration adds no gap between rows.
      int divider = DensityUtil.dip2px(context, 0.0F);
      return (RecyclerView.ItemDecoration)(new LRecyclerSpacingDecoration(divider));
   }

   public void clearViewCache() {
      if(this.viewCache != null) {
         this.viewCache.clear();
      }

   }

   @Override
   public void onDestroyView() {
      // The base class tears down its views first, then the local view cache is emptied.
      super.onDestroyView();
      this.clearViewCache();
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      Intrinsics.checkParameterIsNotNull(view, "view");
      // All arguments are read before super.onViewCreated, so the filters and integralDetailAdapter are ready
      // when the base class sets up the list.
      this.integralBean = (IntegralServiceBean.IntegralBean)this.getArgumentsSerializable("IntegralBean");
      String argument = this.getArgumentsString("ActYear", "");
      Intrinsics.checkExpressionValueIsNotNull(argument, "getArgumentsString(\"ActYear\", \"\")");
      this.actYear = argument;
      argument = this.getArgumentsString("ActPeriod", "");
      Intrinsics.checkExpressionValueIsNotNull(argument, "getArgumentsString(\"ActPeriod\", \"\")");
      this.actPeriod = argument;
      // The adapter starts without data and only receives the list in handleResponse.
      this.integralDetailAdapter = new IntegralDetailAdapter((Context)this.getActivity(), null);
      super.onViewCreated(view, savedInstanceState);
      // This runs after super.onViewCreated so the base class has set up its views before the list
      // is configured and loading starts.
      this.setupRecyclerAndLoad(true, true, true);
      // The same root view carries the header binding; every use below is guarded so a null
      // binding only skips the header text.
      CommentHeaderBinding binding = (CommentHeaderBinding)android.databinding.DataBindingUtil.bind(view);
      if(binding != null) {
         IntegralServiceBean.IntegralBean bean = this.integralBean;
         String score;
         // Without a score, the subtitle is empty.
         if(bean == null || (score = bean.getScore()) == null) {
            score = "";
         }

         binding.setSubtitle(score);
      }

      if(binding != null) {
         IntegralServiceBean.IntegralBean bean = this.integralBean;
         String name;
         // A missing bean or name gives an empty title.
         if(bean == null || (name = bean.getName()) == null) {
            name = "";
         }

         binding.setTitle(name);
      }

      if(binding != null) {
         // Applies the title and subtitle at once instead of waiting for the next frame.
         binding.executePendingBindings();
      }

   }

   public static final class Companion {
      /**
       * The bundle must carry "IntegralBean", "ActYear" and "ActPeriod" for the request filters
       * and header to be filled.
       */
      public final IntegralDetailFragment newInstance(Bundle bundle) {
         Intrinsics.checkParameterIsNotNull(bundle, "bundle");
         IntegralDetailFragment integralDetailFragment = new IntegralDetailFragment();
         integralDetailFragment.setArguments(bundle);
         return integralDetailFragment;
      }

      private Companion() {
      }

      public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
         this();
      }
   }
}
