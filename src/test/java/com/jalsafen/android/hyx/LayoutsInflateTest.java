/*
 * Inflates each layout file found in src/main/res/layout inside a FragmentActivity themed with
 * AppTheme. Files that contain a <fragment tag are skipped. The layout id is found by reflecting
 * on R.layout with the file name. Layouts whose text carries the data-binding marker must also
 * yield a binding from DataBindingUtil.bind.
 */
package com.jalsafen.android.hyx;

import android.databinding.DataBindingUtil;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Every layout of the app inflates, and a data-bound one gives its binding class its views. */
@RunWith(RobolectricTestRunner.class)
public class LayoutsInflateTest {

    @Test
    public void everyLayoutInflates() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        // Relative path: run from the module directory, or listFiles returns null and the next
        // line throws.
        File[] files = new File("src/main/res/layout").listFiles();
        // Stops an empty or wrong folder from passing with nothing checked.
        assertTrue(files.length > 100);
        for (File file : files) {
            String xml = new String(Files.readAllBytes(file.toPath()), "UTF-8");
            if (xml.contains("<fragment")) {
                continue; // those host a fragment: their screens' tests inflate them
            }
            String name = file.getName().replace(".xml", "");
            // For example, activity_login.xml reads field R.layout.activity_login; a file without
            // a matching field fails with NoSuchFieldException.
            int id = R.layout.class.getField(name).getInt(null);
            // A throwaway parent with attachToRoot false lets the root's layout params resolve
            // without adding the view anywhere.
            View root = activity.getLayoutInflater().inflate(id, new FrameLayout(activity), false);
            // For activity_login the marker searched is "layout/activity_login_0", quotes
            // included.
            if (xml.contains("\"layout/" + name + "_0\"")) {
                assertNotNull(name, DataBindingUtil.bind(root));
            }
        }
    }
}
