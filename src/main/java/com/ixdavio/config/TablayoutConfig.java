/*
 * Derives the tab text size from screen width by a fixed factor, and fixes indicator text sizes
 * and indicator height as constants.
 */
package com.ixdavio.config;

import android.content.Context;

import com.ixdavio.utils.ScreenLengthUtils;

public class TablayoutConfig {
    /**
     * TabLayout 字体大小按屏幕宽度的比例计算
     * @param context
     * @return
     */
    public static float  getTablayoutTextsize(Context context){
        // For a width of 1080 the factor gives about 14, and for 720 about 9.33; the unit follows
        // whatever getScreenWidth returns.
        float xx =0.0129629625f;
        float len = ScreenLengthUtils.getScreenWidth(context);
        return len*xx;//TabLayout 字体大小
    }
     public static final float INDICATOR_TEXT_SIZE = 15;
    /**
     * "多多"字号设置
     */
    public static final float INDICATOR_TEXT_SIZE02 = 15;
    /**
     * "优惠"字号设置
     */
    public static final float INDICATOR_TEXT_SIZE03 = 15;
     /**
     * 滑动条的高度
     */
    public static final float INDICATOR_HEIGHT = 4;
}
