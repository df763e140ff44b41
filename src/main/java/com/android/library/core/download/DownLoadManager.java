/*
 * Runs each download task on its own thread. downLoadFile marks the task started, records it and
 * its OkHttp call by URL, posts start, and hands the call to runDownLoad. runDownLoad streams the
 * body into a temporary file, posts throttled loading events, renames the file into place and
 * calls finish, which settles the end state and posts the outcome and finish events. downLoadFile,
 * stopAllDownLoadFile, notifyLoading and finish each check and set the state inside
 * synchronized(task), so a stop set from another thread wins over what the download thread
 * reports. init must run before getInstance returns a manager.
 */
package com.android.library.core.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads files over HTTP with OkHttp, one thread per task, into each task's cache file path.
 * The body is written to a ".tmp" file beside it and renamed when complete, so the cache path only
 * ever holds a whole file. Tasks are kept by URL; listeners hear about every task on the main
 * thread.
 */
public class DownLoadManager {

    /**
     * Loading events of one task are at most this far apart, besides the last one.
     */
    private static final long LOADING_INTERVAL_MS = 200;

    /**
     * Set once by init; getInstance reads it without taking the lock.
     */
    private static DownLoadManager instance;

    private final OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Tasks keyed by download URL; a later task with the same URL replaces the earlier one here,
     * and no entry is ever removed.
     */
    private final Map<String, DownLoadDao> downLoadDaos = new ConcurrentHashMap<>();
    /**
     * Each task's OkHttp call, keyed by URL, so stopAllDownLoadFile can cancel it; finish removes
     * the entry.
     */
    private final Map<String, Call> runningCalls = new ConcurrentHashMap<>();
    /**
     * Copy-on-write, so the loops in posted events on the main thread can run while other threads
     * add or remove listeners.
     */
    private final CopyOnWriteArrayList<DownloadListener> downloadListeners = new CopyOnWriteArrayList<>();

    /**
     * Returns null until init has run.
     */
    public static DownLoadManager getInstance() {
        return instance;
    }

    /**
     * Only the first call creates the manager.
     */
    public static void init() {
        // The outer check skips the lock once the manager exists; the inner check stops two first
        // calls that race from creating two managers.
        if (instance == null) {
            synchronized (DownLoadManager.class) {
                if (instance == null) {
                    instance = new DownLoadManager();
                }
            }
        }
    }

    /**
     * Starts the task unless it is already starting or loading. A task that ended may be passed
     * again to download it anew.
     */
    public void downLoadFile(Context context, DownLoadDao downLoadDao) {
        // The check and the set share the task's lock, so two concurrent calls for one task start
        // only one thread.
        synchronized (downLoadDao) {
            int state = downLoadDao.getDownLoadState();
            if (state == DownLoadDao.STATE_START || state == DownLoadDao.STATE_LOADING) {
                return;
            }
            downLoadDao.setDownLoadState(DownLoadDao.STATE_START);
        }
        downLoadDaos.put(downLoadDao.getDownLoadUrl(), downLoadDao);
        Call call = client.newCall(new Request.Builder().url(downLoadDao.getDownLoadUrl()).build());
        runningCalls.put(downLoadDao.getDownLoadUrl(), call);
        // Start is posted before the thread exists, so it reaches the listeners ahead of any
        // loading event from this run.
        notifyStart(downLoadDao);
        new Thread(() -> runDownLoad(downLoadDao, call), "DownLoadManager").start();
    }

    /**
     * The task last passed to downLoadFile for this URL, or null.
     */
    public DownLoadDao getDownLoadDao(String url) {
        // ConcurrentHashMap throws NullPointerException for a null key, so a null URL is answered
        // here.
        if (url == null) {
            return null;
        }
        return downLoadDaos.get(url);
    }

    /**
     * A listener added twice hears every event twice; unregister removes one.
     */
    public void registerDownLoadListener(DownloadListener downloadListener) {
        downloadListeners.add(downloadListener);
    }

    /**
     * Cancels every running task; each reports stop.
     */
    public void stopAllDownLoadFile(Context context) {
        for (DownLoadDao downLoadDao : downLoadDaos.values()) {
            synchronized (downLoadDao) {
                int state = downLoadDao.getDownLoadState();
                // Tasks that are waiting or already ended are left as they are.
                if (state != DownLoadDao.STATE_START && state != DownLoadDao.STATE_LOADING) {
                    continue;
                }
                // STOP is set before the cancel, so notifyLoading and finish on the download
                // thread see it and report stop instead of further loading or failure.
                downLoadDao.setDownLoadState(DownLoadDao.STATE_STOP);
            }
            Call call = runningCalls.get(downLoadDao.getDownLoadUrl());
            if (call != null) {
                // Cancelling makes the blocked execute or read throw IOException on the download
                // thread, which reaches finish through the catch below.
                call.cancel();
            }
        }
    }

    public void unregisterDownLoadListener(DownloadListener downloadListener) {
        downloadListeners.remove(downloadListener);
    }

