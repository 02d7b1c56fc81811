package com.lanbelor.bluetooth.presentation.view.components.chart

import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.interfaces.dataprovider.ChartInterface
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider
import com.github.mikephil.charting.renderer.LineChartRenderer
import com.github.mikephil.charting.utils.ViewPortHandler

class NonEmptyLineRenderer(
    provider: LineDataProvider,
    animator: ChartAnimator,
    handler: ViewPortHandler
) : LineChartRenderer(
    provider, animator, handler
) {
    /**
     * Returns false when the chart, its data or entryCount is null, or when entryCount is zero or
     * less. Only otherwise does super.isDrawingValuesAllowed decide.
     */
    override fun isDrawingValuesAllowed(chart: ChartInterface?): Boolean =
        (chart?.getData()?.entryCount ?: -1) > 0 && super.isDrawingValuesAllowed(chart)
}
