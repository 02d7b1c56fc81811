// Stand-in for MPAndroidChart (com.github.mikephil.charting, as shrunk by ProGuard), which no registry serves.
package com.github.mikephil.charting.e.a;

import com.github.mikephil.charting.components.YAxis;

/** Line data provider (ProGuard name g): a chart whose line data a renderer draws. */
public interface g extends e {
    /** The transformer from values of the given axis to pixels. */
    com.github.mikephil.charting.i.i getTransformer(YAxis.AxisDependency axis);
}
