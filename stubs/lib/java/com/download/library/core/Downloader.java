// Stand-in for the maker's own download module (com.download.library, not published anywhere):
// com.download.library.core.Downloader - downloads its queued tasks one after another over OkHttp (HTTP GET)
// into each task's file, reporting start, progress (once per percent), success or error for each and
// "all done" at the end, on the main thread. A file is written under a temporary name and renamed when
// complete, so a broken download never looks like a finished file.
package com.download.library.core;

import android.os.Handler;
import android.os.Looper;

import com.download.library.model.DownloadConfig;
import com.download.library.model.DownloadInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.LinkedList;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class Downloader {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final LinkedList<DownloadInfo> mTasks = new LinkedList<>();
    private DownloadListener mListener;
    private boolean mRunning = false;

    public void setListener(DownloadListener listener) {
        mListener = listener;
    }

    public void addTask(DownloadInfo info) {
        synchronized (mTasks) {
            mTasks.add(info);
        }
    }

    /** Starts working through the queue in the background, unless it is already running. */
    public void start() {
        synchronized (mTasks) {
            if (mRunning) {
                return;
            }
            mRunning = true;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    DownloadInfo info;
                    synchronized (mTasks) {
                        info = mTasks.poll();
                        if (info == null) {
                            mRunning = false;
                            break;
                        }
                    }
                    download(info);
                }
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mListener != null) {
                            mListener.onDownloadAll();
                        }
                    }
                });
            }
        }, "Downloader").start();
    }

    private void download(final DownloadInfo info) {
        info.setErrorMessage(null);
        final File file = new File(info.getFilePath());
        if (!info.isOverwrite() && file.isFile() && file.length() > 0) {
            info.setDownloadedSize(file.length());
            info.setTotalSize(file.length());
            notify(info, EVENT_SUCCESS);
            return;
        }
        info.setDownloadedSize(0);
        info.setTotalSize(0);
        notify(info, EVENT_START);
        HttpUrl url = resolve(info.getUrl());
        if (url == null) {
            fail(info, "bad url: " + info.getUrl());
            return;
        }
        File parent = file.getAbsoluteFile().getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            fail(info, "cannot create " + parent);
            return;
        }
        File temp = new File(file.getPath() + ".download");
        Response response = null;
        try {
            response = CLIENT.newCall(new Request.Builder().url(url).get().build()).execute();
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                fail(info, "HTTP " + response.code() + " " + response.message());
                return;
            }
            long total = body.contentLength();
            info.setTotalSize(Math.max(total, 0));
            InputStream in = body.byteStream();
            OutputStream out = new FileOutputStream(temp);
            try {
                byte[] buffer = new byte[8192];
                long done = 0;
                int lastPercent = -1;
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    info.setDownloadedSize(done);
                    int percent = total > 0 ? (int) (done * 100 / total) : (int) (done >> 16);
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        notify(info, EVENT_PROGRESS);
                    }
                }
            } finally {
                out.close();
            }
            info.setTotalSize(info.getDownloadedSize());
            if (file.exists() && !file.delete() || !temp.renameTo(file)) {
                fail(info, "cannot write " + file);
                return;
            }
            notify(info, EVENT_SUCCESS);
        } catch (IOException e) {
            temp.delete();
            fail(info, e.getMessage() != null ? e.getMessage() : e.toString());
        } finally {
            if (response != null) {
                response.close();
            }
        }
    }

    /** The task URL, resolved against the configured host when it is relative. */
    private static HttpUrl resolve(String url) {
        if (url == null) {
            return null;
        }
        HttpUrl absolute = HttpUrl.parse(url);
        if (absolute != null) {
            return absolute;
        }
        String base = DownloadConfig.getInstance().getHost();
        HttpUrl baseUrl = base == null ? null : HttpUrl.parse(base);
        return baseUrl == null ? null : baseUrl.resolve(url);
    }

    private void fail(DownloadInfo info, String message) {
        info.setErrorMessage(message);
        notify(info, EVENT_ERROR);
    }

    private static final int EVENT_START = 0;
    private static final int EVENT_PROGRESS = 1;
    private static final int EVENT_SUCCESS = 2;
    private static final int EVENT_ERROR = 3;

    private void notify(final DownloadInfo info, final int event) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                DownloadListener listener = mListener;
                if (listener == null) {
                    return;
                }
                switch (event) {
                    case EVENT_START:
                        listener.onDownloadStart(info);
                        break;
                    case EVENT_PROGRESS:
                        listener.onDownloading(info);
                        break;
                    case EVENT_SUCCESS:
                        listener.onDownloadSuccess(info);
                        break;
                    default:
                        listener.onDownloadError(info);
                        break;
                }
            }
        });
    }

    /**
     * Hears of each task's start, progress, success and error, and of the end of the queue.
     * onDownloadPaused belongs to the listener contract; this downloader has no pause, so it never calls it.
     */
    public interface DownloadListener {
        void onDownloadStart(DownloadInfo info);

        void onDownloading(DownloadInfo info);

        void onDownloadError(DownloadInfo info);

        void onDownloadPaused(DownloadInfo info);

        void onDownloadSuccess(DownloadInfo info);

        void onDownloadAll();
    }
}
