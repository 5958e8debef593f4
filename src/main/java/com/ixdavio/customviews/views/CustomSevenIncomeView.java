/*
 * Draws one series of string values as thin vertical bars rising from a solid baseline. Each bar
 * is topped by a dot-and-ring marker and its value as text, with four dashed grid lines above and
 * the X labels centred in equal slots below. upData swaps in the series and schedules a redraw,
 * and onDraw recomputes the layout from the current view size each time. Values are clamped to
 * four vertical steps, and the step, 2.5 by default, changes only through setVerticalValue. Height
 * falls back to 200dp when the layout does not fix it.
 */
package com.ixdavio.customviews.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.ixdavio.R;
import com.ixdavio.utils.CalculateUtils;
import com.ixdavio.utils.ScreenLengthUtils;

public class CustomSevenIncomeView extends View {

    private Paint mPaint_X, mPaint_InsideLine, mPaint_Text, mPaint_Rec, mPaint_Y;
    private Paint mPaint_circle;
    private Path mPath;

    private String[] data;

    private int spaceWith = 50;
    private int radial = 6;
    private float verticalValue = 2.5f;// 纵向梯度值
    /**
     * Gap between the X label baseline and the bottom edge; the bar baseline sits spaceWith pixels
     * above the labels.
     */
    private int paddingTop = 40;

    private int width, height;

    private String[] mText_X = {"0", "1", "2", "3", "4", "5", "6"};
    private String[] mText_Y;

    public void setHeight(int height) {
        this.height = height;
    }

    public void upDateTextForX(String[] text) {
        mText_X = text;
        postInvalidate();
    }

    public void upData(String[] data) {
        this.data = data;
        postInvalidate();
    }

    /**
     * Also rebuilds the grid labels but does not call postInvalidate, so the change appears at the
     * next redraw.
     */
    public void setVerticalValue(float value) {
        verticalValue = value;
        mText_Y = getText_Y(value);
    }

    public CustomSevenIncomeView(Context context) {
        super(context);
        init(context, null);
    }

    public CustomSevenIncomeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {

        mPaint_X = new Paint();
        mPaint_InsideLine = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint_Text = new Paint();
        mPaint_Rec = new Paint();
        mPaint_Y = new Paint();
        mPaint_circle = new Paint();

        mPaint_circle.setColor(context.getResources().getColor(R.color.backgroundWhite));
        mPaint_circle.setAntiAlias(true);
        mPaint_circle.setStyle(Paint.Style.FILL);
        mPaint_circle.setStrokeWidth(1);

        mPaint_X.setColor(context.getResources().getColor(R.color.backgroundWhite));
        mPaint_X.setStrokeWidth(2);
        mPaint_X.setAntiAlias(true);

        mPaint_Y.setColor(Color.GRAY);
        mPaint_Y.setAntiAlias(true);

        mPaint_InsideLine.setColor(context.getResources().getColor(R.color.dottedLineColor));
        mPaint_InsideLine.setAntiAlias(false);
        mPaint_InsideLine.setStyle(Paint.Style.STROKE);
        mPaint_InsideLine.setStrokeWidth(1);
        mPaint_InsideLine.setPathEffect(new DashPathEffect(
                new float[]{10, 8}, 0));

        mPaint_Text.setTextSize(ScreenLengthUtils.getCustomViewTextSize(context, 12));
        mPaint_Text.setAntiAlias(true);
        mPaint_Text.setColor(context.getResources().getColor(R.color.backgroundWhite));
        mPaint_Text.setTextAlign(Paint.Align.CENTER);

        mPaint_Rec.setColor(context.getResources().getColor(R.color.backgroundWhite));
        mPaint_Rec.setStrokeWidth(2);
        mPaint_Rec.setAntiAlias(true);

        mPath = new Path();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);


        if (mText_Y == null || mText_Y.length < 1)
            mText_Y = getText_Y(verticalValue);

        width = getWidth();
        height = getHeight();

        // Remaining height is split into five integer steps: with height 400 the step is (400 -
        // 50) / 5 = 70, and the baseline sits at 400 - 50 - 40 = 310.
        int leftHeight_Every = (height - spaceWith) / 5;
        float downWeight_Every = (float) width / mText_X.length;

        canvas.drawLine(0, height - spaceWith - paddingTop, width, height - spaceWith - paddingTop, mPaint_X);

