// Stand-in for MPAndroidChart (com.github.mikephil.charting, as shrunk by ProGuard), which no registry serves.
package com.github.mikephil.charting.e.a;

/** Chart interface (ProGuard name e): gives the chart's data. */
public interface e {
    com.github.mikephil.charting.data.m getData();
}
