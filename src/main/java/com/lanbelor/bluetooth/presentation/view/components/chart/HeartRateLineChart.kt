/*
 * A LineChart whose init hides the right y axis and installs HeartRateYAxisRenderer for the left
 * axis and NonEmptyLineRenderer for the data.
 */
package com.lanbelor.bluetooth.presentation.view.components.chart

import android.content.Context
import android.util.AttributeSet
import com.github.mikephil.charting.charts.LineChart

class HeartRateLineChart : LineChart {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    /**
     * Runs after super.init(), so these renderers are the ones left in place.
     */
    override fun init() {
        super.init()

        // Only the left axis is left to draw labels and grid.
        mAxisRight.isEnabled = false

        mAxisRendererLeft = HeartRateYAxisRenderer(mViewPortHandler, mAxisLeft, mLeftAxisTransformer)
        mRenderer = NonEmptyLineRenderer(this, mAnimator, mViewPortHandler)

    }
}
