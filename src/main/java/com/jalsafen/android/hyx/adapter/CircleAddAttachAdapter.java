/*
 * Manages a grid of attachments whose first row is always a placeholder bean of file type -1,
 * drawn as an add-picture button. Each later row shows an attachment image, with overlays that
 * follow its upload state. addAttach and removeAttach change the list and refresh every row, and
 * getUploadedAttaches returns the attachments without the placeholder. Taps and long presses on
 * any row, the placeholder included, go to the AttachCallback set through
 * setOnAttachClickListener, which must be set before the first touch.
 */
package com.jalsafen.android.hyx.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.library.core.adapter.RecycleCommonAdapter;
import com.android.library.core.adapter.RecycleCommonViewHolder;
import com.android.library.core.bean.AttachBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.jalsafen.android.hyx.R;
import com.jalsafen.android.hyx.callback.AttachCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class CircleAddAttachAdapter extends RecycleCommonAdapter {
    // Always kept as the first item, shown as the "add" button
    private AttachBean placeholderAttach = new AttachBean("", "", -1);
    public AttachCallback onAttachClickListener;

    public CircleAddAttachAdapter(Context context, List datas) {
        super(context, datas);
        // The list handed to super is replaced, so rows start with only the placeholder and the
        // datas argument does not appear in the adapter's list.
        commonDataList = new ArrayList<>();
        commonDataList.add(placeholderAttach);
    }

    /**
     * Walks the list in order and returns the first attachment whose path equals the argument, or
     * null once the iterator runs out. Every entry's path is read along the way, so each must be
     * non-null.
     */
    public final AttachBean findAttachByPath(String fileSdCardPath) {
        Iterable attaches = this.commonDataList;
        Iterator iterator = attaches.iterator();

        Object element;
        AttachBean it;
        do {
            if (!iterator.hasNext()) {
                element = null;
                break;
            }

            element = iterator.next();
            it = (AttachBean) element;
        } while (!(it.getFileSdCardPath().equals(fileSdCardPath)));

        return (AttachBean) element;
    }

    public final AttachCallback getOnAttachClickListener() {
        AttachCallback attachCallback = this.onAttachClickListener;

        return attachCallback;
    }

    public final void setOnAttachClickListener(AttachCallback listener) {
        this.onAttachClickListener = listener;
    }

    // Every attachment except the placeholder (file type -1)
    public final List<AttachBean> getUploadedAttaches() {
        List<AttachBean> list = new ArrayList<>();
        List commonDataList = this.commonDataList;
        Iterator iterator = commonDataList.iterator();

        while (iterator.hasNext()) {
            AttachBean attachBean = (AttachBean) iterator.next();
            // Filtering on file type rather than skipping index 0 keeps the result right wherever
            // the placeholder sits; for a list of placeholder, A, B the result is A, B in that
            // order.
            if (attachBean.getFileType() != -1) {
                list.add(list.size(), attachBean);
            }
        }

        return list;
    }

    public final void addAttach(AttachBean attachBean) {
        // Appended after the placeholder, so a new attachment takes the next position;
        // notifyDataSetChanged rebinds every row.
        this.commonDataList.add(attachBean);
        notifyDataSetChanged();
    }

    public final void removeAttach(AttachBean attachBean) {
        this.commonDataList.remove(attachBean);
        notifyDataSetChanged();
    }

    @Override
    public void clearData() {
        // The placeholder is put back after clearing so the add button survives a reset.
        this.commonDataList.clear();
        this.commonDataList.add(this.placeholderAttach);
        notifyDataSetChanged();
    }

    protected void bindAttach(RecycleCommonViewHolder viewHolder, int position, final AttachBean attach) {
        // All three overlays are hidden first because rows are recycled; without this, a row could
        // keep the progress bar or failure message of the attachment it showed before. The value 8
        // is View.GONE.
        if (viewHolder != null) {
            View view = viewHolder.getView(R.id.attach_loading_message);
            if (view != null) {
                view.setVisibility(8);
            }
        }

        if (viewHolder != null) {
            View view = viewHolder.getView(R.id.attach_loading_progressbar);
            if (view != null) {
                view.setVisibility(8);
            }
        }

        if (viewHolder != null) {
            View view = viewHolder.getView(R.id.attach_image_board);
            if (view != null) {
                view.setVisibility(8);
            }
        }

        Integer integer;
        // Position 0 is treated as the placeholder slot and shows the add-picture drawable instead
        // of loading a file.
        if (position == 0) {
            if (viewHolder != null) {
                ImageView imageView = viewHolder.getImageView(R.id.attach_image);
                if (imageView != null) {
                    imageView.setImageResource(R.drawable.circle_add_picture);
                }
            }
        } else {
            RequestManager requestManager = Glide.with(context);

            integer = null;
            // Glide loads the file at the attachment's local path, center-cropped, and falls back
            // to glide_default if the load fails.
            RequestBuilder<Drawable> requestBuilder = requestManager
                    .load(attach != null ? attach.getFileSdCardPath() : null)
                    .apply(new RequestOptions().centerCrop().error(R.drawable.glide_default));

            requestBuilder.into(viewHolder.getImageView(R.id.attach_image));
            View view;

            // A null attachment or a null state leaves integer null, so every state check below
            // fails and all overlays stay hidden.
            if (attach != null) {
                Integer state = attach.getState();
                integer = state;
            }

            // Upload state codes: -15 shows the failure message, -12/-10/-13 show the progress bar
            if (integer == null || integer.intValue() != -12) {
                if (integer == null || integer.intValue() != -15) {
                    // State -14 falls through every branch and leaves all overlays hidden, as does
                    // any code not listed; -10 instead reaches the else below and shows the
                    // progress bar.
                    if (integer == null || integer.intValue() != -14) {
                        if (integer == null || integer.intValue() != -10) {
                            if (integer != null && integer.intValue() == -13) {
                                view = viewHolder.getView(R.id.attach_loading_progressbar);
                                if (view != null) {
                                    view.setVisibility(0);
                                }
                            }
                        } else {
                            view = viewHolder.getView(R.id.attach_loading_progressbar);
                            if (view != null) {
                                view.setVisibility(0);
                            }
                        }
                    }
                } else {
                    // Failure shows the message and the image board together; 0 is View.VISIBLE.
                    view = viewHolder.getView(R.id.attach_loading_message);
                    if (view != null) {
                        view.setVisibility(0);
                    }
                    view = viewHolder.getView(R.id.attach_image_board);
                    if (view != null) {
                        view.setVisibility(0);
                    }
                    TextView v = viewHolder.getTextView(R.id.attach_loading_message);
                    if (v != null) {
                        // The failure text is set here, overwriting whatever the layout defines.
                        v.setText("\u6587\u4ef6\u4e0a\u4f20\u5931\u8d25");
                    }
                }
            } else {
                view = viewHolder.getView(R.id.attach_loading_progressbar);
                if (view != null) {
                    view.setVisibility(0);
                }
            }
        }

        if (viewHolder != null) {
            View view = viewHolder.itemView;
            if (view != null) {
                // The listener captures this row's attach, so the callback gets the bean bound at
                // this position, including the placeholder at position 0. The listener is replaced
                // on each rebind.
                view.setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        AttachCallback callback = CircleAddAttachAdapter.this.getOnAttachClickListener();
                        callback.onAttachAdded(attach);
                    }
                }));
            }
        }

        if (viewHolder != null) {
            View view = viewHolder.itemView;
            if (view != null) {
                view.setOnLongClickListener((View.OnLongClickListener) (new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View it) {
                        CircleAddAttachAdapter.this.getOnAttachClickListener().onAttachRemoved(attach);
                        // Returning true consumes the long press so the click listener does not
                        // also fire.
                        return true;
                    }
                }));
            }
        }

    }

    @Override
    public void convert(RecycleCommonViewHolder viewHolder, int position, Object attach) {
        bindAttach(viewHolder, position, (AttachBean) attach);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.item_circle_add_attach;
    }
}
