/*
 * Lists the comments of one activity page by page, either all comments or only the user's own,
 * depending on the status argument. createRequest builds the call for the selected list. Each
 * response comes back through onDataLoaded to onListLoaded, which merges pages into dataList. Row
 * buttons open the detail screen, like a comment, delete it after confirmation or play its audio.
 * Callbacks for the same activity patch counts in place, remove rows or reload from page one, and
 * while the fragment is attached an audio receiver registry can read a copy of the current rows.
 */
package com.jalsafen.android.hyx.fragment.active;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.android.library.core.adapter.RecycleCommonAdapter;
import com.android.library.core.bean.AttachBean;
import com.android.library.core.http.RetrofitManager;
import com.android.library.core.utils.DensityUtil;
import com.android.library.core.utils.ToastUtils;
import com.jalsafen.android.hyx.R;
import com.jalsafen.android.hyx.adapter.AttachGridAdapter;
import com.jalsafen.android.hyx.entry.ActiveCommentListServiceBean;
import com.jalsafen.android.hyx.entry.EducationActivityServiceBean;
import com.jalsafen.android.hyx.entry.PageData;
import com.jalsafen.android.hyx.fragment.circle.AudioReceiverRegistry;
import com.jalsafen.android.hyx.service.EducationActivityService;
import com.jalsafen.android.hyx.utils.CommonUtils;
import com.jalsafen.android.hyx.utils.DialogUtils;
import com.jalsafen.android.hyx.utils.Navigator;
import com.jalsafen.android.hyx.widget.LRecyclerSpacingDecoration;

import java.util.ArrayList;

import retrofit2.Call;

public class ActiveCommentListFragment extends ActiveCommentBaseFragment<ActiveCommentListServiceBean.ActiveCommentBean, ActiveCommentListServiceBean> {
    /**
     * Registered in onAttach and unregistered in onDetach.
     */
    AudioReceiverRegistry receiverRegistry = new AudioReceiverRegistry();
    /**
     * Read from the arguments in onViewCreated, and -1 when absent. 0 requests all comments and 1
     * only the user's own.
     */
    private int status;

    public static ActiveCommentListFragment newInstance(Bundle args) {

        ActiveCommentListFragment courseFragment = new ActiveCommentListFragment();
        courseFragment.setArguments(args);
        return courseFragment;
    }

    /**
     * Copies the reply count, currentLink and like count from the given comment onto the first
     * loaded row with the same commentId, and the row keeps its other fields. Null input, an empty
     * or null list, or no match all leave the rows unchanged.
     */
    private void updateComment(ActiveCommentListServiceBean.ActiveCommentBean commentBean) {
        if (commentBean == null) {
            return;
        }
        if (dataList == null) {
            return;
        }
        if (dataList.size() == 0) {
            return;
        }
        for (int i = 0; i < dataList.size(); i++) {
            ActiveCommentListServiceBean.ActiveCommentBean item = dataList.get(i);
            if (TextUtils.equals(item.getCommentId(), commentBean.getCommentId())) {
                item.setEvaluates(commentBean.getEvaluates());
                item.setCurrentLink(commentBean.getCurrentLink());
                item.setLikes(commentBean.getLikes());
                break;
            }
        }
    }

