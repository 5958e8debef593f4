/*
 * Draws two numeric series, given as strings, as dot-and-line charts over dashed horizontal grid
 * lines. upData stores both series, rescales the vertical step from the largest value of the
 * second series and schedules a redraw. onDraw then maps every value onto a four-step grid that
 * runs from a baseline near the bottom up to the top grid line, and clamps larger values to that
 * top line. The horizontal slot count comes from the length of the X label array, and mText_Y only
 * decides how many grid lines are drawn. onMeasure falls back to a 200dp height when the layout
 * does not fix one.
 */
package com.ixdavio.customviews.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.ixdavio.R;
import com.ixdavio.utils.CalculateUtils;
import com.ixdavio.utils.ScreenLengthUtils;
import com.ixdavio.utils.StringUtils;

public class CustomChartView extends View {

    private Paint mPaint_X, mPaint_InsideLine, mPaint_Text, mPaint_Rec, mPaint_Y, mPaint_Rec02;
    private Paint mPaint_circle;
    private Paint mPaint_circle02;
    private Path mPath;

    private String[] data;
    private String[] data02;

    /**
     * Subtracted from the view height before the rest of the height is split into four grid steps.
     */
    private int spaceWith = 50;
    private int radial = 6;
    private float verticalValue = 25;// 纵向梯度值
    /**
     * Distance of the baseline above the bottom edge; every y position is measured up from height
     * - paddingTop.
     */
    private int paddingTop = 10;

    private int width, height;

    /**
     * Only its length is read while drawing: it sets how many equal horizontal slots the width is
     * split into, seven by default.
     */
    private String[] mText_X = {"0", "1", "2", "3", "4", "5", "6"};
    private String[] mText_Y;

    public void setHeight(int height) {
        this.height = height;
    }

    public void upDateTextForX(String[] text) {
        mText_X = text;
        postInvalidate();
    }

    /**
     * data01 is drawn with the main colour and data02 with the blue one; only data02 feeds the
     * vertical scale.
     */
    public void upData(String[] data01, String[] data02) {
        data = data01;

        this.data02 = data02;

        updateVerticalValue();

        postInvalidate();
    }

    // Scales the vertical step from the largest value of the second series
    private void updateVerticalValue() {
        // Reads data02[0] first, so data02 must hold at least one entry; a later entry replaces
        // the current pick when CalculateUtils.compare returns -1 for the pair.
        String str = data02[0];

        for (String value : data02) {
            if (CalculateUtils.compare(str, value) == -1) {
                str = value;
            }
        }

        // Rounds the maximum up to the next multiple of 10 and splits it into four steps: a
        // maximum of 37.5 gives temp 3 and verticalValue 40 / 4 = 10, so the top grid line stands
        // for 40; an exact 40 becomes 50 / 4 = 12.5.
        int temp = (int) (Double.valueOf(str) / 10);

        verticalValue = (temp + 1) * 10f / 4;
    }

    public void setVerticalValue(float value) {
        // Unlike upData, this also rebuilds the grid labels but does not schedule a redraw, so the
        // new scale shows at the next draw.
        verticalValue = value;
        mText_Y = getText_Y(value);
    }

    public CustomChartView(Context context) {
        super(context);
        init(context, null);
    }

    public CustomChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {

        mPaint_X = new Paint();
        mPaint_InsideLine = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint_Text = new Paint();
        mPaint_Rec = new Paint();
        mPaint_Rec02 = new Paint();
        mPaint_Y = new Paint();
        mPaint_circle = new Paint();
        mPaint_circle02 = new Paint();

        mPaint_circle.setColor(context.getResources().getColor(R.color.mainColor));
        mPaint_circle.setAntiAlias(true);
        mPaint_circle.setStyle(Paint.Style.FILL);
        mPaint_circle.setStrokeWidth(1);

        mPaint_circle02.setColor(context.getResources().getColor(R.color.textColorBlue));
        mPaint_circle02.setAntiAlias(true);
        mPaint_circle02.setStyle(Paint.Style.FILL);
        mPaint_circle02.setStrokeWidth(1);

        mPaint_X.setColor(context.getResources().getColor(R.color.backgroundWhite));
        mPaint_X.setStrokeWidth(2);
        mPaint_X.setAntiAlias(true);

        mPaint_Y.setColor(Color.GRAY);
        mPaint_Y.setAntiAlias(true);

        mPaint_InsideLine.setColor(context.getResources().getColor(R.color.mine_textColor_gray));
        mPaint_InsideLine.setAntiAlias(false);
        mPaint_InsideLine.setStyle(Paint.Style.STROKE);
        mPaint_InsideLine.setStrokeWidth(1);
        // Dashes of 10px with 8px gaps for every grid line, including the baseline.
        mPaint_InsideLine.setPathEffect(new DashPathEffect(
                new float[]{10, 8}, 0));

        mPaint_Text.setTextSize(ScreenLengthUtils.getCustomViewTextSize(context, 12));
        mPaint_Text.setAntiAlias(true);
        mPaint_Text.setColor(context.getResources().getColor(R.color.textColorBlack));
        mPaint_Text.setTextAlign(Paint.Align.CENTER);

        mPaint_Rec.setColor(context.getResources().getColor(R.color.mainColor));
        mPaint_Rec.setStrokeWidth(2);
        mPaint_Rec.setAntiAlias(true);

        mPaint_Rec02.setColor(context.getResources().getColor(R.color.textColorBlue));
        mPaint_Rec02.setStrokeWidth(2);
        mPaint_Rec02.setAntiAlias(true);

        mPath = new Path();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);


