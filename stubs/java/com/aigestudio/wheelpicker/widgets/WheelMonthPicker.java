// Stand-in for aigestudio WheelPicker (com.aigestudio.wheelpicker.widgets.WheelMonthPicker): the
// months 1 to 12 on the platform's NumberPicker, this month selected; setCyclic makes it wrap round
// at its ends or stop there.
package com.aigestudio.wheelpicker.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.Calendar;

public class WheelMonthPicker extends NumberPicker {

    public WheelMonthPicker(Context context) {
        this(context, null);
    }

    public WheelMonthPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setMinValue(1);
        setMaxValue(12);
        setValue(Calendar.getInstance().get(Calendar.MONTH) + 1);
    }

    public void setCyclic(boolean isCyclic) {
        setWrapSelectorWheel(isCyclic);
    }
}
