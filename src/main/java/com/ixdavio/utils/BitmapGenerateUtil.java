/*
 * Renders a View into a Bitmap, writes bitmaps as JPEG files under external storage, paints
 * transparent areas white, and shrinks a bitmap until its JPEG form fits a size limit. The static
 * methods share no state; a null input yields null, or false from saveImageToGallery.
 */
package com.ixdavio.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.ixdavio.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 把View生成图片（分享海报），保存到相册
 */
public class BitmapGenerateUtil {

    /**
     * View画成Bitmap；view为null（还没生成过海报）时返回null
     */
    public static Bitmap getViewBitmap(View view) {
        if (view == null) {
            return null;
        }
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            // 还没布局过：按内容大小量一次
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        // Still zero after measuring means there is nothing to draw, and Bitmap.createBitmap
        // throws on a zero width or height.
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        // Four bytes per pixel: a 1080 by 1920 view takes about 8.3 MB.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * 存到 外部存储/imgSaveFolderName 下，并通知媒体库扫描
     */
    public static boolean saveImageToGallery(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            return false;
        }
        File dir = new File(Environment.getExternalStorageDirectory(), context.getResources().getString(R.string.imgSaveFolderName));
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return false;
        }
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A false return, or an IOException from writing or from the automatic close, deletes
            // the partial file and reports failure.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                file.delete();
                return false;
            }
        } catch (IOException e) {
            file.delete();
            return false;
        }
        // Asks the media scanner to index the file so gallery apps can list it.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        return true;
    }

    /**
     * 透明的地方换成白色（JPEG缩略图里透明会变黑）
     */
    public static Bitmap changeColor(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        Bitmap white = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(white);
        canvas.drawColor(Color.WHITE);
        // Drawing over the white fill blends by alpha, so half-transparent pixels come out
        // lightened rather than fully white.
        canvas.drawBitmap(bitmap, 0, 0, null);
        return white;
    }

    /**
     * 压成不超过maxKb的JPEG（先降质量，再缩小），返回压缩后的图（微信缩略图要小）
     */
    public static Bitmap bitmap2Bytes(Bitmap bitmap, int maxKb) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // With maxKb 32 the limit is 32768 bytes; quality falls to 90, 80 and so on, stopping at
        // the first size that fits or at 10, the lowest this loop tries.
        while (out.size() > maxKb * 1024 && quality > 10) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        // Halves both sides with integer division (1080, 540, 270) at the last quality reached;
        // with maxKb 0 or less it keeps going until a side is 1.
        while (out.size() > maxKb * 1024 && bitmap.getWidth() > 1 && bitmap.getHeight() > 1) {
            bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 2, bitmap.getHeight() / 2, true);
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        byte[] bytes = out.toByteArray();
        // The returned Bitmap is decoded from the JPEG bytes, so it carries the compression loss
        // and no transparency; the input bitmap is not changed.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
