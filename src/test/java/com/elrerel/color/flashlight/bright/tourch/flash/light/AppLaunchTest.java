/*
 * Runs the real start-up path under Robolectric and records its first screen, failing unless the
 * launcher entry is the consent screen.
 */
package com.elrerel.color.flashlight.bright.tourch.flash.light;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: Robolectric creates AppInfo, the launcher activity is found from the manifest as a
 * device's launcher finds it, its name is printed and its screen written to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLaunchTest {

    @Test
    public void launcherStartsTheConsentScreen() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof AppInfo);
        // Null when the manifest has no launcher activity, which makes the next statement throw.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        System.out.println("On screen: " + activity.getClass().getSimpleName());

        View screen = activity.getWindow().getDecorView();
        // A zero width or height here makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The target directory must already exist, else the stream cannot be opened and the test
        // fails here.
        try (FileOutputStream out = new FileOutputStream(new File("target/screen.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Checked last, so the screenshot is written even when a different screen opens.
        assertEquals("PrivacyFirstActivity", activity.getClass().getSimpleName());
    }
}
