/*
 * Checks the trainer QR-code screen from end to end. The test logs in on the test server and
 * grants both storage permissions on the application's shadow. It then builds the activity from
 * the shop tab's tile intent and waits for the image. Finally it presses save and looks in an
 * album folder under external storage for exactly one non-empty file.
 */
package com.ixdavio.activity.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;

import com.ixdavio.R;
import com.ixdavio.TestServer;
import com.ixdavio.fragment.shop.ShopFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class TeacherActivityTest {

    @Test
    public void theTrainersQrCodeShowsAndIsSaved() throws Exception {
        TestServer.loggedIn();
        // The permissions are granted before the activity is built, because the save step below
        // writes its file under external storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Intent intent = ShopFragmentTest.tile(R.id.shop_teacherId);
        final TeacherActivity teacher = Robolectric.buildActivity(TeacherActivity.class, intent).setup().get();
        assertEquals("我的培训老师二维码", TestServer.title(teacher));
        // Saving only starts once the image view holds a drawable, so there is an image to write.
        TestServer.waitFor(() -> teacher.teacherImg.getDrawable() != null);

        // The save is confirmed by its toast before the folder is read, so the file check does not
        // run ahead of the write.
        TestServer.click(teacher.findViewById(R.id.teacher_saveBtn));
        TestServer.waitFor(() -> "已保存到相册".equals(TestServer.toast()));
        File album = new File(Environment.getExternalStorageDirectory(), "ixdavio_img");
        assertNotNull(album.list());
        // One save must leave exactly one entry in the album folder, and that entry's length must
        // be above zero.
        assertEquals(1, album.list().length);
        assertTrue(new File(album, album.list()[0]).length() > 0);
    }
}
