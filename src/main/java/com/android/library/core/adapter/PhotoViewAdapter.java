/*
 * Pages through attachment images in a ViewPager, one zoomable PhotoView per page, loading either
 * a network URL or a local file depending on isWebUrl. Taps and long presses go to the listener
 * given to the constructor, and a long press also passes that page's view URL. Pages are added to
 * the container in instantiateItem and removed in destroyItem, and the returned view is also the
 * page key that isViewFromObject compares by identity.
 */
package com.android.library.core.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.library.core.R;
import com.android.library.core.bean.AttachBean;
import com.android.library.core.glide.GlideUtil;
import com.android.library.core.widget.ZoomableDraweeView;
import com.bm.library.PhotoView;

import java.io.File;
import java.util.List;

public class PhotoViewAdapter extends PagerAdapter {

    private Activity activity;
    private LayoutInflater layoutInflater;
    private List<AttachBean> attachBeanList;
    private ZoomableDraweeView.OnClickListener listener;
    private DisplayMetrics displayMetrics;

    public PhotoViewAdapter(Activity activity, List<AttachBean> attachBeanList, DisplayMetrics displayMetrics, ZoomableDraweeView.OnClickListener listener) {
        this.activity = activity;
        this.layoutInflater = LayoutInflater.from(activity);
        this.attachBeanList = attachBeanList;
        this.displayMetrics = displayMetrics;
        this.listener = listener;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return attachBeanList.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // The PagerAdapter default reports every page as unchanged, so changing the list does not
        // rebuild pages already created.
        return super.getItemPosition(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // Inflated without a parent and added to the container by hand below; the layout's root
        // must be a PhotoView or the cast fails.
        PhotoView photoView = (PhotoView) layoutInflater.inflate(R.layout.item_photo_view, null);
        photoView.enable();
        // The listener must be non-null, because both handlers call it without a check.
        photoView.setOnClickListener(v -> listener.onClick());
        photoView.setOnLongClickListener(view -> {
            // The URL is read again when the long press happens, so the list must still hold this
            // position then.
            listener.onLongClick((PhotoView) view, attachBeanList.get(position).getViewFileUrl());
            return true;
        });
        // Allows zooming in to four and a half times the fitted size.
        photoView.setMaxScale(4.5f);
        container.addView(photoView);
        AttachBean attachBean = attachBeanList.get(position);
        if (attachBean.isWebUrl()) {
            GlideUtil.loadImage(activity, attachBean.getViewFileUrl(), photoView);
        } else {
            // Non-web URLs are treated as file-system paths.
            GlideUtil.loadLocalFileImage(activity, new File(attachBean.getViewFileUrl()), photoView);
        }

        return photoView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void startUpdate(View container) {

    }
}
