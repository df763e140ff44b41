/*
 * Static helpers that start the app's screens by building an Intent and a Bundle of extras. Six
 * helpers route to ProxyFragmentActivity and pass the fragment id and title under two fully
 * qualified keys. The rest open login, photo, video, audio, reply, publish, post-photo and detail
 * screens, or hand a local file to another app. Helpers that add keys to a passed-in Bundle write
 * into the caller's bundle rather than a copy, so the caller sees those keys afterwards.
 */
package com.jalsafen.android.hyx.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;

import com.android.library.core.PhotoViewActivity;
import com.android.library.core.PlayAudioActivity;
import com.android.library.core.bean.AttachBean;
import com.jalsafen.android.hyx.ActivePostPhotoActivity;
import com.jalsafen.android.hyx.CirclePublishFragmentActivity;
import com.jalsafen.android.hyx.CommonReplayActivity;
import com.jalsafen.android.hyx.EducationDetailActivity;
import com.jalsafen.android.hyx.LoginActivity;
import com.jalsafen.android.hyx.ProxyFragmentActivity;
import com.jalsafen.android.hyx.R;
import com.jalsafen.android.hyx.VideoPlayerActivity;
import com.jalsafen.android.hyx.entry.EducationActivityServiceBean;

import java.io.File;
import java.util.ArrayList;

public class Navigator {

    /*
     * 到登录界面
     */
    public static void openLogin(Activity activity) {
        Bundle localBundle = new Bundle();
        Intent localIntent = new Intent(activity, LoginActivity.class);
        localIntent.putExtras(localBundle);
        activity.startActivity(localIntent);
    }

    //打开代理fragment Activity
    public static void openProxyFragment(Activity activity, int proxyFragmentId, String proxyFragmentTitle) {
        Bundle localBundle = new Bundle();
        // Every proxy helper here stores the fragment id and title under these same two keys.
        localBundle.putInt("com.jalsafen.android.hyx.ProxyFragmentActivity.ProxyFragmentId", proxyFragmentId);
        localBundle.putString("com.jalsafen.android.hyx.ProxyFragmentActivity.ProxyFragmentTitle", proxyFragmentTitle);
        Intent localIntent = new Intent(activity, ProxyFragmentActivity.class);
        localIntent.putExtras(localBundle);
        activity.startActivity(localIntent);
    }

    //打开代理fragment Activity
    public static void openProxyFragmentWithBundle(Activity activity, int proxyFragmentId, String proxyFragmentTitle, Bundle bundle) {
        // A null bundle is replaced by a fresh one; a non-null bundle is changed in place, and the
        // two proxy keys overwrite any values already stored under them.
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putInt("com.jalsafen.android.hyx.ProxyFragmentActivity.ProxyFragmentId", proxyFragmentId);
        bundle.putString("com.jalsafen.android.hyx.ProxyFragmentActivity.ProxyFragmentTitle", proxyFragmentTitle);
        Intent localIntent = new Intent(activity, ProxyFragmentActivity.class);
        localIntent.putExtras(bundle);
        activity.startActivity(localIntent);
    }

    //打开代理fragment Activity
    public static void openProxyFragmentWithFlags(Activity activity, int proxyFragmentId, String proxyFragmentTitle, Bundle bundle, int flags) {
        // Unlike the other proxy helpers, this one does not replace a null bundle, so bundle must
        // be non-null; flags replace any flags already set on the intent.
        bundle.putInt("com.jalsafen.android.hyx.ProxyFragmentActivity.ProxyFragmentId", proxyFragmentId);
        bundle.putString("com.jalsafen.android.hyx.ProxyFragmentActivity.ProxyFragmentTitle", proxyFragmentTitle);
        Intent localIntent = new Intent(activity, ProxyFragmentActivity.class);
        localIntent.setFlags(flags);
        localIntent.putExtras(bundle);
        activity.startActivity(localIntent);
    }

    public static void openCirclePublish(Activity activity, Bundle bundle) {
        Intent localIntent = new Intent(activity, CirclePublishFragmentActivity.class);
        localIntent.putExtras(bundle);
        activity.startActivity(localIntent);
    }

    public static void openCommonReply(Activity activity, Bundle bundle, int pageId) {
        Intent localIntent = new Intent(activity, CommonReplayActivity.class);
        // PageId is written into the caller's bundle, so bundle must be non-null.
        bundle.putInt("PageId", pageId);
        localIntent.putExtras(bundle);
        activity.startActivity(localIntent);
    }

    /**
     * 打开图屏显
     */
    public static void openPhotoView(Activity activity, AttachBean selectedImageBrowseBean) {
        ArrayList<AttachBean> pathList = new ArrayList<AttachBean>();
        // With a one-item list the viewer opens at position 0.
        pathList.add(selectedImageBrowseBean);
        openPhotoViewAt(activity, selectedImageBrowseBean, pathList);
    }

    /**
     * 图片浏览页面
     *
     * @param selectedImageBrowseBean 当前展示的图片
     */
    public static void openPhotoViewAt(Activity context, AttachBean selectedImageBrowseBean, ArrayList<AttachBean> imageBrowseBeanList) {
        Bundle localBundle = new Bundle();
        Intent localIntent = new Intent(context, PhotoViewActivity.class);
        // position is the index of the first bean whose view URL equals the selected one; with no
        // match it ends at the list size, e.g. 3 for a three-item list.
        int position = 0;
        for (AttachBean attachBean : imageBrowseBeanList) {
            // getViewFileUrl() is called on the selected bean, so that bean and its URL must be
            // non-null.
            if (selectedImageBrowseBean.getViewFileUrl().equals(attachBean.getViewFileUrl())) {
                break;
            }
            position++;
        }
        // The start index and the list travel together, under "InitImageBrowsePosition" and
        // "FilePathList".
        localBundle.putSerializable("InitImageBrowsePosition", position);
        localBundle.putSerializable("FilePathList", imageBrowseBeanList == null ? new ArrayList<AttachBean>() : imageBrowseBeanList);
        localIntent.putExtras(localBundle);
        context.startActivity(localIntent);
    }

