/*
 * Data-binding adapters that set image resources and text colors, load round avatars, school
 * images or video thumbnails with fallback drawables through GlideUtil, and color an activity's
 * status label by enrollment and state.
 */
package com.jalsafen.android.hyx.utils;

import android.databinding.BindingAdapter;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.library.core.glide.GlideUtil;
import com.jalsafen.android.hyx.R;
import com.jalsafen.android.hyx.entry.EducationActivityServiceBean;

public class ViewBindingUtils {

    @BindingAdapter({"android:imageRes"})
    public static void setImageRes(final ImageView imageView, final int imageRes) {
        imageView.setImageResource(imageRes);
    }

    @BindingAdapter(value = {"android:userPhoto"}, requireAll = false)
    public static void loadAvatar(final ImageView imageView, final String url) {
        // Loads a round image, with default_userphoto passed as the default drawable.
        GlideUtil.loadRoundImage(imageView.getContext(), url, R.drawable.default_userphoto, imageView);
    }

    @BindingAdapter({"android:textColorRes"})
    public static void setTextColorRes(final TextView view, final int colorRes) {
        view.setTextColor(colorRes);
    }

    @BindingAdapter(value = {"android:bindActivityStatusBg"}, requireAll = true)
    public static void applyActivityStatusBackground(final TextView view, final EducationActivityServiceBean.EducationActivityBean act) {
        // Labels of activities that fail isEncrolledActivity() are left untouched, so a recycled
        // view keeps the background it had before.
        if (!act.isEncrolledActivity()) {
            return;
        }
        // Status 2 takes precedence over enableDoAction(); the last branch covers activities where
        // no action is enabled.
        if (act.getActStatus() == 2) {
            view.setBackgroundColor(Color.parseColor("#60000000"));
        } else if (act.enableDoAction()) {
            //可操作且已报名的活动,背景显示为红色
            if (act.encrolledActivity()) {
                view.setBackgroundColor(Color.parseColor("#c94240"));
            } else {
                //其它的直接显示为蓝色
                view.setBackgroundColor(Color.parseColor("#2c3d84"));
            }
        } else {
            view.setBackgroundColor(Color.parseColor("#F2A895"));
        }
    }

    @BindingAdapter(value = {"android:CircleImage"}, requireAll = false)
    public static void loadSchoolImage(final ImageView imageView, final String path) {
        GlideUtil.loadRoundImage(imageView.getContext(), path, R.drawable.default_school_new, imageView);
    }

    @BindingAdapter(value = {"android:videoThumbImage"}, requireAll = false)
    public static void loadVideoThumbnail(ImageView iv, String title) {
        // The value bound to videoThumbImage arrives as title and is what GlideUtil loads, with
        // default_video as the default drawable.
        GlideUtil.loadImage(iv.getContext(), title, R.drawable.default_video, iv);
    }

}
