// Stand-in for PictureSelector 2.x: the screen externalPictureVideo opens; it plays the video at
// EXTRA_PATH in a VideoView with media controls.
package com.luck.picture.lib;

import android.app.Activity;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

public class PictureVideoPlayActivity extends Activity {

    static final String EXTRA_PATH = "video_path";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VideoView videoView = new VideoView(this);
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoPath(getIntent().getStringExtra(EXTRA_PATH));
        setContentView(videoView);
        videoView.start();
    }
}
