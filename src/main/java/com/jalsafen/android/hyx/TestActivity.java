/*
 * Starts one download when created. It sets the downloader host, describes the task (overwrite,
 * source URL, target path), registers a listener that logs success, progress and errors, and then
 * starts the downloader. Paused, start and all-done events are ignored.
 */
package com.jalsafen.android.hyx;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.download.library.core.Downloader;
import com.download.library.model.DownloadConfig;
import com.download.library.model.DownloadInfo;

public final class TestActivity extends AppCompatActivity {
    private String logTag = "TestActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        String url = "https://media.example/upload/userExecPicture/20200616/20200616091820_c1b4035e5b17436bbdbc3fa330cd98ce.mp3";
        String path = "/sdcard/test/audio/audio.mp3";
        DownloadConfig.getInstance().setHost("https://media.example");
        // The task is fully set up before it is added, then the listener is set before start(), so
        // no event from this download is missed.
        DownloadInfo task = new DownloadInfo();
        task.setOverwrite(true);
        task.setUrl(url);
        task.setFilePath(path);
        Downloader downloader = new Downloader();
        downloader.addTask(task);
        downloader.setListener(new Downloader.DownloadListener() {
            @Override
            public void onDownloadSuccess(DownloadInfo task) {
                Log.i(TestActivity.this.getLogTag(), "onDownloadSuccess: ");
            }

            @Override
            public void onDownloading(DownloadInfo task) {
                // Logs the downloaded size so far, or null when the callback gets no task.
                Log.i(TestActivity.this.getLogTag(), "onDownloading: " + (task != null ? task.getDownloadedSize() : null));
            }

            @Override
            public void onDownloadPaused(DownloadInfo task) {

            }

            @Override
            public void onDownloadError(DownloadInfo task) {
                // Logs the task's error message, or null when the callback gets no task.
                Log.i(TestActivity.this.getLogTag(), "onDownloadError: " + (task != null ? task.getErrorMessage() : null));
            }

            @Override
            public void onDownloadAll() {

            }

            @Override
            public void onDownloadStart(DownloadInfo task) {

            }
        });
        downloader.start();
    }

    /**
     * Gives the anonymous listener the tag to use for its log calls.
     */
    public final String getLogTag() {
        return this.logTag;
    }
}
