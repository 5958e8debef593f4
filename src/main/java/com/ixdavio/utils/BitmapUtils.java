package com.ixdavio.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ixdavio.R;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.Callable;

import io.reactivex.Observable;

/**
 * 网络图片转Bitmap
 */
public class BitmapUtils {

    /**
     * 下载图片（在订阅的线程里）；下载失败时给应用图标，分享照样能发
     */
    public static Observable<Bitmap> RxDownUrlToBmp(final Activity activity, final String url) {
        return Observable.fromCallable(new Callable<Bitmap>() {
            @Override
            public Bitmap call() {
                Bitmap bitmap = null;
                try {
                    InputStream in = new URL(url).openStream();
                    try {
                        bitmap = BitmapFactory.decodeStream(in);
                    } finally {
                        in.close();
                    }
                } catch (Exception e) {
                    UtilsLog.e("download " + url + ": " + e);
                }
                return bitmap != null ? bitmap : BitmapFactory.decodeResource(activity.getResources(), R.mipmap.ic_launcher);
            }
        });
    }
}
