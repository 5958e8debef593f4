// Stand-in for aigestudio WheelPicker (com.aigestudio.wheelpicker.widgets.WheelDayPicker): the days
// of this month on the platform's NumberPicker, today selected; setCyclic makes it wrap round at its
// ends or stop there.
package com.aigestudio.wheelpicker.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.Calendar;

public class WheelDayPicker extends NumberPicker {

    public WheelDayPicker(Context context) {
        this(context, null);
    }

    public WheelDayPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        Calendar today = Calendar.getInstance();
        setMinValue(1);
        setMaxValue(today.getActualMaximum(Calendar.DAY_OF_MONTH));
        setValue(today.get(Calendar.DAY_OF_MONTH));
    }

    public void setCyclic(boolean isCyclic) {
        setWrapSelectorWheel(isCyclic);
    }
}
