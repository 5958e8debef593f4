// Stand-in for AndroidPicker (cn.qqtheme.framework.picker.DatePicker): year, month and day wheels
// inside a date range; the day wheel follows the month's length. Values are shown and reported as
// "2000", "01", "01"; each wheel's turn is reported to the wheel listener.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Locale;

public class DatePicker extends BasePicker {

    public interface OnYearMonthDayPickListener {
        void onDatePicked(String year, String month, String day);
    }

    public interface OnWheelListener {
        void onYearWheeled(int index, String year);

        void onMonthWheeled(int index, String month);

        void onDayWheeled(int index, String day);
    }

    private int startYear = 1970, startMonth = 1, startDay = 1;
    private int endYear = 2050, endMonth = 12, endDay = 31;
    private int year, month, day;
    private NumberPicker yearWheel, monthWheel, dayWheel;
    private OnYearMonthDayPickListener pickListener;
    private OnWheelListener wheelListener;

    public DatePicker(Activity activity) {
        super(activity);
        Calendar today = Calendar.getInstance();
        year = today.get(Calendar.YEAR);
        month = today.get(Calendar.MONTH) + 1;
        day = today.get(Calendar.DAY_OF_MONTH);
    }

    public void setUseWeight(boolean useWeight) {
        // the three wheels always share the width equally here
    }

    public void setResetWhileWheel(boolean reset) {
        // a turned wheel keeps the others where they are
    }

    public void setRangeStart(int year, int month, int day) {
        startYear = year;
        startMonth = month;
        startDay = day;
    }

    public void setRangeEnd(int year, int month, int day) {
        endYear = year;
        endMonth = month;
        endDay = day;
    }

    public void setSelectedItem(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public void setOnDatePickListener(OnYearMonthDayPickListener listener) {
        pickListener = listener;
    }

    public void setOnWheelListener(OnWheelListener listener) {
        wheelListener = listener;
    }

    public String getSelectedYear() {
        return String.valueOf(year);
    }

    public String getSelectedMonth() {
        return two(month);
    }

    public String getSelectedDay() {
        return two(day);
    }

    @Override
    public void show() {
        if (yearWheel == null) {
            clamp();
            yearWheel = addWheel(new NumberPicker(activity), range(startYear, endYear, false), year - startYear);
            monthWheel = addWheel(new NumberPicker(activity), new String[]{"01"}, 0);
            dayWheel = addWheel(new NumberPicker(activity), new String[]{"01"}, 0);
            fill();
            yearWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    year = startYear + newVal;
                    clamp();
                    fill();
                    if (wheelListener != null) {
                        wheelListener.onYearWheeled(newVal, getSelectedYear());
                    }
                }
            });
            monthWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    month = firstMonth() + newVal;
                    clamp();
                    fill();
                    if (wheelListener != null) {
                        wheelListener.onMonthWheeled(newVal, getSelectedMonth());
                    }
                }
            });
            dayWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    day = firstDay() + newVal;
                    if (wheelListener != null) {
                        wheelListener.onDayWheeled(newVal, getSelectedDay());
                    }
                }
            });
        }
        super.show();
    }

    @Override
    protected void onSubmit() {
        // the wheels as they stand now
        year = startYear + yearWheel.getValue();
        month = firstMonth() + monthWheel.getValue();
        clamp();
        day = firstDay() + Math.min(dayWheel.getValue(), lastDay() - firstDay());
        if (pickListener != null) {
            pickListener.onDatePicked(getSelectedYear(), getSelectedMonth(), getSelectedDay());
        }
    }

    // months and days the range allows for the selected year and month
    private int firstMonth() {
        return year == startYear ? startMonth : 1;
    }

    private int lastMonth() {
        return year == endYear ? endMonth : 12;
    }

    private int firstDay() {
        return year == startYear && month == startMonth ? startDay : 1;
    }

    private int lastDay() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        int last = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        return year == endYear && month == endMonth ? Math.min(endDay, last) : last;
    }

    private void clamp() {
        year = Math.max(startYear, Math.min(year, endYear));
        month = Math.max(firstMonth(), Math.min(month, lastMonth()));
        day = Math.max(firstDay(), Math.min(day, lastDay()));
    }

    // the month and day wheels for the selected year and month
    private void fill() {
        setValues(monthWheel, range(firstMonth(), lastMonth(), true), month - firstMonth());
        setValues(dayWheel, range(firstDay(), lastDay(), true), day - firstDay());
    }

    private static String[] range(int from, int to, boolean twoDigits) {
        String[] values = new String[to - from + 1];
        for (int i = 0; i < values.length; i++) {
            values[i] = twoDigits ? two(from + i) : String.valueOf(from + i);
        }
        return values;
    }

    private static String two(int n) {
        return String.format(Locale.US, "%02d", n);
    }
}
