// Stand-in for android-wheel (kankan.wheel.widget.WheelView), on the platform's NumberPicker: the
// adapter's texts are the wheel's values; a turn by the user or setCurrentItem to another item tells
// the changing listeners. A new adapter keeps the current item number, as the wheel does.
package kankan.wheel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.adapters.ArrayWheelAdapter;

public class WheelView extends NumberPicker {

    private final List<OnWheelChangedListener> listeners = new ArrayList<>();
    private int current;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setWrapSelectorWheel(false);
        setOnValueChangedListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                changed(newVal);
            }
        });
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        listeners.add(listener);
    }

    public void setVisibleItems(int count) {
        // the platform wheel always shows three rows
    }

    public void setViewAdapter(ArrayWheelAdapter<?> adapter) {
        String[] texts = new String[Math.max(1, adapter.getItemsCount())];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = i < adapter.getItemsCount() ? adapter.getItemText(i).toString() : "";
        }
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(texts.length - 1);
        setDisplayedValues(texts);
        setValue(Math.min(current, texts.length - 1));
    }

    public int getCurrentItem() {
        return current;
    }

    public void setCurrentItem(int index) {
        setValue(index);
        if (index != current) {
            changed(index);
        }
    }

    private void changed(int newValue) {
        int oldValue = current;
        current = newValue;
        for (OnWheelChangedListener listener : new ArrayList<>(listeners)) {
            listener.onChanged(this, oldValue, newValue);
        }
    }
}