    private void setupListeners() {
        setupRecycler(true, true);
        // Every listener below is attached to adapter and casts it to AttachGridAdapter, which is
        // the type createAdapter returns.
        adapter.setOnItemClickListener(this);

        ((AttachGridAdapter) adapter).setFirstClickListener(v -> {

            if (v.getTag() instanceof ActiveCommentListServiceBean.ActiveCommentBean) {
                ActiveCommentListServiceBean.ActiveCommentBean commentBean = (ActiveCommentListServiceBean.ActiveCommentBean) v.getTag();
                // The tapped comment is stored in this fragment's own arguments, and the whole
                // bundle goes to the detail screen, so the activity bean and status travel with
                // it.
                getArguments().putSerializable("ActiveCommentBean", commentBean);
                Navigator.openProxyFragmentWithBundle(getActivity(), R.id.CommentDetail, getString(R.string.comment_detail_title), getArguments());
            }
        });

        ((AttachGridAdapter) adapter).setSecondClickListener(v -> {
            if (v.getTag() instanceof ActiveCommentListServiceBean.ActiveCommentBean) {
                likeComment((ActiveCommentListServiceBean.ActiveCommentBean) v.getTag());
            }
        });

        ((AttachGridAdapter) adapter).setThirdClickListener(v -> {
            if (v.getTag() instanceof ActiveCommentListServiceBean.ActiveCommentBean) {
                // Deleting a comment needs confirmation, and cancel only closes the dialog.
                DialogUtils.showCustomTwoButtonDialog(getActivity(),
                        "确定要删除此条主题吗?", "删除", "取消",
                        (dialog, which) -> {
                            dialog.dismiss();
                            deleteComment((ActiveCommentListServiceBean.ActiveCommentBean) v.getTag());
                        }, (dialog, which) -> {
                            dialog.dismiss();
                        });
            }
        });

        ((AttachGridAdapter) adapter).setFourthClickListener(v -> {
            // The audio button's tag is the attachment itself, not the comment.
            if (v.getTag() instanceof AttachBean) {
                playAudio((AttachBean) v.getTag());
            }
        });
    }


    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
    }

    @Override
    public Call createRequest(int page) {
        // The previous call held in currentCall is cancelled before a new one is built, so only
        // the newest request is left active.
        CommonUtils.cancelCall(currentCall);
        String managerId = getUserModule().getUserInfo().getManagerId();
        String actId = activityBean.getActId();
        EducationActivityService educationActivityService = RetrofitManager.getRetrofit().create(EducationActivityService.class);
        Call<ActiveCommentListServiceBean> call = null;
        // Page size is 20. Status 0 asks for all comments and 1 for the user's own, while any
        // other value, including the -1 default, leaves call null.
        if (status == 0) {
            call = educationActivityService.getAllCommentList(managerId, actId, "20", page + "");
        } else {
            if (status == 1) {
                call = educationActivityService.getMyAllCommentList(managerId, actId, "20", page + "");
            }
        }
        return call;
    }

    /**
     * The loading and refresh indicators stop before the code is checked, so they also end on
     * failure. On code "0", pages merge so that page 1 clears the rows and a page number equal to
     * the total disables load-more. On any other code, the message becomes a toast if rows are
     * already shown, or the empty-state text if not.
     */
    public void onListLoaded(ActiveCommentListServiceBean result) {
        if (isDetached()) {
            return;
        }

        loadingView.hideLoading();
        commentRecycleView.loadMoreComplete();
        commentRecycleView.refreshComplete();
        loadingView.showContent();
        if (TextUtils.equals(result.getCode(), "0")) {
            PageData<ActiveCommentListServiceBean.ActiveCommentBean> pageData = result.getCommentBeanPageData();
            // A success without page data returns with the indicators already stopped and the rows
            // unchanged.
            if (pageData == null) {
                return;
            }
            currentPage = pageData.getPageNumber();
            if (currentPage == 1) {
                dataList.clear();
            }
            if (currentPage == pageData.getTotalPage()) {
                commentRecycleView.setLoadingMoreEnabled(false);
            } else {
                commentRecycleView.setLoadingMoreEnabled(true);
            }

            // initAudioAttachBean runs on each new comment before the rows reach the adapter.
            for (ActiveCommentListServiceBean.ActiveCommentBean bean : pageData.getDataList()) {
                bean.initAudioAttachBean();
            }
            dataList.addAll(pageData.getDataList());
            adapter.setCommonDataList(dataList);
            if (dataList.size() == 0) {
                loadingView.showMessage(result.getMessage());
            }
        } else {
            if (dataList.size() != 0) {
                ToastUtils.showToast(getActivity(), result.getMessage());
            } else {
                loadingView.showMessage(result.getMessage());
            }
        }

    }


    @Override
    public void onItemData(ActiveCommentListServiceBean.ActiveCommentBean item) {
        // Tapping a row opens the same detail screen as the first row button.
        openCommentDetail((ActiveCommentListServiceBean.ActiveCommentBean) item);
    }


    @Override
    public void onCommentLike(String actId, ActiveCommentListServiceBean.ActiveCommentBean comment) {
        if (isDetached()) {
            return;
        }
        if (!TextUtils.equals(actId, activityBean.getActId())) {
            return;
        }
        // Only the matching row's counts change, and the list is then handed back to the adapter.
        updateComment(comment);
        adapter.setCommonDataList(dataList);
    }

    @Override
    public void onSelect(String actId, String commentId, String replyId, int operation) {
        if (isDetached()) {
            return;
        }
        if (!TextUtils.equals(actId, activityBean.getActId())) {
            return;
        }

        // Operation 0 reloads from page 1, operation 1 is a deletion, and other values are
        // ignored.
        switch (operation) {
            case 0:
                //刷新
                currentPage = 1;
                loadPage(currentPage);
                break;
            case 1:
                // With a replyId, only the parent comment's reply count drops by one, clamped at
                // zero, e.g. 1 becomes 0 and 0 stays 0. The row itself stays.
                if (!TextUtils.isEmpty(replyId)) {
                    ActiveCommentListServiceBean.ActiveCommentBean commentBean = findComment(commentId, dataList);
                    if (commentBean != null) {
                        int evaluates = commentBean.getEvaluates() - 1;
                        evaluates = evaluates < 0 ? 0 : evaluates;
                        commentBean.setEvaluates(evaluates);
                        adapter.setCommonDataList(dataList);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    //comment delete
                    ActiveCommentListServiceBean.ActiveCommentBean comment = findComment(commentId, dataList);
                    if (comment != null) {
                        dataList.remove(comment);
                        adapter.setCommonDataList(dataList);
                        adapter.notifyDataSetChanged();
                    }

                    if (dataList.size() == 0) {
                        currentPage = 1;
                        loadPage(currentPage);
                    }
                }
                break;
        }
    }

    @Override
    public void onDataLoaded(ActiveCommentListServiceBean o) {
        onListLoaded((ActiveCommentListServiceBean) o);
    }

    @Override
    public void onCommentReply(String actId, ActiveCommentListServiceBean.ActiveCommentBean comment) {
        if (isDetached()) {
            return;
        }
        if (!TextUtils.equals(actId, activityBean.getActId())) {
            return;
        }
        // A reply only changes counts on the row, so the row is patched in place instead of
        // reloading.
        updateComment(comment);
        adapter.setCommonDataList(dataList);

    }

    /**
     * This uses the same navigation as the first row button: the bean goes into this fragment's
     * arguments, which are reused as the detail screen's arguments.
     */
    public void openCommentDetail(ActiveCommentListServiceBean.ActiveCommentBean activeCommentBean) {
        getArguments().putSerializable("ActiveCommentBean", activeCommentBean);
        Navigator.openProxyFragmentWithBundle(getActivity(), R.id.CommentDetail, getString(R.string.comment_detail_title), getArguments());
    }

    @Override
    public RecycleCommonAdapter createAdapter() {
        // The adapter starts without rows and receives status. Rows arrive later through
        // setCommonDataList.
        return new AttachGridAdapter(getActivity(), R.layout.item_active_comment_main_list, null, status);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_active_comment_main_list;
    }

    @Override
    public RecyclerView.ItemDecoration createItemDecoration() {
        // Comment cards are separated by 10dp, converted to pixels.
        return new LRecyclerSpacingDecoration(DensityUtil.dip2px(getContext(), 10.0F));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The supplier returns a new copy of dataList on each call, so the receiver works on a
        // snapshot rather than the live list.
        receiverRegistry.register(context, () -> new ArrayList<>(dataList));
    }

    @Override
    public void onDetach() {
        super.onDetach();
        receiverRegistry.unregister(getContext());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // status and activityBean are read before setupListeners, because requests built
        // afterwards depend on both.
        status = getArgumentsInt("status", -1);
        activityBean = (EducationActivityServiceBean.EducationActivityBean) getArgumentsSerializable("EducationActivityBean");
        setupListeners();
    }
}
