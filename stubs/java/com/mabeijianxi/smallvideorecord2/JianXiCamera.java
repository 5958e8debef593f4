// Stand-in for small-video-record2 (com.mabeijianxi.smallvideorecord2): video compression needs
// FFmpeg, which is not rebuilt here, so there is no camera or cache folder to set up.
package com.mabeijianxi.smallvideorecord2;

public class JianXiCamera {

    public static void setVideoCachePath(String path) {
    }

    public static void initialize(boolean debug, String logPath) {
    }
}
