/*
 * Wraps Glide with static loaders that put a URL or local file into an ImageView. Each loader
 * fills a RequestOptions and sets it as the default for the RequestManager returned by
 * Glide.with(context). It then picks an animated-GIF request when the path ends in ".gif". Because
 * the options become the manager's defaults rather than applying to one request, they remain for
 * later loads through that manager until another loader replaces them. Every method returns early
 * on a null context; the remaining methods pause, resume or clear Glide's work and caches.
 */
package com.android.library.core.glide;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import android.content.Context;
import android.widget.ImageView;

import com.android.library.core.R;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestManager;

import java.io.File;

public class GlideUtil {

    /**
     * 加载图片 placeholder为默认图片
     */
    public static void loadImage(Context context, String url, int placeholder, final ImageView imageView) {
        if (context == null) {
            return;
        }
        RequestManager requestManager = Glide.with(context);
        RequestOptions requestOptions = new RequestOptions();
        // Integer.MIN_VALUE is Glide's original-size value, so the image is decoded at its full
        // size rather than fitted to the view.
        requestOptions.override(Integer.MIN_VALUE);
        // The caller's placeholder also serves as the error image in this loader.
        requestOptions.error(placeholder);
        requestOptions.placeholder(placeholder);
        requestOptions.centerCrop();
        requestOptions.encodeQuality(100);
        requestOptions.priority(Priority.NORMAL);
        requestManager.setDefaultRequestOptions(requestOptions);

        (url != null && url.toLowerCase().endsWith(".gif") ? requestManager.asGif().load(url) : requestManager.load(url))
                .thumbnail(1.0f).into(imageView);
    }

    /**
     * Delegates with the library's default drawable, which then acts as both placeholder and error
     * image.
     */
    public static void loadImage(Context context, String url, final ImageView imageView) {
        if (context == null) {
            return;
        }
        loadImage(context, url, R.drawable.glide_default, imageView);
    }

    public static void loadImage(Context context, String url, final ImageView imageView, int photoSize) {
        if (context == null) {
            return;
        }
        RequestManager requestManager = Glide.with(context);
        RequestOptions requestOptions = new RequestOptions();
        // Requests a square of photoSize pixels on each side; for example, 200 asks for 200 × 200.
        requestOptions.override(photoSize, photoSize);
        // Unlike the URL loader above, failures here show a separate error drawable.
        requestOptions.error(R.drawable.glide_error);
        requestOptions.placeholder(R.drawable.glide_default);
        requestOptions.centerCrop();
        requestOptions.encodeQuality(100);
        requestOptions.priority(Priority.NORMAL);
        requestManager.setDefaultRequestOptions(requestOptions);

        (url != null && url.toLowerCase().endsWith(".gif") ? requestManager.asGif().load(url) : requestManager.load(url))
                .thumbnail(1.0f).into(imageView);
    }

    public static void loadLocalFileImage(Context context, File file, final ImageView imageView) {
        if (context == null) {
            return;
        }
        RequestManager requestManager = Glide.with(context);
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.override(Integer.MIN_VALUE);
        // ALL keeps both the original data and the transformed result in the disk cache.
        requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
        requestOptions.error(R.drawable.glide_error);
        requestOptions.placeholder(R.drawable.glide_default);
        requestOptions.centerCrop();
        requestOptions.encodeQuality(100);
        requestOptions.priority(Priority.NORMAL);
        requestManager.setDefaultRequestOptions(requestOptions);

        (file != null && file.getAbsolutePath().endsWith(".gif") ? requestManager.asGif().load(file) : requestManager.load(file))
                .thumbnail(1.0f).into(imageView);
    }

    public static void loadRoundImage(Context context, String url, int placeholder, final ImageView imageView){
        if (context == null) {
            return;
        }
        RequestManager requestManager = Glide.with(context);
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.override(Integer.MIN_VALUE);
        requestOptions.error(placeholder);
        requestOptions.placeholder(placeholder);
        requestOptions.centerCrop();
        requestOptions.encodeQuality(100);
        requestOptions.circleCrop();
        requestOptions.priority(Priority.NORMAL);
        requestManager.setDefaultRequestOptions(requestOptions);

        (url != null && url.toLowerCase().endsWith(".gif") ? requestManager.asGif().load(url) : requestManager.load(url))
                .thumbnail(1.0f).into(imageView);
    }

    public static void loadRoundImage(Context context, String url, final ImageView imageView){
        if (context == null) {
            return;
        }
        loadRoundImage(context, url, R.drawable.glide_default, imageView);
    }

    public static void loadRoundRectangleImage(Context context, String url, final ImageView imageView, int radius){
        if (context == null) {
            return;
        }
        RequestManager requestManager = Glide.with(context);
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.override(Integer.MIN_VALUE);
        requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
        requestOptions.error(R.drawable.glide_error);
        requestOptions.placeholder(R.drawable.glide_default);
        requestOptions.centerCrop();
        requestOptions.encodeQuality(100);
        requestOptions.priority(Priority.NORMAL);
        // Rounds all four corners by radius, with 20 passed as the transformation's margin
        // argument.
        requestOptions.transform(new RoundedCornersTransformation(radius, 20, RoundedCornersTransformation.CornerType.ALL));
        requestManager.setDefaultRequestOptions(requestOptions);

        (url != null && url.toLowerCase().endsWith(".gif") ? requestManager.asGif().load(url) : requestManager.load(url))
                .thumbnail(1.0f).into(imageView);
    }

    /**
     * Pauses loads for the context's manager; they stay pending until resumeRequests is called for
     * the same context.
     */
    public static void pauseRequests(Context context) {
        if (context == null) {
            return;
        }
        Glide.with(context).pauseRequests();
    }

    public static void resumeRequests(Context context) {
        if (context == null) {
            return;
        }
        Glide.with(context).resumeRequests();
    }

    /**
     * 清理磁盘缓存
     *
     * @param context
     */
    public void clearDiskCache(final Context context) {
        if (context == null) {
            return;
        }
        // Glide requires disk-cache clearing off the main thread, hence the worker thread; the
        // call returns before clearing finishes.
        new Thread(() -> Glide.get(context).clearDiskCache()).start();
    }

    /**
     * 清理内存缓存
     *
     * @param context
     */
    public void clearMemory(Context context) {
        if (context == null) {
            return;
        }
        // Memory clearing, by contrast, must run on the main thread.
        Glide.get(context).clearMemory();
    }
}
