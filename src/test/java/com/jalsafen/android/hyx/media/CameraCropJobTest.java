/*
 * Runs the avatar change end to end: signs lisi in, opens the profile, takes a photo through the
 * camera intent, crops it square and saves the uploaded picture as the user's photo. Robolectric
 * does not run the camera or crop screens. The test writes the pictures they would produce to the
 * paths their intents name, then feeds their results back. The server's user record is copied
 * before saving, and its teacher and archives values are restored afterwards.
 */
package com.jalsafen.android.hyx.media;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;

import com.android.library.core.utils.UriParseUtil;
import com.google.gson.JsonObject;
import com.jalsafen.android.hyx.AppRunner;
import com.jalsafen.android.hyx.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The camera: 详细资料 → 头像 → 拍照 → square crop → the cropped picture uploaded and saved as the avatar. */
@RunWith(RobolectricTestRunner.class)
public class CameraCropJobTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppRunner.server();
    }

    @Test
    public void takesCropsAndSavesTheAvatar() throws Exception {
        AppRunner.grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        // A phone with its card in, DCIM on it (Robolectric keeps its DCIM apart from the card the provider's roots name)
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // FileProvider keeps the roots it first read for the process's life; each Robolectric test has new folders
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        Activity home = AppRunner.loginToHome("lisi", "Abc12345");
        AppRunner.openMine(home);
        Activity detail = AppRunner.openProfile(home, "李四");

        // Each call removes one recorded intent, so the loop empties the queue and the next call
        // returns the camera intent.
        while (shadowOf(detail).getNextStartedActivityForResult() != null) {
            // what Home started for its result; already followed
        }
        detail.findViewById(R.id.user_photo_layout).performClick();
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The first item of the photo dialog starts the camera.
        items.performItemClick(items.getChildAt(0), 0, 0);
        Intent camera = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // the camera writes where the provider's address points, as the app reads it back
        File shot = new File(UriParseUtil.getPath(detail, camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)));
        // A 1200 by 900 picture gives the crop a non-square source.
        Screens.png(shot, 1200, 900);
        // Passes null data, as a camera given EXTRA_OUTPUT returns; the app reads back the file it
        // asked for.
        shadowOf(detail).receiveResult(camera, Activity.RESULT_OK, null);

        Intent crop = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals("com.soundcloud.android.crop.CropImageActivity", crop.getComponent().getClassName());
        // aspect_x and aspect_y both equal to 1 make the crop square.
        assertEquals(1, crop.getIntExtra("aspect_x", 0));
        assertEquals(1, crop.getIntExtra("aspect_y", 0));
        Uri output = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Writes the crop's 800 by 800 output at the path the crop intent names.
        Screens.png(new File(output.getPath()), 800, 800);
        shadowOf(detail).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, output));

        // The upload row is matched by the cropped file's name, which is the last segment of its
        // output Uri.
        AppRunner.waitWithClock(() -> AppRunner.startServices() && upload(output.getLastPathSegment()) != null, 15000);
        // pathAll is the uploaded file's address, which the saved avatar must equal.
        String url = upload(output.getLastPathSegment()).get("pathAll").getAsString();

        // lisi has no 校内教研职务 yet, which 保存 asks for
        detail.findViewById(R.id.UserXNJYZW).performClick();
        Activity select = AppRunner.follow(detail);
        // Chooses 教研组长 and goes back, so 保存 has the field it requires.
        AppRunner.tapText(select, "教研组长");
        select.onBackPressed();
        // A deep copy, so later changes to the server's user object do not alter it.
        JsonObject before = AppRunner.user("m1013").deepCopy();
        try {
            AppRunner.tapAction(detail, "保存");
            AppRunner.waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()), 10000);
            assertEquals(url, AppRunner.user("m1013").getAsJsonObject("teacher").get("thPic").getAsString());
        } finally {
            // Puts back each key the copy had under teacher and archives, even when the save or
            // the assertion failed.
            for (String part : new String[]{"teacher", "archives"}) {
                for (String key : before.getAsJsonObject(part).keySet()) {
                    AppRunner.user("m1013").getAsJsonObject(part).add(key, before.getAsJsonObject(part).get(key));
                }
            }
        }
    }

    /**
     * Scans the server's uploads table for the first row with this fileName. It returns null while
     * none has arrived, which keeps the wait above polling.
     */
    private static JsonObject upload(String fileName) throws Exception {
        for (JsonObject row : AppRunner.server().table("uploads")) {
            if (row.get("fileName").getAsString().equals(fileName)) {
                return row;
            }
        }
        return null;
    }
}
