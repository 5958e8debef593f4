/*
 * Loads the native genius_blur library when the class is first initialized and exposes two native
 * blur entry points: one taking a Bitmap, one taking a pixel array with its width and height.
 */
package com.easy.utls.blur;

import android.graphics.Bitmap;

import com.easy.utls.LogUtils;

/**
 * 封装我们自己的底层算法
 *
 * @hide
 */
class StackNative {

    static {
        LogUtils.e("StackNative", "===loadLibrary before===");
        System.loadLibrary("genius_blur");
        LogUtils.e("StackNative", "===loadLibrary after===");
    }

    /**
     * @param bitmap 像要处理的图片传入进来就是了
     * @param r      模糊度
     */
    protected static native void blurBitmap(Bitmap bitmap, int r);

    protected static native void blurPixels(int[] bitmapPixels, int w, int h, int r);
}
