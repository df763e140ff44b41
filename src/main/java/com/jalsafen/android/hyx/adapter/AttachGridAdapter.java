/*
 * Shows activity comments in a recycler view, each row bound through data binding with the
 * comment, the adapter's status value and four click listeners set beforehand by the caller. Each
 * row then fills an attachment grid from the comment's image attachments, opening tapped photos in
 * a viewer and showing a toast for other file types. The listeners are read when a row binds, so
 * they need to be set before rows are bound, or the list must be refreshed afterwards.
 */
package com.jalsafen.android.hyx.adapter;

import android.app.Activity;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.View;

import com.android.library.core.adapter.RecycleCommonAdapter;
import com.android.library.core.adapter.RecycleCommonViewHolder;
import com.android.library.core.bean.AttachBean;
import com.android.library.core.iml.OnAttachItemListener;
import com.android.library.core.utils.ToastUtils;
import com.android.library.core.widget.AttachBeanGridLayout;
import com.jalsafen.android.hyx.R;
import com.jalsafen.android.hyx.databinding.ActiveCommentDetailBinding;
import com.jalsafen.android.hyx.entry.ActiveCommentListServiceBean;
import com.jalsafen.android.hyx.utils.Navigator;

import java.util.ArrayList;
import java.util.List;

public class AttachGridAdapter extends RecycleCommonAdapter {

    private View.OnClickListener firstClickListener;
    private View.OnClickListener secondClickListener;
    private View.OnClickListener thirdClickListener;
    private View.OnClickListener fourthClickListener;
    /**
     * Fixed at construction and passed unchanged to every row as the binding's index value.
     */
    private int status;
    private int layoutId;

    public AttachGridAdapter(Context context, int layoutId, List commonDataList, int status) {
        super(context, commonDataList);
        this.status = status;
        this.layoutId = layoutId;
    }

    /**
     * The four setters only store the listener; rows bound earlier keep the listener they had
     * until they are rebound.
     */
    public void setFirstClickListener(View.OnClickListener listener) {
        this.firstClickListener = listener;
    }

    public void setSecondClickListener(View.OnClickListener listener) {
        this.secondClickListener = listener;
    }

    public void setThirdClickListener(View.OnClickListener listener) {
        this.thirdClickListener = listener;
    }

    public void setFourthClickListener(View.OnClickListener listener) {
        this.fourthClickListener = listener;
    }

    protected void bindCommentItem(RecycleCommonViewHolder holder, int relativePosition,
                                   ActiveCommentListServiceBean.ActiveCommentBean item) {
        ActiveCommentDetailBinding binding = DataBindingUtil.bind(holder.itemView);
        binding.setComment(item);
        binding.setIndex(status);
        // binding variable ids of the four click listeners
        binding.setVariable(16, firstClickListener);
        binding.setVariable(12, secondClickListener);
        binding.setVariable(13, thirdClickListener);
        binding.setVariable(11, fourthClickListener);
        binding.executePendingBindings();
        AttachBeanGridLayout layout = holder.getAttachBeanGridLayout(R.id.attach_grid_layout);
        layout.setAttachBeanList(false, item.getImageAttachBeanList());
        // A fresh listener is set on every bind; it takes the tapped attachment and the full list
        // from the grid callback rather than from item.
        layout.setListener(new OnAttachItemListener() {

            @Override     //附件点击回调
            public void onAttachItemClick(View view, ArrayList<AttachBean> attachBeans, AttachBean attachBean) {
                // File type 1 opens the photo viewer at the tapped attachment within the list;
                // context is cast to Activity here, so the adapter must be created with an
                // Activity context.
                if (attachBean.getFileType() == 1)  //照片类型
                    Navigator.openPhotoViewAt((Activity) context, attachBean, attachBeans);
                else // 非图片类型先不要打开
                    ToastUtils.showToast(context, "暂不支持该类型文件");
            }


            // Long presses on an attachment do nothing.
            @Override     //附件长按回调
            public void onAttachItemLongClick(View view, ArrayList<AttachBean> attachBeans, AttachBean attachBean) {

            }
        });
    }

    @Override
    protected void convert(RecycleCommonViewHolder holder, int relativePosition, Object item) {
        bindCommentItem(holder, relativePosition, (ActiveCommentListServiceBean.ActiveCommentBean) item);
    }

    @Override
    protected int getItemLayoutId(int i) {
        return layoutId;
    }
}
