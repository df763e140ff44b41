package com.android.library.core.glide;

import a.a.a.a.b_2;

import android.content.Context;
import android.widget.ImageView;

import com.android.library.core.R;
import com.bumptech.glide.c.b.i;
import com.bumptech.glide.c_2;
import com.bumptech.glide.g.e;
import com.bumptech.glide.g_2;
import com.bumptech.glide.j;

import java.io.File;

/**
 * Static image loading helpers. Every method returns without loading anything when the context is
 * null. The two cache methods are instance methods, so they need a GlideUtil object.
 */
public class GlideUtil {

    /**
     * 加载图片 placeholder为默认图片
     */
    public static void loadImage(Context context, String url, int placeholder, final ImageView imageView) {
        // With a null context the ImageView keeps whatever it already showed.
        if (context == null) {
            return;
        }
        j requestManager = c_2.b(context);
        e requestOptions = new e();
        requestOptions.c(Integer.MIN_VALUE);
        requestOptions.b(placeholder);
        requestOptions.a(placeholder);
        requestOptions.e();
        requestOptions.d(100);
        requestOptions.a(g_2.NORMAL);
        // The branch below checks ".gif" on the lowercased URL, so ".GIF" takes the first branch
        // too. A null URL takes the second branch.
        requestManager.b(requestOptions);

        (url != null && url.toLowerCase().endsWith(".gif") ? requestManager.d().a(url) : requestManager.a(url))
                .a(1.0f).a(imageView);
    }

    /**
     * Same as the four-argument form, with glide_default as the placeholder.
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
        j requestManager = c_2.b(context);
        e requestOptions = new e();
        // photoSize is passed for both dimensions.
        requestOptions.a(photoSize, photoSize);
        requestOptions.b(R.drawable.glide_error);
        requestOptions.a(R.drawable.glide_default);
        requestOptions.e();
        requestOptions.d(100);
        requestOptions.a(g_2.NORMAL);
        requestManager.b(requestOptions);

        (url != null && url.toLowerCase().endsWith(".gif") ? requestManager.d().a(url) : requestManager.a(url))
                .a(1.0f).a(imageView);
    }

    /**
     * The ".gif" check here runs on the absolute path without lowercasing, so "photo.GIF" takes
     * the second branch.
     */
    public static void loadLocalFileImage(Context context, File file, final ImageView imageView) {
        if (context == null) {
            return;
        }
        j requestManager = c_2.b(context);
        e requestOptions = new e();
        requestOptions.c(Integer.MIN_VALUE);
        requestOptions.b(i.a);
        requestOptions.b(R.drawable.glide_error);
        requestOptions.a(R.drawable.glide_default);
        requestOptions.e();
        requestOptions.d(100);
        requestOptions.a(g_2.NORMAL);
        requestManager.b(requestOptions);

        (file != null && file.getAbsolutePath().endsWith(".gif") ? requestManager.d().a(file) : requestManager.a(file))
                .a(1.0f).a(imageView);
    }

    public static void loadRoundImage(Context context, String url, int placeholder, final ImageView imageView){
        if (context == null) {
            return;
        }
        j requestManager = c_2.b(context);
        e requestOptions = new e();
        requestOptions.c(Integer.MIN_VALUE);
        requestOptions.b(placeholder);
        requestOptions.a(placeholder);
        requestOptions.e();
        requestOptions.d(100);
        requestOptions.i();
        requestOptions.a(g_2.NORMAL);
        requestManager.b(requestOptions);

        (url != null && url.toLowerCase().endsWith(".gif") ? requestManager.d().a(url) : requestManager.a(url))
                .a(1.0f).a(imageView);
    }

    public static void loadRoundImage(Context context, String url, final ImageView imageView){
        if (context == null) {
            return;
        }
        // Same as the four-argument form, with glide_default as the placeholder.
        loadRoundImage(context, url, R.drawable.glide_default, imageView);
    }

    public static void loadRoundRectangleImage(Context context, String url, final ImageView imageView, int radius){
        if (context == null) {
            return;
        }
        j requestManager = c_2.b(context);
        e requestOptions = new e();
        requestOptions.c(Integer.MIN_VALUE);
        requestOptions.b(i.a);
        requestOptions.b(R.drawable.glide_error);
        requestOptions.a(R.drawable.glide_default);
        requestOptions.e();
        requestOptions.d(100);
        requestOptions.a(g_2.NORMAL);
        e.a(new b_2(radius, 20, b_2.a_2.ALL));
        requestManager.b(requestOptions);

        (url != null && url.toLowerCase().endsWith(".gif") ? requestManager.d().a(url) : requestManager.a(url))
                .a(1.0f).a(imageView);
    }

    public static void pauseRequests(Context context) {
        if (context == null) {
            return;
        }
        c_2.b(context).a();
    }

    public static void resumeRequests(Context context) {
        if (context == null) {
            return;
        }
        c_2.b(context).b();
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
        // The clear runs on a new thread, so it may still be running when this method returns.
        new Thread(() -> c_2.a(context).g()).start();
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
        c_2.a(context).f();
    }
}
