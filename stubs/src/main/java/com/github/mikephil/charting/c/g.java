// Stand-in for MPAndroidChart (com.github.mikephil.charting, as shrunk by ProGuard), which no registry serves.
package com.github.mikephil.charting.c;

import com.github.mikephil.charting.data.Entry;

/** Value formatter (ProGuard name g): the text drawn above a data point. */
public interface g {
    String a(float value, Entry entry, int dataSetIndex, com.github.mikephil.charting.i.l viewPortHandler);
}
