/*
 * Fetches an image from a URL and decodes it into a Bitmap, and saves a Bitmap as a JPEG file. The
 * fetch comes in two forms: an RxJava Observable that falls back to the launcher icon, or a
 * listener called on RxJava's io scheduler. Both go through the private download method, which
 * logs any failure and returns null, so each caller decides what null means.
 */
package com.ixdavio.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ixdavio.R;
import com.ixdavio.common.TBBListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/**
 * 网络图片转Bitmap
 */
public class BitmapUtils {

    /**
     * 下载图片（在订阅的线程里）；下载失败时给应用图标，分享照样能发
     */
    public static Observable<Bitmap> RxDownUrlToBmp(final Activity activity, final String url) {
        // fromCallable waits to download until something subscribes. The work runs on the thread
        // the subscriber picks with subscribeOn, or on the subscribing thread if none is given.
        return Observable.fromCallable(new Callable<Bitmap>() {
            @Override
            public Bitmap call() {
                Bitmap bitmap = download(url);
                // The icon stands in for a null bitmap, so the stream always emits a Bitmap and
                // the share can still go ahead.
                return bitmap != null ? bitmap : BitmapFactory.decodeResource(activity.getResources(), R.mipmap.ic_launcher);
            }
        });
    }

    /**
     * 在io线程下载图片，结果在该线程回调：成功给Bitmap，下载或解码失败onFailure
     */
    public static void getBitmapFromUri(Activity activity, final String url, final TBBListener<Bitmap> lis) {
        // scheduleDirect runs the task once on an io pool thread, and lis is called on that same
        // thread. A listener that touches views must switch to the main thread itself.
        Schedulers.io().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = download(url);
                if (bitmap != null) {
                    lis.onSuccess(bitmap);
                } else {
                    lis.onFailure();
                }
            }
        });
    }

    /**
     * 下载并解码图片；下载或解码失败时为null
     */
    private static Bitmap download(String url) {
        Bitmap bitmap = null;
        try {
            InputStream in = new URL(url).openStream();
            try {
                // decodeStream returns null for data it cannot decode, so a bad image is treated
                // the same as a network failure.
                bitmap = BitmapFactory.decodeStream(in);
            } finally {
                // The finally block closes the stream even when decoding throws.
                in.close();
            }
        } catch (Exception e) {
            // Any exception ends here, including a malformed or null URL, and download then
            // returns null.
            UtilsLog.e("download " + url + ": " + e);
        }
        return bitmap;
    }

    /**
     * Bitmap存成JPEG文件（目录不存在时创建）
     */
    public static boolean saveBitmapToFile(String path, Bitmap bitmap) {
        File file = new File(path);
        File dir = file.getParentFile();
        // mkdirs is tried only when the parent directory is missing. If it fails, the method
        // returns false before any file is opened.
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            return false;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // try-with-resources closes the stream before the result of compress is returned. An
            // IOException from opening the file, for example when the path is a directory, gives
            // false.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            return false;
        }
    }
}
