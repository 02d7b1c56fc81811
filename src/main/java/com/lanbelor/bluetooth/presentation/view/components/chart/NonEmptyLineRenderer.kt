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
     * Returns false when the chart, its data or n() is null, or when n() is zero or less. Only
     * otherwise does super.a decide.
     */
    override fun a(chart: ChartInterface?): Boolean =
        (chart?.getData()?.n() ?: -1) > 0 && super.a(chart)
}
