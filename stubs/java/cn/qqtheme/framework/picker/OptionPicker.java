// Stand-in for AndroidPicker (cn.qqtheme.framework.picker.OptionPicker): one wheel of options;
// 确定 reports the index and text of the selected one.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.widget.NumberPicker;

public class OptionPicker extends BasePicker {

    public interface OnOptionPickListener {
        void onOptionPicked(int index, String item);
    }

    private final String[] items;
    private int selectedIndex;
    private NumberPicker wheel;
    private OnOptionPickListener listener;

    public OptionPicker(Activity activity, String[] items) {
        super(activity);
        this.items = items;
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    public void setOnOptionPickListener(OnOptionPickListener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        if (wheel == null) {
            wheel = addWheel(new NumberPicker(activity), items, selectedIndex);
        }
        super.show();
    }

    @Override
    protected void onSubmit() {
        if (listener != null) {
            int index = wheel.getValue();
            listener.onOptionPicked(index, items[index]);
        }
    }
}
