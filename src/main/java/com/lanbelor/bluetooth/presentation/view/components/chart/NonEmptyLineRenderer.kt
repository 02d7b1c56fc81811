package com.lanbelor.bluetooth.presentation.view.components.chart

import com.github.mikephil.charting.h.j
import com.github.mikephil.charting.i.l

class NonEmptyLineRenderer(
    provider: com.github.mikephil.charting.e.a.g,
    animator: com.github.mikephil.charting.animation.a_2,
    handler: l
) : j(
    provider, animator, handler
) {
    /**
     * Returns false when the chart, its data or n() is null, or when n() is zero or less. Only
     * otherwise does super.a decide.
     */
    override fun a(chart: com.github.mikephil.charting.e.a.e?): Boolean =
        (chart?.getData()?.n() ?: -1) > 0 && super.a(chart)
}