    private void runDownLoad(DownLoadDao downLoadDao, Call call) {
        File targetFile = new File(downLoadDao.getCacheFilePath());
        File tmpFile = new File(downLoadDao.getCacheFilePath() + ".tmp");
        String failure;
        // try-with-resources closes the response, and with it the connection, on every path,
        // including the throw for a non-2xx status.
        try (Response response = call.execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " " + response.message());
            }
            ResponseBody body = response.body();
            // This is -1 when the length is unknown; the total is corrected after the body ends.
            long total = body.contentLength();
            downLoadDao.setTotalSize(total);
            File parent = tmpFile.getParentFile();
            if (parent != null && !parent.exists()) {
                // The result of mkdirs is not checked; if the folder can't be made, the
                // FileOutputStream below throws and the task fails.
                parent.mkdirs();
            }
            long startTime = System.currentTimeMillis();
            // Starting at 0 means the first buffer always sends a loading event, because now minus
            // 0 is far above 200 ms.
            long lastNotify = 0;
            long current = 0;
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(tmpFile)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    current += read;
                    downLoadDao.setCurrentSize(current);
                    long now = System.currentTimeMillis();
                    // Throttles the events: if reads arrive every 50 ms, only about every fourth
                    // one posts a loading event.
                    if (now - lastNotify >= LOADING_INTERVAL_MS) {
                        lastNotify = now;
                        notifyLoading(downLoadDao, total, current, speed(current, startTime, now));
                    }
                }
            }
            // With an unknown length the bytes read become the total, so the last event reports,
            // say, 5000 of 5000.
            if (total < 0) {
                downLoadDao.setTotalSize(current);
                total = current;
            }
            // This event is always sent, so listeners see the final count even when the throttle
            // skipped the last read.
            notifyLoading(downLoadDao, total, current, speed(current, startTime, System.currentTimeMillis()));
            // An older file at the cache path is replaced by this download.
            if (targetFile.exists()) {
                targetFile.delete();
            }
            if (!tmpFile.renameTo(targetFile)) {
                throw new IOException("cannot move the download to " + targetFile);
            }
            // Returning here skips the cleanup below, which only the failure path runs.
            finish(downLoadDao, DownLoadDao.STATE_SUCCESS, null);
            return;
        } catch (IOException e) {
            // A cancel by stopAllDownLoadFile also lands here; finish turns it into a stop.
            failure = e.getMessage() != null ? e.getMessage() : e.toString();
        } catch (RuntimeException e) {
            // Runtime errors are reported as failures too, so the task never stays in a running
            // state.
            failure = e.toString();
        }
        // Removes the partly written file; the cache path receives data only through the rename.
        tmpFile.delete();
        finish(downLoadDao, DownLoadDao.STATE_FAILURE, failure);
    }

    /**
     * Bytes per second since the task started.
     */
    private static long speed(long current, long startTime, long now) {
        // Using at least 1 ms avoids a division by zero; for example, 500000 bytes after 250 ms
        // gives 500000 * 1000 / 250 = 2000000 bytes per second.
        long elapsed = Math.max(1, now - startTime);
        return current * 1000 / elapsed;
    }

    /**
     * A task that was stopped meanwhile reports stop, whatever the thread saw.
     */
    private void finish(DownLoadDao downLoadDao, int state, String failure) {
        int endState;
        synchronized (downLoadDao) {
            // Under the lock, a concurrent stop is either seen here or comes after the state is
            // final; stopAllDownLoadFile ignores a task that has already ended.
            endState = downLoadDao.getDownLoadState() == DownLoadDao.STATE_STOP ? DownLoadDao.STATE_STOP : state;
            downLoadDao.setDownLoadState(endState);
        }
        // Removed only after the state is final, so a stop in between still finds the call to
        // cancel.
        runningCalls.remove(downLoadDao.getDownLoadUrl());
        String url = downLoadDao.getDownLoadUrl();
        String filePath = downLoadDao.getCacheFilePath();
        // URL and path are read before posting, so the events carry this run's values.
        mainHandler.post(() -> {
            for (DownloadListener listener : downloadListeners) {
                if (endState == DownLoadDao.STATE_SUCCESS) {
                    listener.onDownLoadSuccess(url, filePath);
                } else if (endState == DownLoadDao.STATE_STOP) {
                    listener.onDownLoadStop(url, filePath);
                } else {
                    listener.onDownLoadFailure(url, filePath, failure);
                }
            }
            // Finish reaches each listener only after every listener has heard the outcome.
            for (DownloadListener listener : downloadListeners) {
                listener.onDownLoadFinish(url, filePath);
            }
        });
    }

    private void notifyLoading(DownLoadDao downLoadDao, long total, long current, long speed) {
        synchronized (downLoadDao) {
            // After a stop, no loading event is sent and the state stays STOP.
            if (downLoadDao.getDownLoadState() == DownLoadDao.STATE_STOP) {
                return;
            }
            // The first loading event moves the task from START to LOADING.
            downLoadDao.setDownLoadState(DownLoadDao.STATE_LOADING);
        }
        String url = downLoadDao.getDownLoadUrl();
        String filePath = downLoadDao.getCacheFilePath();
        mainHandler.post(() -> {
            for (DownloadListener listener : downloadListeners) {
                listener.onDownLoadLoading(url, filePath, total, current, speed);
            }
        });
    }

    private void notifyStart(DownLoadDao downLoadDao) {
        String url = downLoadDao.getDownLoadUrl();
        String filePath = downLoadDao.getCacheFilePath();
        mainHandler.post(() -> {
            for (DownloadListener listener : downloadListeners) {
                listener.onDownLoadStart(url, filePath);
            }
        });
    }
}
