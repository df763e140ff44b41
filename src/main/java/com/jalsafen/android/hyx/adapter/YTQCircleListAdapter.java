package com.jalsafen.android.hyx.adapter;

import android.app.Activity;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.text.TextUtils;
import android.view.View;

import com.android.library.core.adapter.RecycleCommonAdapter;
import com.android.library.core.adapter.RecycleCommonViewHolder;
import com.android.library.core.bean.AttachBean;
import com.android.library.core.iml.OnAttachItemListener;
import com.android.library.core.utils.ToastUtils;
import com.jalsafen.android.hyx.R;
import com.jalsafen.android.hyx.databinding.CircleItemBinding;
import com.jalsafen.android.hyx.entry.CircleServiceBean;
import com.jalsafen.android.hyx.utils.Navigator;
import com.jalsafen.android.hyx.widget.CustomTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the circle list (item_circle_ytq_list, bound by CircleItemBinding): author, text, label
 * chips, attachments, audio, praise and delete. The binding puts the post on the tapped view's
 * tag (the audio AttachBean on the seek bar), so the listeners read it from there.
 */
public class YTQCircleListAdapter extends RecycleCommonAdapter<CircleServiceBean.CircleBean> {

    private View.OnClickListener commentClickListener;
    private View.OnClickListener praiseClickListener;
    private View.OnClickListener audioClickListener;
    private View.OnClickListener deleteClickListener;

    public YTQCircleListAdapter(Context context, List<CircleServiceBean.CircleBean> commonDataList) {
        super(context, commonDataList);
    }

    public void setCommentClickListener(View.OnClickListener commentClickListener) {
        this.commentClickListener = commentClickListener;
    }

    public void setPraiseClickListener(View.OnClickListener praiseClickListener) {
        this.praiseClickListener = praiseClickListener;
    }

    public void setAudioClickListener(View.OnClickListener audioClickListener) {
        this.audioClickListener = audioClickListener;
    }

    public void setDeleteClickListener(View.OnClickListener deleteClickListener) {
        this.deleteClickListener = deleteClickListener;
    }

    @Override
    protected void convert(RecycleCommonViewHolder holder, int position, CircleServiceBean.CircleBean circleBean) {
        CircleItemBinding binding = DataBindingUtil.bind(holder.itemView);
        binding.setCircleBean(circleBean);
        binding.setOnItemClickListener(commentClickListener);
        binding.setOnPraiseClickListener(praiseClickListener);
        binding.setOnAudioClickListener(audioClickListener);
        binding.setOnDeleteClickListener(deleteClickListener);
        binding.executePendingBindings();

        // Rows are reused, so the chips of the last post are removed first. comTheme holds the
        // labels separated by commas.
        binding.conditionLayout.removeAllViews();
        if (circleBean != null && !TextUtils.isEmpty(circleBean.getComTheme())) {
            for (String condition : circleBean.getComTheme().split(",")) {
                binding.conditionLayout.addView(createConditionView(condition));
            }
        }

        binding.attachGridLayout.setAttachBeanList(false, circleBean == null ? null : circleBean.getImageAttachBeanList());
        binding.attachGridLayout.setListener(new OnAttachItemListener() {
            @Override
            public void onAttachItemClick(View view, ArrayList<AttachBean> attachList, AttachBean attachBean) {
                if (attachBean.getFileType() == 1) {//图片
                    ArrayList<AttachBean> imageList = new ArrayList<>();
                    for (AttachBean attach : attachList) {
                        if (attach.getFileType() == 1) {
                            imageList.add(attach);
                        }
                    }
                    Navigator.openPhotoViewAt((Activity) context, attachBean, imageList);
                } else if (attachBean.getFileType() == 2) {//语音
                    Navigator.openAudioPlayer((Activity) context, attachBean);
                } else if (attachBean.getFileType() == 0) {//视频
                    Navigator.openVideoPlayer((Activity) context, attachBean);
                } else {
                    ToastUtils.showToast(context, "暂不支持该类型文件");
                }
            }

            @Override
            public void onAttachItemLongClick(View view, ArrayList<AttachBean> attachList, AttachBean attachBean) {
            }
        });
    }

    private View createConditionView(String condition) {
        View view = layoutInflater.inflate(R.layout.item_circle_condition, null);
        CustomTextView textView = view.findViewById(R.id.circle_condition);
        textView.setText(condition);
        return view;
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.item_circle_ytq_list;
    }
}