        // Built lazily from the current verticalValue; getText_Y always yields four labels, so
        // four grid lines are drawn above the baseline.
        if (mText_Y == null || mText_Y.length < 1)
            mText_Y = getText_Y(verticalValue);

        width = getWidth();
        height = getHeight();

        // Integer step per grid line: with height 400, (400 - 50) / 4 = 87, so the baseline sits
        // at 390 and the grid lines at 303, 216, 129 and 42.
        int leftHeight_Every = (height - spaceWith) / 4;
        // Slot width; with width 700 and seven X labels each slot is 100, and points sit at the
        // slot centres 50, 150, 250 and so on.
        float downWeight_Every = (float) width / mText_X.length;

        mPath.reset();
        mPath.moveTo(20, height - paddingTop);
        mPath.lineTo(width - 20, height - paddingTop);
        canvas.drawPath(mPath, mPaint_InsideLine);

        for (int i = 1; i <= mText_Y.length; i++) {
            mPath.reset();
            mPath.moveTo(20, height - i * leftHeight_Every - paddingTop);
            mPath.lineTo(width - 20, height - i * leftHeight_Every - paddingTop);
            canvas.drawPath(mPath, mPaint_InsideLine);
        }

        for (int i = 1; i < mText_X.length + 1; i++) {
        }

        if (data != null && data.length > 0) {

            // A series is skipped entirely when every entry is empty or exactly the string "0"; a
            // value such as "0.0" still counts as non-zero.
            boolean goOn = false;
            for (int i = 0; i < data.length; i++) {
                if (!StringUtils.isEmpty(data[i]) && !"0".equals(data[i])) {
                    goOn = true;
                    break;
                }
            }

            if (goOn) {
                for (int i = 0; i < data.length; i++) {
                    float startX = i * downWeight_Every + downWeight_Every / 2;
                    // endX is the next point's centre, so each segment joins this dot to the
                    // following one.
                    float endX = startX + downWeight_Every;
                    float startY;

                    float currentValue = toChartValue(data[i]);

                    // Values above four steps are pinned to the top grid line.
                    if (currentValue > 4 * verticalValue) {
                        currentValue = 4 * verticalValue;
                    }

                    // With verticalValue 10 and step 87 on a 400px view, a value of 25 lands at
                    // 400 - 2.5 * 87 - 10 = 172.5.
                    startY = height - currentValue / verticalValue * leftHeight_Every - paddingTop;

                    canvas.drawCircle(startX, startY, radial, mPaint_circle);
                    // The last entry gets a dot but no outgoing segment, so n entries give n dots
                    // and n - 1 lines.
                    if (i == data.length - 1) {
                        break;
                    }

                    float nextValue = toChartValue(data[i + 1]);
                    if (nextValue > 4 * verticalValue) {
                        nextValue = 4 * verticalValue;
                    }

                    float endY = height - nextValue / verticalValue * leftHeight_Every - paddingTop;
                    canvas.drawLine(startX, startY, endX, endY, mPaint_Rec);
                }
            }
        }

        if (data02 != null && data02.length > 0) {

            // Same skip rule, point layout and clamping as the first series, drawn with the blue
            // paints.
            boolean goOn = false;
            for (int i = 0; i < data02.length; i++) {
                if (!StringUtils.isEmpty(data02[i]) && !"0".equals(data02[i])) {
                    goOn = true;
                    break;
                }
            }

            if (goOn) {
                for (int i = 0; i < data02.length; i++) {
                    float startX = i * downWeight_Every + downWeight_Every / 2;
                    float endX = startX + downWeight_Every;
                    float startY;

                    float currentValue = toChartValue(data02[i]);

                    if (currentValue > 4 * verticalValue) {
                        currentValue = 4 * verticalValue;
                    }

                    startY = height - currentValue / verticalValue * leftHeight_Every - paddingTop;

                    canvas.drawCircle(startX, startY, radial, mPaint_circle02);
                    if (i == data02.length - 1) {
                        break;
                    }

                    float nextValue = toChartValue(data02[i + 1]);
                    if (nextValue > 4 * verticalValue) {
                        nextValue = 4 * verticalValue;
                    }

                    float endY = height - nextValue / verticalValue * leftHeight_Every - paddingTop;
                    canvas.drawLine(startX, startY, endX, endY, mPaint_Rec02);
                }
            }
        }
    }

    public static String[] getText_Y(float verticalValue) {
        String[] temp = new String[4];

        for (int i = 0; i < temp.length; i++) {
            // With verticalValue 10 this yields "10.0", "20.0", "30.0" and "40.0", one label per
            // grid line above the baseline.
            temp[i] = "" + (i + 1) * verticalValue;
        }
        return temp;
    }

    // An empty entry is drawn as 0, matching how the skip check treats it
    private float toChartValue(String value) {
        return StringUtils.isEmpty(value) ? 0f : Float.valueOf(value);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // Any width mode other than AT_MOST or EXACTLY measures as zero width.
        if (widthMode == MeasureSpec.AT_MOST || widthMode == MeasureSpec.EXACTLY) {
            width = widthSize;
        } else {
            width = 0;
        }
        // AT_MOST and UNSPECIFIED both get a fixed 200dp height; only EXACTLY uses the given size.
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
        // Rounds half away from zero: 200dp at density 2.625 is 525.0, and adding 0.5 still gives
        // 525 after the cast.
        return (int) (dip * density + 0.5f * (dip >= 0 ? 1 : -1));
    }
}
