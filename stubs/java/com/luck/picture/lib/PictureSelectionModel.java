// Stand-in for PictureSelector 2.x (com.luck.picture.lib.PictureSelectionModel): the gallery's
// settings (a camera cell first, the most media to pick, the longest video in seconds), then forResult opens it.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

public class PictureSelectionModel {

    private final Activity activity;
    private final int mimeType;
    private boolean camera;
    private int videoSecond;

    PictureSelectionModel(Activity activity, int mimeType) {
        this.activity = activity;
        this.mimeType = mimeType;
    }

    public PictureSelectionModel isCamera(boolean camera) {
        this.camera = camera;
        return this;
    }

    // The gallery answers one medium a tap, which keeps within any limit of 1 or more.
    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        return this;
    }

    public PictureSelectionModel videoSecond(int videoSecond) {
        this.videoSecond = videoSecond;
        return this;
    }

    public void forResult(int requestCode) {
        Intent intent = new Intent(activity, PictureGalleryActivity.class);
        intent.putExtra(PictureGalleryActivity.EXTRA_MIME_TYPE, mimeType);
        intent.putExtra(PictureGalleryActivity.EXTRA_CAMERA, camera);
        intent.putExtra(PictureGalleryActivity.EXTRA_VIDEO_SECOND, videoSecond);
        activity.startActivityForResult(intent, requestCode);
    }
}
