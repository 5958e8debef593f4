// Stand-in for small-video-record2 (com.mabeijianxi.smallvideorecord2): video compression needs
// FFmpeg, which is not rebuilt here; "compressing" hands the input video back as the output.
package com.mabeijianxi.smallvideorecord2;

import com.mabeijianxi.smallvideorecord2.model.LocalMediaConfig;
import com.mabeijianxi.smallvideorecord2.model.OnlyCompressOverBean;

public class LocalMediaCompress {

    private final LocalMediaConfig config;

    public LocalMediaCompress(LocalMediaConfig config) {
        this.config = config;
    }

    public OnlyCompressOverBean startCompress() {
        return new OnlyCompressOverBean(config.getVideoPath(), null);
    }
}
