/*
 * Shows a countdown in a TextView it creates itself. Tokens in the pattern become two-digit
 * values: dd for days, HH for hours, mm for minutes and ss for seconds. The first getmDateTv call
 * draws the starting value, starts a one-second CountDownTimer and registers a detach listener.
 * After that, each tick redraws through show and the finish draws zero. Colours set later apply
 * from the next redraw.
 */
package com.ixdavio.utils.timer;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.ixdavio.utils.TimeUtil;

import java.util.Locale;

/**
 * 倒计时：剩余时间按样式（如 "dd天HH:mm:ss"）显示在一个TextView里，每秒刷新，到0为止。
 * 数字和分隔符可以分别设置颜色
 */
public class MikyouCountDownTimer {

    /**
     * The total length in ms, which is also the first value shown.
     */
    private final long mGapTime;
    private final String mTimePattern;
    private final TextView mDateTv;
    private int mTimerTextColor = Color.BLACK;
    private int mTimerGapColor = Color.BLACK;
    /**
     * Stays null until the first getmDateTv call. It also marks that the timer has started, so
     * later calls return the same view without starting a second timer.
     */
    private CountDownTimer mTimer;

    public MikyouCountDownTimer(Context mContext, long mGapTime, String mTimePattern, int mDrawableId) {
        this.mGapTime = mGapTime;
        this.mTimePattern = mTimePattern;
        mDateTv = new TextView(mContext);
        // A drawable id of 0 means no background.
        if (mDrawableId != 0) {
            mDateTv.setBackgroundResource(mDrawableId);
        }
    }

    public MikyouCountDownTimer setTimerTextColor(int color) {
        mTimerTextColor = color;
        return this;
    }

    public MikyouCountDownTimer setTimerGapColor(int color) {
        mTimerGapColor = color;
        return this;
    }

    /**
     * 显示倒计时的TextView，第一次取时开始倒计时
     */
    public TextView getmDateTv() {
        if (mTimer == null) {
            // Drawing before start gives the view text at once, instead of after the first tick.
            show(mGapTime);
            mTimer = new CountDownTimer(mGapTime, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    show(millisUntilFinished);
                }

                @Override
                public void onFinish() {
                    show(0);
                }
            }.start();
            // 页面关掉（TextView离开窗口）时停止倒计时
            mDateTv.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    // Detaching cancels the timer. Reattaching does not restart it, because mTimer
                    // is no longer null.
                    cancel();
                }
            });
        }
        return mDateTv;
    }

    /**
     * 停止倒计时（TextView离开窗口时自动调用）
     */
    public void cancel() {
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    // 按样式填入天、时、分、秒，数字和分隔符分别着色
    private void show(long millis) {
        // Whole seconds only: 90061000 ms is 90061 s, which is 01 day, 01 hour, 01 minute and 01
        // second.
        long seconds = millis / 1000;
        // Hours wrap at 24, so a pattern without dd leaves out whole days. Days are not capped:
        // 100 days shows "100", since %02d only pads.
        String text = mTimePattern
                .replace("dd", two(seconds / 86400))
                .replace("HH", two(seconds / 3600 % 24))
                .replace("mm", two(seconds / 60 % 60))
                .replace("ss", two(seconds % 60));
        SpannableString span = new SpannableString(text);
        // Each character gets its own span. Digits take the text colour; everything else,
        // including literal text in the pattern, takes the gap colour.
        for (int i = 0; i < text.length(); i++) {
            int color = Character.isDigit(text.charAt(i)) ? mTimerTextColor : mTimerGapColor;
            TimeUtil.setContentSpan(span, new ForegroundColorSpan(color), i, i + 1);
        }
        mDateTv.setText(span);
    }

    private static String two(long n) {
        // Pads to at least two digits, and Locale.US keeps ASCII digits.
        return String.format(Locale.US, "%02d", n);
    }
}