    /*
     * 打开教育活动详情页面
     */
    public static void openEducationDetail(Activity activity, EducationActivityServiceBean.EducationActivityBean educationActivityBean,int status) {
        Bundle localBundle = new Bundle();
        Intent localIntent = new Intent(activity, EducationDetailActivity.class);
        // The bean travels as a Serializable extra; status is a plain int under "status".
        localBundle.putSerializable("EducationActivityBean", educationActivityBean);
        localBundle.putInt("status",status);
        localIntent.putExtras(localBundle);
        activity.startActivity(localIntent);
    }

    //打开代理fragment Activity
    public static void openWebPage(Activity activity, String url, String proxyFragmentTitle) {
        // Delegates to openProxyFragmentWithFlags with the R.id.WebViewPage fragment id and
        // FLAG_ACTIVITY_NEW_TASK; the url travels in the same bundle under "url".
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("com.jalsafen.android.hyx.ProxyFragmentActivity.ProxyFragmentTitle", proxyFragmentTitle);
        Navigator.openProxyFragmentWithFlags(activity, R.id.WebViewPage, proxyFragmentTitle, bundle, Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    /**
     * Same as openProxyFragmentWithBundle, but it starts from any Context and adds no launch
     * flags.
     */
    public static void openProxyFragmentFromContext(Context context, int proxyFragmentId, String proxyFragmentTitle, Bundle bundle) {
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putInt("com.jalsafen.android.hyx.ProxyFragmentActivity.ProxyFragmentId", proxyFragmentId);
        bundle.putString("com.jalsafen.android.hyx.ProxyFragmentActivity.ProxyFragmentTitle", proxyFragmentTitle);
        Intent localIntent = new Intent(context, ProxyFragmentActivity.class);
        localIntent.putExtras(bundle);
        context.startActivity(localIntent);
    }


    // 作用与openProxyFragment()一样,只是这个方法是作用在Result上的
    public static void openProxyFragmentForResult(Activity activity, int proxyFragmentId, String proxyFragmentTitle, Bundle bundle, int requestCode) {
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putInt("com.jalsafen.android.hyx.ProxyFragmentActivity.ProxyFragmentId", proxyFragmentId);
        bundle.putString("com.jalsafen.android.hyx.ProxyFragmentActivity.ProxyFragmentTitle", proxyFragmentTitle);
        Intent localIntent = new Intent(activity, ProxyFragmentActivity.class);
        localIntent.putExtras(bundle);
        // The result comes back to this activity's onActivityResult with requestCode.
        activity.startActivityForResult(localIntent, requestCode);
    }

    /*
     * 编辑器拍照图片到编辑页面
     */
    public static void openActivePostPhoto(Activity activity, Bundle bundle) {
        Intent localIntent = new Intent(activity, ActivePostPhotoActivity.class);
        localIntent.putExtras(bundle);
        activity.startActivity(localIntent);
    }

    /*
     * 播放视频
     */
    public static void openVideoPlayer(Activity activity, AttachBean attachBean) {
        Bundle bundle = new Bundle();
        Intent localIntent = new Intent(activity, VideoPlayerActivity.class);
        // The video and audio players both receive the bean under the key "AttachBean".
        bundle.putSerializable("AttachBean", attachBean);
        localIntent.putExtras(bundle);
        activity.startActivity(localIntent);
    }

    //打开其他阅读器
    public static void openFileWithViewer(Activity activity, String openedSdCardFilePath, String mimeTypeStr) {
        // Any exception, such as no installed app handling the MIME type or a file outside the
        // provider's configured paths, is printed and swallowed, so the call fails silently.
        try {
            Intent localIntent = new Intent();

            File openShareFile = new File(openedSdCardFilePath);
            Bundle localBundle = new Bundle();
            localBundle.putBoolean("SendSaveBroad", true);
            localBundle.putString("OpenMode", "Normal");
            localBundle.putString("ThirdPackage", activity.getApplicationContext().getPackageName());
            localBundle.putBoolean("ClearTrace", true);
            localIntent.putExtras(localBundle);
            // The grant flags let the receiving app read and write the content URI built below;
            // NEW_TASK starts that app in its own task.
            localIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            localIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            localIntent.addFlags(Intent.FLAG_FROM_BACKGROUND);
            localIntent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
            localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            localIntent.setAction(Intent.ACTION_VIEW);
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(activity.getApplicationContext(), MyProvider.getProviderAuthority(), openShareFile);
            } else {
                uri = Uri.fromFile(openShareFile);
            }
            // mimeTypeStr decides which installed apps are offered to open the file.
            localIntent.setDataAndType(uri, mimeTypeStr);

            activity.startActivity(localIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * 播放音频
     */
    public static void openAudioPlayer(Activity activity, AttachBean attachBean) {
        Bundle localBundle = new Bundle();
        // The audio player comes from the shared library module and receives the bean the same way
        // as the video player.
        Intent localIntent = new Intent(activity, PlayAudioActivity.class);
        localBundle.putSerializable("AttachBean", attachBean);
        localIntent.putExtras(localBundle);
        activity.startActivity(localIntent);
    }
}
