package com.jalsafen.android.hyx.media;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J38 with the camera: 详细资料 → 头像 → 拍照 → square crop → the cropped picture uploaded and saved as the avatar. */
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
        ViewGroup menu = home.findViewById(R.id.bottom_menu);
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (AppRunner.visibleTexts(menu.getChildAt(i)).contains("我的")) {
                menu.getChildAt(i).performClick();
            }
        }
        AppRunner.waitFor(() -> home.findViewById(R.id.user_info_layout) != null, 5000);
        home.findViewById(R.id.user_info_layout).performClick();
        Activity detail = AppRunner.follow(home);
        AppRunner.waitFor(() -> AppRunner.visibleTexts(detail.getWindow().getDecorView()).contains("李四"), 10000);

        while (shadowOf(detail).getNextStartedActivityForResult() != null) {
            // what Home started for its result; already followed
        }
        detail.findViewById(R.id.user_photo_layout).performClick();
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        items.performItemClick(items.getChildAt(0), 0, 0);
        Intent camera = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        File shot = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        Screens.png(shot, 1200, 900);
        shadowOf(detail).receiveResult(camera, Activity.RESULT_OK, null);

        Intent crop = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals("com.soundcloud.android.crop.CropImageActivity", crop.getComponent().getClassName());
        assertEquals(1, crop.getIntExtra("aspect_x", 0));
        assertEquals(1, crop.getIntExtra("aspect_y", 0));
        Uri output = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Screens.png(new File(output.getPath()), 800, 800);
        shadowOf(detail).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, output));

        Screens.await(() -> {
            Screens.runServices();
            return upload(output.getLastPathSegment()) != null;
        }, 15000);
        Screens.settle();
        String url = upload(output.getLastPathSegment()).get("pathAll").getAsString();

        // lisi has no 校内教研职务 yet, which 保存 asks for
        detail.findViewById(R.id.UserXNJYZW).performClick();
        Activity select = AppRunner.follow(detail);
        tap(select, "教研组长");
        select.onBackPressed();
        JsonObject before = lisi().deepCopy();
        try {
            tap(detail, "保存");
            AppRunner.waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()), 10000);
            assertEquals(url, lisi().getAsJsonObject("teacher").get("thPic").getAsString());
        } finally {
            for (String part : new String[]{"teacher", "archives"}) {
                for (String key : before.getAsJsonObject(part).keySet()) {
                    lisi().getAsJsonObject(part).add(key, before.getAsJsonObject(part).get(key));
                }
            }
        }
    }

    private static JsonObject lisi() throws Exception {
        for (JsonObject user : AppRunner.server().table("users")) {
            if (user.get("managerId").getAsString().equals("m1013")) {
                return user;
            }
        }
        throw new AssertionError("no m1013");
    }

    private static JsonObject upload(String fileName) throws Exception {
        for (JsonObject row : AppRunner.server().table("uploads")) {
            if (row.get("fileName").getAsString().equals(fileName)) {
                return row;
            }
        }
        return null;
    }

    /** Taps the text (or the toolbar action) as a finger would: its nearest clickable view. */
    private static void tap(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        assertTrue("no " + text, view != null);
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
