package com.jalsafen.android.hyx.media;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;

import com.jalsafen.android.hyx.AppRunner;
import com.jalsafen.android.hyx.R;
import com.jalsafen.android.hyx.fragment.AttachCommonFragment;
import com.jalsafen.android.hyx.utils.Navigator;

import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** What the media jobs share: the screens that host them, and their files. */
final class Screens {

    private Screens() {
    }

    /** Home, then the circle publish screen with its attachment panel. */
    static FragmentActivity circlePublish(String account) throws Exception {
        Activity home = AppRunner.loginToHome(account, "Abc12345");
        Navigator.openCirclePublish(home, new Bundle());
        return (FragmentActivity) AppRunner.follow(home);
    }

    /** + on the attachment panel, its first tile, then 从相册选择: the picker is asked for. Returns the tiles. */
    static RecyclerView chooseFromAlbum(FragmentActivity publish) throws Exception {
        publish.findViewById(R.id.add_picture).performClick();
        RecyclerView tiles = publish.findViewById(R.id.attach_content_recyclerView);
        AppRunner.waitWithClock(() -> tiles.getChildCount() > 0, 2000);
        tiles.getChildAt(0).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        return tiles;
    }

    static AttachCommonFragment attachPanel(FragmentActivity activity) {
        return find(activity.getSupportFragmentManager().getFragments());
    }

    private static AttachCommonFragment find(List<Fragment> fragments) {
        for (Fragment f : fragments) {
            if (f instanceof AttachCommonFragment) {
                return (AttachCommonFragment) f;
            }
            AttachCommonFragment inner = find(f.getChildFragmentManager().getFragments());
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /** Runs what the main looper has due, as between two taps of a user. */
    static void settle() {
        AppRunner.quietly(() -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)));
    }

    /** A file on the server, put there through its upload call as another teacher's phone would. */
    static String serverFile(String name, byte[] content) throws Exception {
        okhttp3.RequestBody body = new okhttp3.MultipartBody.Builder().setType(okhttp3.MultipartBody.FORM)
                .addFormDataPart("managerId", "m1013")
                .addFormDataPart("file", name, okhttp3.RequestBody.create(null, content)).build();
        okhttp3.Request request = new okhttp3.Request.Builder()
                .url(System.getProperty("hyx.server") + "edu-file/uploadCommonApp").post(body).build();
        try (okhttp3.Response response = new okhttp3.OkHttpClient().newCall(request).execute()) {
            com.google.gson.JsonObject reply = new com.google.gson.JsonParser().parse(response.body().string()).getAsJsonObject();
            return reply.getAsJsonArray("objectList").get(0).getAsJsonObject().get("pathAll").getAsString();
        }
    }

    /** A PNG of the given size, as a camera or a gallery would have left it. */
    static File png(File file, int width, int height) throws Exception {
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(30, 120, 200));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
