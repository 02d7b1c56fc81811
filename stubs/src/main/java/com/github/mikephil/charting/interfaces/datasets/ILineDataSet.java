// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

/** Line data set interface. */
public interface ILineDataSet {
    /** The label. */
    String getLabel();

    /** The number of entries. */
    int getEntryCount();

    /** Adds an entry. */
    boolean addEntry(Entry entry);

    /** The entry at an index. */
    Entry getEntryForIndex(int index);

    /** Recomputes the set after its entries changed. */
    void calcMinMax();
}
