// Stand-in for lzy ImagePicker (com.lzy.imagepicker.loader.ImageLoader): how the picker's grid
// draws a local image; the app hands in its own (GlideLocalImageLoader).
package com.lzy.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

import java.io.Serializable;

public interface ImageLoader extends Serializable {

    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);
}
