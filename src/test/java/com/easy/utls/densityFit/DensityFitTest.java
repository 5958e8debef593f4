/*
 * Checks that DensityFit.fitDensity rescales the display metrics of an activity created after the
 * call, so that the design width spans the screen.
 */
package com.easy.utls.densityFit;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.util.DisplayMetrics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class DensityFitTest {

    @Test
    public void fitsEachNewActivityToTheDesignWidth() {
        Application app = RuntimeEnvironment.getApplication();
        // At w411dp and xxhdpi (three pixels per dp) this is about 1233 px. That gives a density
        // of 1233 / 360 = 3.425 and a densityDpi of 548.
        int widthPixels = app.getResources().getDisplayMetrics().widthPixels;

        // designed at 720 px and 320 dpi: 360 dp wide
        DensityFit.fitDensity(app, 720, 1280, 320);
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();

        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        assertEquals(widthPixels / 360f, metrics.density, 0.001f);
        assertEquals((int) (160 * widthPixels / 360f), metrics.densityDpi);
    }
}
