/*
 * Makes the server refuse a picture upload and checks that the tile shows the failure. It removes
 * the uploader's user row for the length of the upload, then hands a picked PNG to the publish
 * screen as the picker's result. It polls until a visible tile message reads 文件上传失败. A finally
 * block puts the row back at its old index, so other tests sharing the server see the table
 * unchanged.
 */
package com.jalsafen.android.hyx.media;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jalsafen.android.hyx.AppRunner;
import com.jalsafen.android.hyx.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** A refused upload: the server refuses the picture (the account was withdrawn meanwhile); its tile says 文件上传失败. */
@RunWith(RobolectricTestRunner.class)
public class UploadFailureJobTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppRunner.server();
    }

    @Test
    public void refusedUploadShowsOnTheTile() throws Exception {
        FragmentActivity publish = Screens.circlePublish("lisi");
        RecyclerView tiles = Screens.chooseFromAlbum(publish);
        // Takes the pending picker request, so its intent can be answered as if the picker had
        // returned.
        Intent picker = shadowOf(publish).getNextStartedActivityForResult().intent;
        // A 300 by 300 PNG written into the external cache's image folder plays the part of the
        // picked picture.
        File picture = Screens.png(new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "image/refused.png"), 300, 300);

        List<JsonObject> users = AppRunner.server().table("users");
        JsonObject lisi = AppRunner.user("m1013");
        // The row must be present: indexOf would give -1, and remove(-1) would throw. The index is
        // kept so that the row is restored to the same place.
        int at = users.indexOf(lisi);
        users.remove(at);
        try {
            // The result has the same shape the picker returns: RESULT_OK and a "result" list
            // holding one path.
            shadowOf(publish).receiveResult(picker, Activity.RESULT_OK,
                    new Intent().putStringArrayListExtra("result", new ArrayList<>(Collections.singletonList(picture.getPath()))));
            // Each poll starts pending services first, so the queued upload runs under the test
            // clock, with up to 15 seconds allowed.
            AppRunner.waitWithClock(() -> {
                AppRunner.startServices();
                return failed(tiles);
            }, 15000);
        } finally {
            users.add(at, lisi);
        }
    }

    /** The newest tile (the panel's row scrolls sideways, a tile as wide as the row). */
    private static boolean failed(RecyclerView tiles) {
        // Scrolls to the last adapter position so that the newest tile is bound as a child before
        // the loop reads the children.
        tiles.scrollToPosition(tiles.getAdapter().getItemCount() - 1);
        AppRunner.layout(tiles, 2000);
        for (int i = 0; i < tiles.getChildCount(); i++) {
            TextView message = tiles.getChildAt(i).findViewById(R.id.attach_loading_message);
            // A missing or hidden message counts as not failed. contentEquals compares the text as
            // a CharSequence without building a String.
            if (message != null && message.getVisibility() == View.VISIBLE && "文件上传失败".contentEquals(message.getText())) {
                return true;
            }
        }
        return false;
    }
}
