/*
 * Shows one comment of an activity as a header and pages through its replies below it.
 * onViewCreated binds the header view, reads the activity and comment from the arguments, binds
 * the header and then sets up the list. createRequest sends that comment's id, so the comment must
 * be read first. Each loaded page goes through onDataLoaded to onDetailLoaded, which replaces the
 * cached comment with the server's copy and rebinds the header. Like, reply and delete callbacks
 * for the same activity update the header, edit the reply rows, reload from page one, or close the
 * activity when the comment itself is gone.
 */
package com.jalsafen.android.hyx.fragment.active;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.android.library.core.adapter.RecycleCommonAdapter;
import com.android.library.core.bean.AttachBean;
import com.android.library.core.helper.BundleHelper;
import com.android.library.core.http.RetrofitManager;
import com.android.library.core.iml.OnAttachItemListener;
import com.android.library.core.utils.DensityUtil;
import com.android.library.core.utils.ToastUtils;
import com.android.library.core.widget.AttachBeanGridLayout;
import com.jalsafen.android.hyx.R;
import com.jalsafen.android.hyx.adapter.ActiveCommentReplyAdapter;
import com.jalsafen.android.hyx.databinding.ActiveCommentListItemBinding;
import com.jalsafen.android.hyx.entry.ActiveCommentDetailServiceBean;
import com.jalsafen.android.hyx.entry.ActiveCommentListServiceBean;
import com.jalsafen.android.hyx.entry.EducationActivityServiceBean;
import com.jalsafen.android.hyx.service.EducationActivityService;
import com.jalsafen.android.hyx.utils.DialogUtils;
import com.jalsafen.android.hyx.utils.Navigator;
import com.jalsafen.android.hyx.widget.LRecyclerSpacingDecoration;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class ActiveCommentDetailFragment extends ActiveCommentBaseFragment {

    /**
     * Binding of the header view inside this fragment's layout. It stays null until onViewCreated,
     * so bindHeader, onCommentLike and onSelect depend on the view having been created.
     */
    ActiveCommentListItemBinding header;
    //当前评论的缓存
    private ActiveCommentListServiceBean.ActiveCommentBean comment;

    public static ActiveCommentDetailFragment newInstance(Bundle args) {

        ActiveCommentDetailFragment fragment = new ActiveCommentDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void setupExtras() {

    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
    }

    @Override
    public Call<ActiveCommentDetailServiceBean> createRequest(int page) {
        // Requests 20 replies per page, with page size and page number sent as strings. comment
        // must already be set here, because its id picks the thread.
        String managerId = getUserModule().getUserInfo().getManagerId();
        String actId = activityBean.getActId();
        EducationActivityService educationActivityService = RetrofitManager.getRetrofit().create(EducationActivityService.class);
        Call<ActiveCommentDetailServiceBean> call = educationActivityService.getCommentDetail(managerId, actId, comment.getCommentId(), "20", page + "");
        return call;
    }

    public void onReplyClick(ActiveCommentDetailServiceBean.ActiveCommentReplayBean replyBean) {
    }

    /**
     * Handles one page of replies. Page 1 clears the old rows first, and later pages append.
     * Load-more is turned off when the page number equals the total, e.g. page 3 of 3, and on
     * otherwise. A missing data list counts as empty, and a null page object leaves everything
     * unchanged.
     */
    public void onDetailLoaded(ActiveCommentDetailServiceBean result) {
        if (result.getCommentReplayBeanPageData() != null) {
            List<ActiveCommentDetailServiceBean.ActiveCommentReplayBean> list = result.getCommentReplayBeanPageData().getDataList();
            if (list == null) {
                list = new ArrayList<>();
            }
            currentPage = result.getCommentReplayBeanPageData().getPageNumber();
            if (currentPage == 1) {
                dataList.clear();
            }
            if (currentPage == result.getCommentReplayBeanPageData().getTotalPage()) {
                commentRecycleView.setLoadingMoreEnabled(false);
            } else {
                commentRecycleView.setLoadingMoreEnabled(true);
            }

            // The server's copy replaces the cached comment, so the header and the adapter show
            // counts from the latest response.
            comment = result.getActiveCommentBean();
            bindHeader();
            ActiveCommentReplyAdapter replyAdapter = (ActiveCommentReplyAdapter) adapter;
            // The adapter's label is the prefix followed by the server's reply count, not the
            // number of rows loaded so far.
            replyAdapter.setCommentInfo("评论" + result.getActiveCommentBean().getEvaluates(), result.getActiveCommentBean());
            dataList.addAll(list);
            adapter.setCommonDataList(dataList);
            // The server message appears only when no rows exist after the merge, so an empty
            // later page keeps the earlier rows on screen.
            if (dataList.size() == 0) {
                loadingView.showMessage(result.getMessage());
            }
        }
    }


    /**
     * Binds the cached comment to the header and wires its click handlers. It runs on view
     * creation and again after each loaded page, so the listeners are replaced each time. Every
     * handler reads its target from the clicked view's tag and does nothing when the tag has
     * another type.
     */
    private void bindHeader() {
        header.setComment(comment);
        //initAttachLayout.这里只做显示
        AttachBeanGridLayout attachGridLayout = header.attachGridLayout;
        attachGridLayout.setAttachBeanList(false, comment.getImageAttachBeanList());
        attachGridLayout.setListener(new OnAttachItemListener() {
            @Override
            public void onAttachItemClick(View view, ArrayList<AttachBean> attachBeanList, AttachBean clickAttachBean) {

                // File type 1 opens the photo viewer over the whole attachment list, and any other
                // type only shows a toast.
                switch (clickAttachBean.getFileType()) {

                    case 1:
                        Navigator.openPhotoViewAt(getActivity(), clickAttachBean, attachBeanList);
                        break;
                    default:
                        ToastUtils.showToast(getActivity(), "暂不支持该类型文件");
                        break;
                }
            }

            @Override
            public void onAttachItemLongClick(View view, ArrayList<AttachBean> attachBeanList, AttachBean clickAttachBean) {
            }
        });

        header.setComment(comment);
        //header click listeners, set by binding variable id
        header.setVariable(13, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object tag = v.getTag();
                if (tag instanceof ActiveCommentListServiceBean.ActiveCommentBean) {

                    // Deletion runs only after the user confirms, and the cancel button just
                    // closes the dialog.
                    DialogUtils.showCustomTwoButtonDialog(getActivity(),
                            "确定要删除此条评论吗?", "删除", "取消",
                            (dialog, which) -> {
                                dialog.dismiss();
                                deleteComment((ActiveCommentListServiceBean.ActiveCommentBean) v.getTag());
                            }, (dialog, which) -> {
                                dialog.dismiss();
                            });
                }
            }
        });
        header.setVariable(12, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object tag = v.getTag();
                if (tag instanceof ActiveCommentListServiceBean.ActiveCommentBean) {
                    // The reply screen receives the tagged comment and the activity as
                    // serializable arguments, along with the CommentDetail id.
                    Bundle replyArgs = new BundleHelper().setSerializable("ActiveCommentBean", (ActiveCommentListServiceBean.ActiveCommentBean) v.getTag())
                            .setSerializable("EducationActivityBean", activityBean)
                            .builder();
                    Navigator.openCommonReply(getActivity(), replyArgs, R.id.CommentDetail);
                }
            }
        });
        header.setVariable(16, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object tag = v.getTag();
                if (tag instanceof ActiveCommentListServiceBean.ActiveCommentBean) {
                    likeComment((ActiveCommentListServiceBean.ActiveCommentBean) v.getTag());
                }
            }
        });
        header.setVariable(11, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object tag = v.getTag();
                if (tag instanceof AttachBean) {
                    // This handler checks for an AttachBean tag rather than a comment, because the
                    // audio view carries the attachment itself.
                    playAudio((AttachBean) v.getTag());
                }
            }
        });
        // Applies the pending binding changes immediately instead of on the next frame, so the
        // header shows the new values at once.
        header.executePendingBindings();
    }

    @Override
    public void onItemData(Object o) {
        onReplyClick((ActiveCommentDetailServiceBean.ActiveCommentReplayBean) o);
    }

    @Override
    public void onCommentLike(String actId, ActiveCommentListServiceBean.ActiveCommentBean comment) {
        // Like events for a detached fragment or for another activity are ignored. Otherwise the
        // event's comment replaces the cached one and only the header is rebound; the reply rows
        // stay untouched.
        if (isDetached()) {
            return;
        }
        if (!TextUtils.equals(actId, activityBean.getActId())) {
            return;
        }
        this.comment = comment;
        header.setComment(comment);
        header.executePendingBindings();
    }

    @Override
    public void onSelect(String actId, String commentId, String replyId, int operation) {
        if (isDetached()) {
            return;
        }
        if (!TextUtils.equals(actId, activityBean.getActId())) {
            return;
        }

        // Only operation 1 is handled here, and other operations are ignored.
        switch (operation) {
            case 1:
                // A non-empty replyId means a reply was deleted. The count drops by one but never
                // below zero, e.g. 0 becomes -1 and is clamped to 0, and the header shows the new
                // count before the row is removed.
                if (!TextUtils.isEmpty(replyId)) {
                    int evaluates = comment.getEvaluates() - 1;
                    evaluates = evaluates < 0 ? 0 : evaluates;
                    comment.setEvaluates(evaluates);
                    header.setComment(comment);
                    header.executePendingBindings();
                    //reply delete
                    List<ActiveCommentDetailServiceBean.ActiveCommentReplayBean> commonDataList = adapter.getCommonDataList();
                    final ActiveCommentDetailServiceBean.ActiveCommentReplayBean replyBean = findReply(replyId, commonDataList);
                    // The adapter is updated only when the reply is among the loaded rows. A reply
                    // on a page not yet loaded changes just the count.
                    if (replyBean != null) {
                        commonDataList.remove(replyBean);
                        ActiveCommentReplyAdapter replyAdapter = (ActiveCommentReplyAdapter) adapter;
                        replyAdapter.setCommentInfo("评论" + evaluates, comment);
                        adapter.setCommonDataList(commonDataList);
                    }
                    // When the last loaded row is gone, the list restarts at page 1 so that
                    // replies on later pages can still appear.
                    if (commonDataList.size() == 0) {
                        //reload
                        currentPage = 1;
                        loadPage(currentPage);
                    }
                } else {
                    //comment delete
                    getActivity().finish();
                }
                break;
        }
    }

    @Override
    public void onDataLoaded(Object o) {
        onDetailLoaded((ActiveCommentDetailServiceBean) o);
    }

    @Override
    public void onCommentReply(String actId, ActiveCommentListServiceBean.ActiveCommentBean comment) {
        if (isDetached()) {
            return;
        }
        if (!TextUtils.equals(actId, activityBean.getActId())) {
            return;
        }
        // A new reply may belong on any page, so the whole list reloads from page 1 rather than
        // inserting the reply.
        currentPage = 1;
        loadPage(currentPage);
    }

    @Override
    public RecycleCommonAdapter createAdapter() {
        // The adapter shares dataList with this fragment and starts from the cached comment.
        return new ActiveCommentReplyAdapter(getActivity(), comment, dataList);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_active_comment_detail_list;
    }

    @Override
    public RecyclerView.ItemDecoration createItemDecoration() {

        // Rows are separated by 1dp, converted to pixels for the screen density.
        return new LRecyclerSpacingDecoration(DensityUtil.dip2px(getContext(), 1.0F));
    }

    @Override
    public void onItemClick(View view, int position) {
        super.onItemClick(view, position);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        header = DataBindingUtil.bind(view.findViewById(R.id.item_active_comment_detail_list_header));
        activityBean = (EducationActivityServiceBean.EducationActivityBean) getArgumentsSerializable("EducationActivityBean");
        // The comment must be read before bindHeader, which dereferences it at once.
        comment = (ActiveCommentListServiceBean.ActiveCommentBean) getArgumentsSerializable("ActiveCommentBean");

        bindHeader();
        setupRecycler(true, true);
        ActiveCommentReplyAdapter replyAdapter = (ActiveCommentReplyAdapter) adapter;
        // Clicking a reply row offers to delete it. The lambda reads the comment field at click
        // time, so after a page load it passes the server's copy.
        replyAdapter.setClickListener(itemView -> {
            Object tag = itemView.getTag();
            if (tag instanceof ActiveCommentDetailServiceBean.ActiveCommentReplayBean) {
                DialogUtils.showCustomTwoButtonDialog(getActivity(),
                        "确定要删除此条评论吗?", "删除", "取消",
                        (dialog, which) -> {
                            dialog.dismiss();
                            deleteReply(comment, (ActiveCommentDetailServiceBean.ActiveCommentReplayBean) itemView.getTag());
                        }, (dialog, which) -> {
                            dialog.dismiss();
                        });
            }

        });
        setupExtras();
    }


}
