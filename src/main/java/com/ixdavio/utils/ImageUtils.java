/*
 * Turns a Bitmap into JPEG bytes for a share thumbnail. It lowers the quality step by step to try
 * to stay under a byte limit.
 */
package com.ixdavio.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ixdavio.R;

import java.io.ByteArrayOutputStream;

/**
 * 图片工具
 */
public class ImageUtils {

    /**
     * 微信分享缩略图：压成不超过maxBytes的JPEG；没有图时用应用图标
     *
     * @param recycle 转换后回收bitmap
     */
    public static byte[] bmpToByteArray(Context context, Bitmap bitmap, boolean recycle, int maxBytes) {
        if (bitmap == null) {
            // The icon is decoded here and belongs to this method, so recycle is forced to true to
            // free it.
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
            recycle = true;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Quality goes 100, 90, … down to 10. If even quality 10 is over maxBytes, those bytes are
        // returned anyway. reset clears the stream so only the last attempt's bytes remain.
        while (out.size() > maxBytes && quality > 10) {
            out.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        if (recycle) {
            // The bitmap is recycled only after all compressing is done. When recycle is true, the
            // caller must not use the bitmap afterwards.
            bitmap.recycle();
        }
        return out.toByteArray();
    }
}
