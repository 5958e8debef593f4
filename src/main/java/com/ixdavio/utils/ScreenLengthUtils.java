/*
 * Reads the display's pixel width and height from the context's resources. It derives widget
 * heights as fixed fractions of that width and converts sp to pixels. The private constructor
 * keeps the class from being instantiated.
 */
package com.ixdavio.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * 屏幕尺寸及按屏宽计算的控件高度（像素）
 */
public class ScreenLengthUtils {

    private ScreenLengthUtils() {
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * banner高度：屏宽的一半（2:1）
     */
    public static int getBannerHeight(Context context) {
        // Integer division: a width of 1080 gives 540.
        return getScreenWidth(context) / 2;
    }

    /**
     * 身份证照片框高度：身份证宽高比 85.6:54
     */
    public static int getIdCardHeight(Context context) {
        // Uses 86 in place of 85.6 to stay in integer arithmetic. Multiplying first keeps
        // precision: 1080 × 54 = 58320, and 58320 / 86 = 678.
        return getScreenWidth(context) * 54 / 86;
    }

    /**
     * 店铺背景图高度：屏宽的 2/5
     */
    public static int getShopBackImgHeight(Context context) {
        // A width of 1080 gives 432.
        return getScreenWidth(context) * 2 / 5;
    }

    /**
     * 自定义View画文字用的字号：sp转像素
     */
    public static float getCustomViewTextSize(Context context, int sp) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Scales by density and the user's font size: at a scaled density of 3, 14sp gives 42px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, dm);
    }
}
