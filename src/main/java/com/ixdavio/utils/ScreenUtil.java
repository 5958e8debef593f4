/*
 * Copies the display's pixel width and height into a small holder object in one call.
 */
package com.ixdavio.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕宽高（像素）
 */
public class ScreenUtil {

    /**
     * A plain mutable holder. Each call makes a new instance, so an older instance keeps the
     * values from when it was made.
     */
    public static class ScreenInfo {
        public int width;
        public int height;
    }

    public static ScreenInfo getScreenInfo(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        ScreenInfo info = new ScreenInfo();
        info.width = dm.widthPixels;
        info.height = dm.heightPixels;
        return info;
    }
}
