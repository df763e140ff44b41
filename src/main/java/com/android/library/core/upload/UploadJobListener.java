/*
 * Callbacks from UpLoadFileJob; onSuccess gets code "0" with a URL or "-1" with an empty URL.
 */
package com.android.library.core.upload;

public interface UploadJobListener {
	public void onFailure(UpLoadFileJob mJob, String error);
	public void onLoading(UpLoadFileJob mJob, long current, long total);
	public void onSuccess(UpLoadFileJob mJob, String errorCode, String url);
	public void onStart(UpLoadFileJob mJob);
}
