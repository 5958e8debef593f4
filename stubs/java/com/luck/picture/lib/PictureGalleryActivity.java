// Stand-in for PictureSelector 2.x: its gallery. It lists the pictures (Pictures and DCIM folders) or
// the videos (Movies and DCIM; those longer than the video seconds, when known, are left out), a
// 拍照 cell first when the camera is on; a tap answers RESULT_OK with that one medium.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PictureGalleryActivity extends Activity {

    static final String EXTRA_MIME_TYPE = "mime_type";
    static final String EXTRA_CAMERA = "camera";
    static final String EXTRA_VIDEO_SECOND = "video_second";
    private static final int REQUEST_CAMERA = 1002;
    private static final String CAMERA_CELL = "拍照";

    private boolean video;
    private int videoSecond;
    private final List<File> files = new ArrayList<>();
    private File shot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        video = getIntent().getIntExtra(EXTRA_MIME_TYPE, PictureMimeType.ofImage()) == PictureMimeType.ofVideo();
        videoSecond = getIntent().getIntExtra(EXTRA_VIDEO_SECOND, 0);
        final boolean camera = getIntent().getBooleanExtra(EXTRA_CAMERA, false);
        String[] dirs = video ? new String[]{Environment.DIRECTORY_MOVIES, Environment.DIRECTORY_DCIM}
                : new String[]{Environment.DIRECTORY_PICTURES, Environment.DIRECTORY_DCIM};
        for (String dir : dirs) {
            // listFiles reads only the top level of each public folder, skipping subfolders;
            // PictureSelector's own gallery finds media through MediaStore wherever it is stored.
            File[] found = Environment.getExternalStoragePublicDirectory(dir).listFiles();
            if (found != null) {
                for (File f : found) {
                    if (f.isFile() && type(f) != null && (!video || !tooLong(f))) {
                        files.add(f);
                    }
                }
            }
        }
        List<String> names = new ArrayList<>();
        if (camera) {
            names.add(CAMERA_CELL);
        }
        for (File f : files) {
            names.add(f.getName());
        }
        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        grid.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (camera && position == 0) {
                    shoot();
                } else {
                    // A tap answers at once with that one medium; PictureSelector's gallery
                    // instead lets the user select up to maxSelectNum items and confirm them.
                    answer(files.get(position - (camera ? 1 : 0)));
                }
            }
        });
        setContentView(grid);
    }

    // a picture or a video of the kind asked for, by its extension; null for other files
    private String type(File f) {
        String name = f.getName().toLowerCase();
        if (video) {
            return name.endsWith(".mp4") ? "video/mp4" : name.endsWith(".3gp") ? "video/3gpp" : null;
        }
        return name.endsWith(".png") ? "image/png" : name.matches(".*\\.(jpg|jpeg)") ? "image/jpeg" : null;
    }

    private boolean tooLong(File f) {
        String ms = meta(f, MediaMetadataRetriever.METADATA_KEY_DURATION);
        return videoSecond > 0 && number(ms) > videoSecond * 1000L;
    }

    // a metadata value of the video, or null when unknown
    private static String meta(File f, int key) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(f.getAbsolutePath());
            return retriever.extractMetadata(key);
        } catch (RuntimeException unreadable) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // nothing held
            }
        }
    }

    private void shoot() {
        File dir = getExternalFilesDir(video ? Environment.DIRECTORY_MOVIES : Environment.DIRECTORY_PICTURES);
        shot = new File(dir, (video ? "VID_" : "IMG_") + System.currentTimeMillis() + (video ? ".mp4" : ".jpg"));
        Intent intent = new Intent(video ? MediaStore.ACTION_VIDEO_CAPTURE : MediaStore.ACTION_IMAGE_CAPTURE);
        // a content:// URI (the manifest's FileProvider): the host refuses a file:// output
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, getPackageName() + ".imagepicker.provider", shot));
        if (video && videoSecond > 0) {
            intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, videoSecond);
        }
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK && shot != null && shot.exists()) {
            answer(shot);
        }
    }

    private void answer(File f) {
        long width = 0;
        long height = 0;
        if (video) {
            width = number(meta(f, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            height = number(meta(f, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        } else {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(f.getAbsolutePath(), options);
            width = Math.max(options.outWidth, 0);
            height = Math.max(options.outHeight, 0);
        }
        ArrayList<LocalMedia> result = new ArrayList<>();
        result.add(new LocalMedia(f.getAbsolutePath(), (int) width, (int) height, type(f)));
        Intent data = new Intent();
        data.putExtra(PictureSelector.EXTRA_RESULT, result);
        setResult(RESULT_OK, data);
        finish();
    }

    private static long number(String s) {
        try {
            return s == null ? 0 : Long.parseLong(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
