/*
 * Runs one upload for an UpLoadDao through an UploadManager and mirrors its callbacks into the
 * DAO's state, this job's progress fields and an UploadJobListener. postSingleFile is the entry
 * point: it checks that the file exists, then uploadFile copies the request parameters, adds two
 * fixed entries, registers callbacks and starts the manager. Each callback first sets the DAO
 * state, then notifies the listener if one is set. The job itself is Parcelable and nests the DAO,
 * so progress and error text travel with it.
 */
package com.android.library.core.upload;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.android.library.core.utils.FileUtils;
import com.android.library.core.utils.LogUtil;
import com.upload.client.model.UploadInfo;
import com.upload.client.manager.UploadManager;

import java.io.File;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpLoadFileJob implements Parcelable {

    private UpLoadDao mFileBean;
    /**
     * Derived in setUploadedSize from the uploaded and total byte counts.
     */
    private int mProgress;//进度 0~100
    private long mTotalSize;//总大小
    private long mUploadedSize;//已经上传大小
    private String errorStr;
    private final String TAG = "UpLoadFileJob";

    public static final Parcelable.Creator<UpLoadFileJob> CREATOR = new Parcelable.Creator<UpLoadFileJob>() {
        public UpLoadFileJob createFromParcel(Parcel in) {
            return new UpLoadFileJob(in);
        }

        public UpLoadFileJob[] newArray(int size) {
            return new UpLoadFileJob[size];
        }
    };

    /**
     * Reads fields in the order writeToParcel writes them; the DAO is read with its own class
     * loader so its CREATOR can be found.
     */
    protected UpLoadFileJob(Parcel in) {
        mFileBean = (UpLoadDao) in.readParcelable(UpLoadDao.class.getClassLoader());
        mProgress = in.readInt();
        mTotalSize = in.readLong();
        mUploadedSize = in.readLong();
        errorStr = in.readString();
    }

    public UpLoadFileJob(UpLoadDao mFileBean) {
        this.mFileBean = mFileBean;
        mProgress = 0;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    public String getErrorStr() {
        return errorStr;
    }

    public UpLoadDao getFileBean() {
        return mFileBean;
    }

    public int getProgress() {
        return mProgress;
    }

    /**
     * Returns a formatted string rather than the raw byte count.
     */
    public String getTotalSize() {
        return FileUtils.convertStorage(mTotalSize);
    }

    /**
     * If the file is missing, the job fails at once.
     */
    public void postSingleFile() {
        // A missing file sets the error state and reports failure with whatever errorStr holds,
        // null unless set earlier or restored from a parcel, without contacting the server.
        File file = new File(mFileBean.getFilePath());
        if (file.exists() == false) {
            mFileBean.setState(UpLoadFileState.error);
            if (mListener != null)
                mListener.onFailure(this, errorStr);
            return;
        }
        uploadFile(file);
    }

    public void setErrorStr(String errorStr) {
        this.errorStr = errorStr;
    }

    private UploadJobListener mListener;

    public void setListener(UploadJobListener mListener) {
        this.mListener = mListener;
    }

    public void setProgress(int mProgress) {
        this.mProgress = mProgress;
    }

    public void setTotalSize(long mTotalSize) {
        this.mTotalSize = mTotalSize;
    }

    public void setUploadedSize(long mUploadedSize) {
        this.mUploadedSize = mUploadedSize;
        // Multiplies before dividing so integer division keeps precision, e.g. 512 of 2048 bytes
        // gives 51200 / 2048 = 25; a zero total yields 0 instead of dividing by zero.
        mProgress = mTotalSize == 0 ? 0 : ((int) ((this.mUploadedSize * 100) / mTotalSize));
    }

    public void uploadFile(File file) {
        // Sets the total from the file length up front, so the first progress update has a base to
        // divide by when the file is not empty.
        mTotalSize = file.length();
        UploadManager uploadManager = new UploadManager();
        UploadInfo uploadInfo = new UploadInfo();
        HashMap<String, String> params = mFileBean.getParams();
        // Copies into a new map so the two fixed entries below leave the DAO's own parameter map
        // unchanged; any entries with the same keys already in the params are overwritten.
        HashMap<String, String> newParams = new HashMap<>();
        for (String name : params.keySet()) {
            newParams.put(name, params.get(name));
        }
        newParams.put("fileName", "B");
        newParams.put("fileType", "userExecPicture");

        uploadInfo.setParams(newParams);
        uploadInfo.setFilePath(file.getAbsolutePath());
        uploadInfo.setServiceUrl(mFileBean.getServiceUrl());
        uploadManager.setUploadInfo(uploadInfo);
        uploadManager.setUploadCallback(new UploadManager.UploadCallback() {
            @Override
            public void onUploadError(UploadInfo uploadInfo) {
                // errorStr is stored before the listener runs, so getErrorStr returns the same
                // message the listener receives.
                errorStr = uploadInfo.getErrorMessage();
                LogUtil.v(TAG, "onFailure" + errorStr);
                mFileBean.setState(UpLoadFileState.error);
                setErrorStr(errorStr);
                if (mListener != null)
                    mListener.onFailure(UpLoadFileJob.this, errorStr);
            }

            @Override
            public void onUploadStart(UploadInfo uploadInfo) {
                super.onUploadStart(uploadInfo);
                mFileBean.setState(UpLoadFileState.start);
                setProgress(0);
                if (mListener != null)
                    mListener.onStart(UpLoadFileJob.this);
            }

            @Override
            public void onUploadSuccess(UploadInfo uploadInfo, String result) {
                // The DAO is marked successful before the reply is parsed, so this state holds
                // even when the listener is then told code "-1".
                mFileBean.setState(UpLoadFileState.scuess);
                String fileUrl = "";
                try {
                    // Expects a JSON object whose "objectList" array holds the file URL in the
                    // first element's "pathAll" field; a malformed reply is reported through
                    // onSuccess with code "-1" and an empty URL, not through onFailure.
                    JSONObject jsObject = new JSONObject(result);
                    JSONArray list = jsObject.getJSONArray("objectList");
                    JSONObject imageObject = list.getJSONObject(0);
                    fileUrl = imageObject.optString("pathAll");
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (mListener != null)
                        mListener.onSuccess(UpLoadFileJob.this, "-1", "");
                    return;
                }
                System.out.println("fileUrl=" + fileUrl);
                // Only a non-empty URL starting with "http" counts as code "0"; anything else is
                // reported as "-1" with an empty URL.
                if (!TextUtils.isEmpty(fileUrl) && fileUrl.startsWith("http")) {
                    if (mListener != null)
                        mListener.onSuccess(UpLoadFileJob.this, "0", fileUrl);
                } else {
                    if (mListener != null)
                        mListener.onSuccess(UpLoadFileJob.this, "-1", "");
                }
            }

            @Override
            public void onUploading(UploadInfo uploadInfo) {
                mFileBean.setState(UpLoadFileState.uploading);
                // The uploaded size is applied before the new total, so the percentage uses the
                // total held from the previous callback, initially the file length.
                setUploadedSize(uploadInfo.getUploadedSize());
                setTotalSize(uploadInfo.getTotalSize());
                if (mListener != null) {
                    mListener.onLoading(UpLoadFileJob.this, uploadInfo.getUploadedSize(), uploadInfo.getTotalSize());
                }
            }
        });
        uploadManager.start();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order here must match the Parcel constructor.
        dest.writeParcelable(mFileBean, flags);
        dest.writeInt(mProgress);
        dest.writeLong(mTotalSize);
        dest.writeLong(mUploadedSize);
        dest.writeString(errorStr);
    }
}
