/*
 * Loads each record's image into its row's file_photo view with Glide, sized to a square of half
 * the screen width and scaled to fit inside it. Each bind builds a target that writes the result
 * into the view, choosing a GIF target when the URL ends in .gif and a plain drawable target
 * otherwise. The target is stored in the view's tag, so the next bind of the same recycled view
 * can clear the earlier request before starting a new one.
 */
package com.jalsafen.android.hyx.adapter;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.android.library.core.adapter.RecycleCommonAdapter;
import com.android.library.core.adapter.RecycleCommonViewHolder;
import com.android.library.core.utils.DensityUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.jalsafen.android.hyx.R;
import com.jalsafen.android.hyx.entry.ActiveRecordServiceBean;

import java.util.List;

public class RecordImageAdapter extends RecycleCommonAdapter {

    private int layoutId;
    /**
     * Screen width in pixels, read at construction; half of it is the requested size for every
     * image.
     */
    private int screenWidth;

    public RecordImageAdapter(Context context, int layoutId, List commonDataList) {
        super(context, commonDataList);
        screenWidth = DensityUtil.getWidthInPx(context);
        screenWidth = DensityUtil.getWidthInPx(context);
        this.layoutId = layoutId;
    }

    protected void bindRecordImage(RecycleCommonViewHolder holder, int relativePosition,
                                   ActiveRecordServiceBean.ActiveRecordBean serviceBean) {
        ImageView photoView = holder.itemView.findViewById(R.id.file_photo);
        RequestManager requestManager = Glide.with(context);
        final SimpleTarget imageViewTarget;
        RequestBuilder<Drawable> builder;
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.centerInside();
        // On a 1080-pixel-wide screen, images are requested at 540 by 540.
        requestOptions.override(screenWidth / 2, screenWidth / 2);
        requestManager.setDefaultRequestOptions(requestOptions);
        // The extension check is case-insensitive, so ".GIF" also takes the GIF path; a null URL
        // takes the other path.
        if (serviceBean.getFileImageUrl() != null && serviceBean.getFileImageUrl().toLowerCase().endsWith(".gif")) {
            imageViewTarget = new SimpleTarget<GifDrawable>() {

                @Override
                public void onResourceReady(GifDrawable item, Transition<? super GifDrawable> transition) {
                    photoView.setImageDrawable(item);
                }

                // When Glide clears the load, the placeholder replaces the image, so the view
                // stops showing a resource Glide may reuse.
                @Override
                public void onLoadCleared(Drawable placeholder) {
                    photoView.setImageDrawable(placeholder);
                }
            };
            requestManager.asGif();
            builder = requestManager.load(serviceBean.getFileImageUrl()).thumbnail(1.0f);
        } else {
            // The target writes the image straight into file_photo when loading finishes.
            imageViewTarget = new SimpleTarget<Drawable>() {

                @Override
                public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                    photoView.setImageDrawable(drawable);
                }

                @Override
                public void onLoadCleared(Drawable placeholder) {
                    photoView.setImageDrawable(placeholder);
                }
            };
            requestManager.asBitmap();
            builder = requestManager.load(serviceBean.getFileImageUrl());
        }
        // A recycled view may still have a load in flight from its previous record; clearing that
        // target keeps it from writing an old image into the view after the new one is set.
        Object previousTarget = photoView.getTag(R.id.file_photo);
        if (previousTarget instanceof Target) {
            requestManager.clear((Target<?>) previousTarget);
        }
        // The view's own id serves as the tag key under which the current target is kept.
        photoView.setTag(R.id.file_photo, imageViewTarget);
        builder.into(imageViewTarget);
    }

    @Override
    protected void convert(RecycleCommonViewHolder holder, int relativePosition, Object item) {
        bindRecordImage(holder, relativePosition, (ActiveRecordServiceBean.ActiveRecordBean) item);
    }

    @Override
    protected int getItemLayoutId(int i) {
        return layoutId;
    }

}
