// Stand-in for lzy ImagePicker (com.lzy.imagepicker.ui.ImageGridActivity): the album grid. It
// lists the images in the device's Pictures and DCIM folders (a 拍照 cell first when the picker
// shows the camera); a tap picks that image and answers RESULT_CODE_ITEMS with EXTRA_RESULT_ITEMS.
// With EXTRAS_TAKE_PICKERS it opens the camera at once and answers with the photo taken.
package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageGridActivity extends Activity {

    public static final String EXTRAS_TAKE_PICKERS = "TAKE";
    private static final int REQUEST_CAMERA = 1001;

    private final List<String> paths = new ArrayList<>();
    private boolean camera;
    private File photo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getBooleanExtra(EXTRAS_TAKE_PICKERS, false)) {
            takePicture();
        }
        camera = ImagePicker.getInstance().isShowCamera();
        for (String dir : new String[]{Environment.DIRECTORY_PICTURES, Environment.DIRECTORY_DCIM}) {
            // Only files directly inside these two folders are listed, matched by extension; the
            // library's grid loads images through MediaStore from every folder.
            File[] files = Environment.getExternalStoragePublicDirectory(dir).listFiles();
            if (files != null) {
                for (File f : files) {
                    if (f.isFile() && f.getName().toLowerCase().matches(".*\\.(jpg|jpeg|png|bmp|webp)")) {
                        paths.add(f.getAbsolutePath());
                    }
                }
            }
        }
        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return paths.size() + (camera ? 1 : 0);
            }

            @Override
            public Object getItem(int position) {
                return position;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                int size = parent.getWidth() / 3;
                if (camera && position == 0) {
                    TextView tv = new TextView(ImageGridActivity.this);
                    tv.setText("拍照");
                    return tv;
                }
                ImageView iv = new ImageView(ImageGridActivity.this);
                iv.setLayoutParams(new GridView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
                String path = paths.get(position - (camera ? 1 : 0));
                if (ImagePicker.getInstance().getImageLoader() != null) {
                    ImagePicker.getInstance().getImageLoader().displayImage(ImageGridActivity.this, path, iv, size, size);
                }
                return iv;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (camera && position == 0) {
                    takePicture();
                } else {
                    // A tap answers at once; the library's grid, with crop or multi-select on,
                    // goes through its crop screen or a confirm step first.
                    answer(paths.get(position - (camera ? 1 : 0)));
                }
            }
        });
        setContentView(grid);
    }

    private void takePicture() {
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        photo = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // a content:// URI (the manifest's FileProvider): the host refuses a file:// output
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, getPackageName() + ".imagepicker.provider", photo));
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAMERA) {
            if (resultCode == RESULT_OK && photo != null && photo.exists()) {
                answer(photo.getAbsolutePath());
            } else if (getIntent().getBooleanExtra(EXTRAS_TAKE_PICKERS, false)) {
                finish();
            }
        }
    }

    // the picked image goes back to the caller (the crop step hands it back as it is)
    private void answer(String path) {
        File file = new File(path);
        ImageItem item = new ImageItem();
        item.path = path;
        item.name = file.getName();
        item.size = file.length();
        // width and height stay 0 here, while the library's grid fills them from MediaStore.
        item.mimeType = path.toLowerCase().endsWith(".png") ? "image/png" : "image/jpeg";
        item.addTime = file.lastModified();
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item);
        Intent data = new Intent();
        data.putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items);
        setResult(ImagePicker.RESULT_CODE_ITEMS, data);
        finish();
    }
}
