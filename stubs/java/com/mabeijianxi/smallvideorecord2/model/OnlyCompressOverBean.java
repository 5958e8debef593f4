// Stand-in for small-video-record2 (com.mabeijianxi.smallvideorecord2.model): the output of a
// compression: the video and its thumbnail picture (none here).
package com.mabeijianxi.smallvideorecord2.model;

public class OnlyCompressOverBean {

    private final String videoPath;
    private final String picPath;

    public OnlyCompressOverBean(String videoPath, String picPath) {
        this.videoPath = videoPath;
        this.picPath = picPath;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public String getPicPath() {
        return picPath;
    }
}