        // mText_Y holds four labels, so four dashed lines are drawn, at 240, 170, 100 and 30 in
        // the 400px example.
        for (int i = 1; i <= mText_Y.length; i++) {

            mPath.reset();

            mPath.moveTo(20, height - spaceWith - i * leftHeight_Every - paddingTop);
            mPath.lineTo(width - 20, height - spaceWith - i * leftHeight_Every - paddingTop);
            canvas.drawPath(mPath, mPaint_InsideLine);

        }

        // Labels are read by slot index, so mText_X sets the slot count, and each label sits at
        // its slot centre, paddingTop above the bottom edge.
        for (int i = 1; i < mText_X.length + 1; i++) {
            canvas.drawText(mText_X[i - 1], i * downWeight_Every
                    - downWeight_Every / 2, height - paddingTop, mPaint_Text);
        }

        if (data != null && data.length > 0) {

            for (int i = 1; i < data.length + 1; i++) {
                float startX = i * downWeight_Every - downWeight_Every / 2;
                float startY = height - spaceWith - paddingTop;

                // Entries that CalculateUtils.compare reports equal to "0" draw nothing, not even
                // a label.
                if (CalculateUtils.compare("0", data[i - 1]) != 0) {
                    float dd = Float.valueOf(data[i - 1]);

                    // Values above four steps are pinned to the top grid line, and negative ones
                    // are flattened to zero height.
                    if (dd > 4 * verticalValue) {
                        dd = 4 * verticalValue;
                    } else {
                        if (CalculateUtils.compare("0", data[i - 1]) == 1) {
                            dd = 0;
                        }
                    }

                    // Height in steps: with verticalValue 2.5 a value of "5" gives 2, so the bar
                    // top is 310 - 2 * 70 = 170 in the 400px example; "12" is clamped to 10 and
                    // reaches 30, the top grid line.
                    float currentValue = dd / verticalValue;

                    RectF rect = new RectF();
                    rect.left = startX - 1;
                    rect.right = startX + 1;
                    rect.top = (float) (height
                            - spaceWith - leftHeight_Every * currentValue - paddingTop);
                    rect.bottom = startY;

                    // The value text sits 25px above the bar top, so a flattened negative value is
                    // labelled 25px above the baseline.
                    canvas.drawText(data[i - 1] + "", startX, rect.top - 25, mPaint_Text);

                    // Negative values get a label only, no bar or marker
                    if (CalculateUtils.compare("0", data[i - 1]) != 1) {
                        canvas.drawRoundRect(rect, 0, 0, mPaint_Rec);
                        // The shared paint and radial are changed for the filled 4px dot and then
                        // for the 8px ring, both centred 9px above the bar top; FILL is set again
                        // first because the previous entry left the paint in STROKE.
                        mPaint_circle.setStyle(Paint.Style.FILL);
                        radial = 4;
                        canvas.drawCircle(startX, rect.top - 9, radial, mPaint_circle);
                        mPaint_circle.setStyle(Paint.Style.STROKE);
                        radial = 8;
                        canvas.drawCircle(startX, rect.top - 9, radial, mPaint_circle);
                    }

                }
            }
        }
    }

    /**
     * Requires at least one element, since arr[0] is read before the loop.
     */
    public static int getMax(int[] arr) {
        int max = arr[0];
        for (int x = 1; x < arr.length; x++) {
            if (arr[x] > max) {
                max = arr[x];
            }
        }
        return max;
    }

    public static String[] getText_Y(float verticalValue) {
        String[] temp = new String[4];

        // With the default 2.5 this yields "2.5", "5.0", "7.5" and "10.0".
        for (int i = 0; i < temp.length; i++) {
            temp[i] = "" + (i + 1) * verticalValue;
        }
        return temp;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // Width comes from AT_MOST or EXACTLY and is zero otherwise; height is 200dp unless the
        // mode is EXACTLY.
        if (widthMode == MeasureSpec.AT_MOST || widthMode == MeasureSpec.EXACTLY) {
            width = widthSize;
        } else {
            width = 0;
        }
        if (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.UNSPECIFIED) {
            //wrap_content
            height = dipToPx(200);
        } else {
            height = heightSize;
        }
        setMeasuredDimension(width, height);
    }

    /**
     * dip转换成px
     */
    private int dipToPx(int dip) {
        float density = getContext().getResources().getDisplayMetrics().density;
        // Adds 0.5 towards the sign before the int cast truncates, so the result is rounded half
        // away from zero.
        return (int) (dip * density + 0.5f * (dip >= 0 ? 1 : -1));
    }

}
