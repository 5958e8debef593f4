// Stand-in for aigestudio WheelPicker (com.aigestudio.wheelpicker.widgets.WheelYearPicker): a year
// wheel on the platform's NumberPicker, from ten years back to ten years on, this year selected;
// setCyclic makes it wrap round at its ends or stop there.
package com.aigestudio.wheelpicker.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.Calendar;

public class WheelYearPicker extends NumberPicker {

    public WheelYearPicker(Context context) {
        this(context, null);
    }

    public WheelYearPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        int year = Calendar.getInstance().get(Calendar.YEAR);
        setMinValue(year - 10);
        setMaxValue(year + 10);
        setValue(year);
    }

    public void setCyclic(boolean isCyclic) {
        setWrapSelectorWheel(isCyclic);
    }
}
