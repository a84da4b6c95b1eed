/*
 * Inflates every layout file of the app under AppTheme in Robolectric. It collects each failure
 * instead of stopping at the first, so one run reports all broken layouts.
 */
package com.pritania;

import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    /** The app's own layouts (src/main/res/layout), each inflated with its views' classes. */
    @Test
    public void everyLayoutOfTheAppInflatesUnderItsTheme() throws Exception {
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(context);
        // The path is relative, so the test must run with the module directory as its working
        // directory.
        File[] files = new File("src/main/res/layout").listFiles();
        List<String> failed = new ArrayList<>();
        for (File file : files) {
            String name = file.getName().replace(".xml", "");
            try {
                // Finds the resource id by reflection on R.layout from the file name. A file with
                // no matching field throws NoSuchFieldException, which is not caught here and
                // fails the test at once.
                inflater.inflate(R.layout.class.getField(name).getInt(null), new FrameLayout(context), false);
            } catch (RuntimeException e) {
                failed.add(name + ": " + e);
            }
        }
        // Fails unless more than 187 files were found, so a wrong or near-empty directory cannot
        // pass with nothing inflated.
        assertTrue(files.length > 187);
        assertTrue(String.join("\n", failed), failed.isEmpty());
    }
}
