/*
 * Compresses a file according to its extension. jpg, jpeg, png and bmp images go through
 * CompressHelper, and mp4 videos are re-encoded with the small-video-record compressor. Any other
 * file is returned as it is. The class is a lazily built process-wide singleton that keeps only
 * the application context, so the Activity of the first caller is not retained. compressMp4File
 * reads the video size, derives a scale against a 320x480 frame, runs the compressor and returns
 * the file at the path the compressor reports.
 */
package com.ixdavio.utils;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.util.Log;

import com.mabeijianxi.smallvideorecord2.JianXiCamera;
import com.mabeijianxi.smallvideorecord2.LocalMediaCompress;
import com.mabeijianxi.smallvideorecord2.model.AutoVBRMode;
import com.mabeijianxi.smallvideorecord2.model.LocalMediaConfig;
import com.mabeijianxi.smallvideorecord2.model.OnlyCompressOverBean;
import com.nanchen.compresshelper.CompressHelper;

import java.io.File;

/**
 * 类描述:<压缩></>
 */

public class CompressCompatHelper {

    private Context mContext;
    /**
     * The field is volatile so that the double-checked locking in getDefault publishes a fully
     * constructed instance to other threads.
     */
    public static volatile CompressCompatHelper INSTANCE;

    /**
     * The context is used only on the very first call; later calls return the existing instance
     * and ignore it.
     */
    public static CompressCompatHelper getDefault(Context context) {
        if (INSTANCE == null) {
            synchronized (CompressCompatHelper.class) {
                if (INSTANCE == null) {
                    INSTANCE = new CompressCompatHelper(context);
                }
            }
        }
        return INSTANCE;
    }

    CompressCompatHelper(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * 按扩展名压缩图片或mp4视频，其他文件原样返回
     *
     * @return
     */
    public File compressToFile(File file) {
        // The extension test runs on the lower-cased absolute path, so "IMG.JPG" counts as an
        // image too.
        if (file.getAbsolutePath().toLowerCase().endsWith(".jpg")
                || file.getAbsolutePath().toLowerCase().endsWith(".jpeg")
                || file.getAbsolutePath().toLowerCase().endsWith(".png")
                || file.getAbsolutePath().toLowerCase().endsWith(".bmp")) {
            file = CompressHelper.getDefault(mContext).compressToFile(file);
        } else if(file.getAbsolutePath().toLowerCase().endsWith(".mp4")){
            file = compressMp4File(file);
        }
        return file;
    }

    /**
     * compress video fps 15,scale size in original proportion
     *
     * @param file
     * @return
     */
    public File compressMp4File(File file) {
        Log.e("Compress", "CompressBefore:" + file.getAbsolutePath() + " size:" + file.length());
        LocalMediaConfig.Buidler buidler = new LocalMediaConfig.Buidler();
        // The cache directory and compressor initialisation are set again on every video call,
        // before the compressor is built.
        JianXiCamera.setVideoCachePath(mContext.getCacheDir().getAbsolutePath()+"/CacheVedio/");
        JianXiCamera.initialize(false,null);
        //获取视频宽高
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        String videoW;
        String videoH;
        try {
            // release runs in finally, so the retriever is freed even if setDataSource throws. A
            // failure during release is only logged.
            mediaMetadataRetriever.setDataSource(file.getAbsolutePath());
            videoW = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);//宽
            videoH = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);//高
        } finally {
            try {
                mediaMetadataRetriever.release();
            } catch (Exception e) {
                Log.e("Compress", "retriever release failed", e);
            }
        }
        // When the width or height metadata is missing, extractMetadata gives null and
        // Integer.valueOf throws NumberFormatException out of this method.
        int srcW = Integer.valueOf(videoW).intValue();
        int srcH = Integer.valueOf(videoH).intValue();
        int w ;
        int h ;
        // The sides are ordered so that w is always the shorter side and h the longer. A landscape
        // 1920x1080 video becomes w=1080, h=1920.
        if(srcW>srcH){
            w = srcH;
            h = srcW;
        }else{
            w = srcW;
            h = srcH;
        }
        /*设置视频宽高值 压缩比例*/
        float i = w/320f;
        // Each side is compared to a 320x480 frame and the larger ratio becomes the scale. For
        // 1080x1920 that is max(3.375, 4.0) = 4.0.
        float j = h/480f;
        float max = i > j ? i : j;
        LocalMediaConfig config = buidler
                .setVideoPath(file.getAbsolutePath())
                .captureThumbnailsTime(1)
                .doH264Compress(new AutoVBRMode(28))
                .setFramerate(15)
                .setScale(max)//设置压缩比例
                .build();
        // The output location comes from the bean returned by startCompress; the input file is not
        // replaced.
        OnlyCompressOverBean onlyCompressOverBean = new LocalMediaCompress(config).startCompress();
        Log.e("Compress", "CompressBefore:" + onlyCompressOverBean.getVideoPath() + " pic:" + onlyCompressOverBean.getPicPath());
        File outfile = new File(onlyCompressOverBean.getVideoPath());
        Log.e("Compress", "out file size:"+outfile.length());
        return outfile;
    }
}
