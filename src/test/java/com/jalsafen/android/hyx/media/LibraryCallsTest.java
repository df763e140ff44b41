/*
 * Calls the library's helpers as a caller would, against the test server. It covers a
 * NotificationHelper shown and cancelled by id, a POST redirected by a ServiceUrl header, and a
 * GET with a Cache-Time header answered from the cache once the network is gone. It also cancels
 * queued calls by tag. The HTTP tests share the client from OkHttp3Utils.getClient(), so what they
 * check is that shared client's behaviour.
 */
package com.jalsafen.android.hyx.media;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.net.ConnectivityManager;

import com.android.library.core.helper.NotificationHelper;
import com.android.library.core.http.OkHttp3Utils;
import com.jalsafen.android.hyx.AppRunner;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** §2.6: the library's calls a caller can use: notifications, the ServiceUrl and Cache-Time headers, cancel by tag. */
@RunWith(RobolectricTestRunner.class)
public class LibraryCallsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppRunner.server();
    }

    private static String api(String path) {
        // Concatenated without a separator, so the hyx.server property must end with a slash.
        return System.getProperty("hyx.server") + "edu-api/api/" + path;
    }

    @Test
    public void notificationShowsAndCancels() {
        Application app = RuntimeEnvironment.getApplication();
        // The id 77 given here is the id the manager is queried with below.
        NotificationHelper helper = new NotificationHelper(app, 77);
        helper.createNotification("misc", "下载完成", "课件已下载");
        helper.show();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(manager).getNotification(77);
        assertEquals("课件已下载", shadowOf(shown).getContentText().toString());
        helper.cancel();
        // After cancel, the manager holds no notification under that id.
        assertNull(shadowOf(manager).getNotification(77));
    }

    @Test
    public void serviceUrlHeaderRedirectsAFormCall() throws Exception {
        String redirect = "http://localhost/edu-api/api/appVersionRelease/checkVersion";
        // The URL's path is unknown to the server; only the header names the real endpoint.
        Request request = new Request.Builder().url(api("no/suchCall")).header("ServiceUrl", redirect)
                .post(new FormBody.Builder().add("versionCode", "1").build()).build();
        try (Response response = OkHttp3Utils.getClient().newCall(request).execute()) {
            // response.request() is the request as finally sent, so its host and path show the
            // redirect took effect.
            assertEquals("localhost", response.request().url().host());
            assertEquals("/edu-api/api/appVersionRelease/checkVersion", response.request().url().encodedPath());
            // The reply must not be the server's unknown-call answer.
            assertTrue(!response.body().string().contains("未知接口"));
        }
    }

    @Test
    public void cacheTimeCallIsAnsweredFromCacheOffline() throws Exception {
        // The extra query gives this request a URL, and so a cache entry, of its own apart from
        // other checkVersion calls.
        Request request = new Request.Builder().url(api("appVersionRelease/checkVersion?cacheTest=1")).header("Cache-Time", "60").build();
        String online;
        try (Response response = OkHttp3Utils.getClient().newCall(request).execute()) {
            online = response.body().string();
        }
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the second call has to be served from the cache.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        try (Response response = OkHttp3Utils.getClient().newCall(request).execute()) {
            assertEquals(200, response.code());
            // cacheResponse is set only when the cache took part in the answer.
            assertNotNull(response.cacheResponse());
            assertEquals(online, response.body().string());
        }
    }

    @Test
    public void cancelByTagCancelsOnlyThatCall() throws Exception {
        Callback ignore = new Callback() {
            @Override
            public void onFailure(Call call, java.io.IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Closing each response releases its connection; failures are ignored.
                response.close();
            }
        };
        Call untagged = OkHttp3Utils.getClient().newCall(new Request.Builder().url(api("appVersionRelease/checkVersion")).build());
        Call tagged = OkHttp3Utils.getClient().newCall(new Request.Builder().url(api("appVersionRelease/checkVersion")).tag("list").build());
        untagged.enqueue(ignore);
        tagged.enqueue(ignore);
        // A fresh OkHttp3Utils instance cancels here, so the tag must be found among calls made
        // through the shared client.
        new OkHttp3Utils().cancel("list");
        assertTrue(tagged.isCanceled());
        // The untagged call to the same URL is left running.
        assertTrue(!untagged.isCanceled());
    }
}
