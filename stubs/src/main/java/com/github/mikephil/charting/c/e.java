// Stand-in for MPAndroidChart (com.github.mikephil.charting, as shrunk by ProGuard), which no registry serves.
package com.github.mikephil.charting.c;

/** Axis value formatter (ProGuard name e): the label of an axis value. */
public interface e {
    String a(float value, com.github.mikephil.charting.components.a_2 axis);
}
