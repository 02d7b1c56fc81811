// Stand-in for android-wheel (kankan.wheel.widget.adapters.WheelViewAdapter), which no registry serves.
package kankan.wheel.widget.adapters;

import android.view.View;
import android.view.ViewGroup;

/** Supplies the items of a WheelView. */
public interface WheelViewAdapter {
    int getItemsCount();

    /** The view of item {@code index}, reusing {@code convertView} when it is not null. */
    View getItem(int index, View convertView, ViewGroup parent);
}
