// Stand-in for android-wheel (kankan.wheel.widget.adapters.ArrayWheelAdapter): a wheel's items from
// an array. The two ints are the text sizes the app passes; the platform wheel draws its own.
package kankan.wheel.widget.adapters;

import android.content.Context;

public class ArrayWheelAdapter<T> {

    private final T[] items;

    public ArrayWheelAdapter(Context context, T[] items, int textSize, int selectedTextSize) {
        this.items = items;
    }

    public int getItemsCount() {
        return items == null ? 0 : items.length;
    }

    public CharSequence getItemText(int index) {
        T item = items[index];
        return item == null ? "" : item.toString();
    }
}
