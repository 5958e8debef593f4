package com.ixdavio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.lzy.imagepicker.ui.ImageGridActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * Test helper for screens that pick a picture: a photo in the device's album, the user's pick in
 * the picker's grid, and finding views under a root (dialogs, popups).
 */
public final class TestPictures {

    private TestPictures() {
    }

    /** A real PNG photo of that size in the Pictures folder, as the album would hold it. */
    public static File photo(String name, int width, int height) throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File file = new File(dir, name);
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    /**
     * The picker the activity has just opened: the user taps the album's only photo, and the answer
     * goes back to the activity.
     */
    public static void pickTheOnlyPhoto(Activity activity) {
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ImageGridActivity.class.getName(), asked.intent.getComponent().getClassName());
        // the picker stands among the started screens too: taken off, the next one is what follows it
        shadowOf(activity.getApplication()).getNextStartedActivity();
        ImageGridActivity grid = Robolectric.buildActivity(ImageGridActivity.class, asked.intent).setup().get();
        GridView cells = views(grid.getWindow().getDecorView(), GridView.class).get(0);
        // the first cell is the camera, the photo comes next
        cells.performItemClick(null, 1, 1);
        shadowOf(activity).receiveResult(asked.intent, shadowOf(grid).getResultCode(), shadowOf(grid).getResultIntent());
    }

    /** The text view under root that shows text. */
    public static TextView text(View root, String text) {
        for (TextView tv : views(root, TextView.class)) {
            if (text.equals(tv.getText().toString())) {
                return tv;
            }
        }
        throw new AssertionError("no view shows " + text);
    }

    /** The views of a type under root, in layout order. */
    public static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        collect(root, type, found);
        return found;
    }

    private static <T extends View> void collect(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
    }
}
