// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves.
package com.github.mikephil.charting.interfaces.dataprovider;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.utils.Transformer;

/** Line data provider: a chart whose line data a renderer draws. */
public interface LineDataProvider extends ChartInterface {
    /** The transformer from values of the given axis to pixels. */
    Transformer getTransformer(YAxis.AxisDependency axis);
}
