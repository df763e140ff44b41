/*
 * Builds and launches an Android share intent for either text or a list of local image files,
 * optionally aimed at one of four fixed activities in other apps. Callers set things up through
 * chained setters (setCallback, setImage or setImages) and then call share. share checks that some
 * content exists and that the chosen target's package is installed, records the target, and passes
 * an explicit ComponentName to startShare. startShare sends text through a chooser when text is
 * non-empty; otherwise it turns each image path into a Uri with toUri and sends one or many
 * streams. Problems are reported through ShareCallback.onError with the target code.
 */
package com.jalsafen.android.hyx.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

public class ShareHelper {
	/**
	 * Optional receiver for errors. Every error path checks it for null before calling it, so
	 * leaving it unset means errors are silently dropped.
	 */
	private ShareCallback callback;

	/**
	 * Array copy of imagePathList built by setImages; startShare iterates this array, not the
	 * list.
	 */
	private String[] imagePaths;
	private List<String> imagePathList;
	private String text;
	/**
	 * Target code of the last share call that got past the install check, used when startShare
	 * reports that no image exists; -1 until then.
	 */
	private int shareTarget = -1;
	
	/**
	 * Throws FileNotFoundException for a missing file so startShare can skip it. On Android N and
	 * above, the image is inserted into the MediaStore image collection and the content Uri string
	 * it returns is parsed; below N, a file Uri is built directly.
	 */
	private Uri toUri(Context context, File file) throws FileNotFoundException{
		if(!file.exists()) {
			throw new FileNotFoundException();
		}
		
			
		//判断是否是android N以上
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N) {
			Uri uriForFile = Uri.parse(MediaStore.Images.Media
                    .insertImage(context.getContentResolver(), file.getAbsolutePath(), file.getName(), null));
			return uriForFile;
		} else {
			Uri uriForFile = Uri.fromFile(file);
			return uriForFile;
		}
	}

	public interface ShareCallback {
		void onError(int code, String error);
	}

	/**
	 * Returns true only when getPackageInfo resolves the package. A NameNotFoundException leaves
	 * info null and yields false, as does a null context or package name.
	 */
	public static boolean isPackageInstalled(Context context, String pkgName) {
		if (context == null || pkgName == null)
			return false;
		PackageInfo info = null;
		try {
			info = context.getPackageManager().getPackageInfo(pkgName, PackageManager.GET_GIDS);
		} catch (PackageManager.NameNotFoundException e) {
		}
		return info != null;
	}

	public ShareHelper setCallback(ShareCallback callback) {
		this.callback = callback;
		return this;
	}

    /**
     * Wraps the single path in a new list so it goes through the same copy step in setImages.
     */
    public ShareHelper setImage(String path) {
        List<String> paths = new ArrayList<>();
        paths.add(path);
        return setImages(paths);
    }

    /**
     * Keeps the given list and copies it into imagePaths; a null list leaves imagePaths as any
     * earlier call left it.
     */
    public ShareHelper setImages(List<String> paths) {
		imagePathList = paths;
		if (imagePathList != null) {
			imagePaths = new String[imagePathList.size()];
			for (int i = 0; i < imagePathList.size(); i++) {
				String path = imagePathList.get(i);
				imagePaths[i] = path;
			}
		}
		return this;
	}

	/**
	 * The content check passes when there is at least one image path or non-empty text. Targets 0
	 * to 3 each map to a fixed package and activity, and the call stops with onError if that
	 * package is not installed. Any other target leaves componetName null, so startShare sends an
	 * intent with no explicit component.
	 */
	public void share(final Context context, final int target) {
		if ((imagePathList == null || imagePathList.size() == 0)
                && TextUtils.isEmpty(text)) {
			if (callback != null) {
				callback.onError(target, "请添加分享内容");
			}
		} else {
			ComponentName componetName = null;
			switch (target) {
			case 1:
				//QQ空间
				if (isPackageInstalled(context, "com.qzone")) {
					componetName = new ComponentName("com.qzone",
							"com.qzonex.module.operation.ui.QZonePublishMoodActivity");
				} else {
					if (callback != null) {
						callback.onError(target, "未安装QQ空间");
					}
					return;
				}
				break;
			case 0://QQ
				if (isPackageInstalled(context, "com.tencent.mobileqq")) {
					componetName = new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity");
				} else {
					if (callback != null) {
						callback.onError(target, "未安装QQ");
					}
					return;
				}
				break;
			case 2://微信
				if (isPackageInstalled(context, "com.tencent.mm")) {
					componetName = new ComponentName("com.tencent.mm",
							"com.tencent.mm.ui.tools.ShareImgUI");
				} else {
					if (callback != null) {
						callback.onError(target, "未安装微信");
					}
					return;
				}
				break;
			case 3://微信朋友圈
				if (isPackageInstalled(context, "com.tencent.mm")) {
					componetName = new ComponentName("com.tencent.mm",
							"com.tencent.mm.ui.tools.ShareToTimeLineUI");
				} else {
					if (callback != null) {
						callback.onError(target, "未安装微信");
					}
					return;
				}
				break;
			}
			// Stored only after the install check succeeds, so error reports from startShare carry
			// this target.
			shareTarget = target;
			startShare(context, componetName);
		}
	}
	
	/**
	 * Text takes priority: when text is non-empty the images are ignored and the intent goes
	 * through a chooser.
	 */
	public void startShare(final Context context, ComponentName componetName) {
		final Intent intent = new Intent();
		if (componetName != null) {
			intent.setComponent(componetName);
		}

		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		if (!TextUtils.isEmpty(text)) {
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_SUBJECT, "分享");// 主题
			intent.putExtra(Intent.EXTRA_TEXT, text);// 内容
			intent.setAction(Intent.ACTION_SEND);
			intent.putExtra("Kdescription",
					TextUtils.isEmpty(text) ? "" : text);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(Intent.createChooser(intent, "Share"));
		} else {
			intent.setType("image/*");
			ArrayList<Uri> uris = new ArrayList<>();
			
			// Each path that toUri rejects as missing is skipped, so the rest are still shared.
			// For example, three paths with one missing file send two Uris with
			// ACTION_SEND_MULTIPLE.
			for (String path : imagePaths) {
				try {
					Uri toUri = toUri(context, new File(path));
					uris.add(toUri);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
			}
			
			// With no Uri left the intent is not started. One Uri uses ACTION_SEND with a single
			// EXTRA_STREAM; two or more use ACTION_SEND_MULTIPLE with a Uri list.
			if(uris.size()==0) {
				if (callback != null) {
					callback.onError(shareTarget, "图片不存在");
				}
				return;
			} else if (uris.size() == 1) {
				intent.setAction(Intent.ACTION_SEND);
				intent.putExtra(Intent.EXTRA_STREAM, uris.get(0));
			} else {
				intent.setAction(Intent.ACTION_SEND_MULTIPLE);
				intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);// 发送多张图片
			}
			
			// The image intent is started directly rather than wrapped in a chooser.
			context.startActivity(intent);
		}
	}
}
