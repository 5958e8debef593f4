/*
 * Adds nothing to MikyouCountDownTimer: the constructor passes every argument to super, so it
 * behaves the same.
 */
package com.ixdavio.utils.timer;

import android.content.Context;

/**
 * VIP样式的倒计时，显示方式同MikyouCountDownTimer
 */
public class VIPCountDownTimer extends MikyouCountDownTimer {

    public VIPCountDownTimer(Context mContext, long mGapTime, String mTimePattern, int mDrawableId) {
        super(mContext, mGapTime, mTimePattern, mDrawableId);
    }
}
