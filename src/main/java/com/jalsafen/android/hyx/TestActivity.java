package com.jalsafen.android.hyx;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.c.a.a.a_2;
import com.c.a.a.d;
import com.c.a.b.e;

/**
 * Standalone screen that extends AppCompatActivity directly, not HYXBaseActivity.
 */
public final class TestActivity extends AppCompatActivity {
    private String logTag = "TestActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        String url = "https://media.example/upload/userExecPicture/20200616/20200616091820_c1b4035e5b17436bbdbc3fa330cd98ce.mp3";
        String path = "/sdcard/test/audio/audio.mp3";
        // The argument equals the scheme and host of url.
        d.a().a("https://media.example");
        a_2 task = new a_2();
        task.a(true);
        task.b(url);
        task.d(path);
        e downloader = new e();
        downloader.a(task);
        // The callbacks only log. Paused, all-done and start are left empty.
        downloader.a(new e.a_2() {
            @Override
            public void onDownloadSuccess(a_2 task) {
                Log.i(TestActivity.this.getLogTag(), "onDownloadSuccess: ");
            }

            @Override
            public void onDownloading(a_2 task) {
                // task is checked for null, so the log prints "null" instead of throwing.
                Log.i(TestActivity.this.getLogTag(), "onDownloading: " + (task != null ? task.h() : null));
            }

            @Override
            public void onDownloadPaused(a_2 task) {

            }

            @Override
            public void onDownloadError(a_2 task) {
                Log.i(TestActivity.this.getLogTag(), "onDownloadError: " + (task != null ? task.c() : null));
            }

            @Override
            public void onDownloadAll() {

            }

            @Override
            public void onDownloadStart(a_2 task) {

            }
        });
        downloader.a();
    }

    public final String getLogTag() {
        return this.logTag;
    }
}
