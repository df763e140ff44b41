// Stand-in for the maker's own upload module (com.upload.client, not published anywhere):
// com.upload.client.manager.UploadManager - posts one file with its parameters as multipart/form-data (the
// parameters as text fields, the file as the field "file" with its name) to the service URL over OkHttp, and
// reports start, progress (once per percent), the response body on success, or the error, on the main thread.
package com.upload.client.manager;

import android.os.Handler;
import android.os.Looper;

import com.upload.client.model.UploadInfo;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

public class UploadManager {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private UploadInfo mUploadInfo;
    private UploadCallback mUploadCallback;

    public void setUploadInfo(UploadInfo uploadInfo) {
        mUploadInfo = uploadInfo;
    }

    public void setUploadCallback(UploadCallback uploadCallback) {
        mUploadCallback = uploadCallback;
    }

    /** Starts the upload in the background; the callback hears of it on the main thread. */
    public void start() {
        final UploadInfo info = mUploadInfo;
        final File file = new File(info.getFilePath());
        info.setUploadedSize(0);
        info.setTotalSize(file.length());
        info.setErrorMessage(null);
        post(new Runnable() {
            @Override
            public void run() {
                if (mUploadCallback != null) {
                    mUploadCallback.onUploadStart(info);
                }
            }
        });
        if (!file.isFile()) {
            fail(info, "file not found: " + file.getAbsolutePath());
            return;
        }
        String mime = URLConnection.guessContentTypeFromName(file.getName());
        RequestBody fileBody = RequestBody.create(MediaType.parse(mime != null ? mime : "application/octet-stream"), file);
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (info.getParams() != null) {
            for (Map.Entry<String, String> param : info.getParams().entrySet()) {
                builder.addFormDataPart(param.getKey(), param.getValue() == null ? "" : param.getValue());
            }
        }
        builder.addFormDataPart("file", file.getName(), new ProgressRequestBody(fileBody, info));
        Request request;
        try {
            request = new Request.Builder().url(info.getServiceUrl()).post(builder.build()).build();
        } catch (IllegalArgumentException | NullPointerException e) {
            fail(info, "bad service url: " + info.getServiceUrl());
            return;
        }
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(info, e.getMessage() != null ? e.getMessage() : e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    final String body = response.body() != null ? response.body().string() : "";
                    if (!response.isSuccessful()) {
                        fail(info, "HTTP " + response.code() + " " + response.message());
                        return;
                    }
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (mUploadCallback != null) {
                                mUploadCallback.onUploadSuccess(info, body);
                            }
                        }
                    });
                } finally {
                    response.close();
                }
            }
        });
    }

    private void fail(final UploadInfo info, String message) {
        info.setErrorMessage(message);
        post(new Runnable() {
            @Override
            public void run() {
                if (mUploadCallback != null) {
                    mUploadCallback.onUploadError(info);
                }
            }
        });
    }

    private void post(Runnable runnable) {
        mMainHandler.post(runnable);
    }

    /** The file part, counting the bytes written and reporting each new percent. */
    private class ProgressRequestBody extends RequestBody {
        private final RequestBody mDelegate;
        private final UploadInfo mInfo;

        ProgressRequestBody(RequestBody delegate, UploadInfo info) {
            mDelegate = delegate;
            mInfo = info;
        }

        @Override
        public MediaType contentType() {
            return mDelegate.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return mDelegate.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            final long total = contentLength();
            Sink counting = new ForwardingSink(sink) {
                long written = 0;
                int lastPercent = -1;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    written += byteCount;
                    int percent = total > 0 ? (int) (written * 100 / total) : 100;
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        mInfo.setUploadedSize(written);
                        mInfo.setTotalSize(total);
                        post(new Runnable() {
                            @Override
                            public void run() {
                                if (mUploadCallback != null) {
                                    mUploadCallback.onUploading(mInfo);
                                }
                            }
                        });
                    }
                }
            };
            BufferedSink buffered = Okio.buffer(counting);
            mDelegate.writeTo(buffered);
            buffered.flush();
        }
    }

    /** Hears of an upload's start, progress, success (with the response body) and failure. */
    public abstract static class UploadCallback {

        public void onUploadStart(UploadInfo uploadInfo) {
        }

        public abstract void onUploading(UploadInfo uploadInfo);

        public abstract void onUploadSuccess(UploadInfo uploadInfo, String result);

        public abstract void onUploadError(UploadInfo uploadInfo);
    }
}
