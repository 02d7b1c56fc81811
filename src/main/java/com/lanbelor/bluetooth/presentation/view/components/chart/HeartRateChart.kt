/*
 * Manages a heart-rate line chart that replaces a LineChart already placed in a layout. On
 * construction it puts a HeartRateLineChart with the same id and layout params into the same
 * parent, styles it, and starts it with an empty data set labelled dataSetLabel. setRecords
 * replaces all data. addRecord and appendRecords add to the labelled set, or create it, after
 * first widening the x axis to whole 200-unit pages. After adding, they notify the chart, schedule
 * a redraw and scroll through trimRecords. createRecords numbers new values from the current entry
 * count, so it has to run before they are added.
 */
package com.lanbelor.bluetooth.presentation.view.components.chart

import android.content.Context
import android.graphics.Color
import android.view.ViewGroup
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet

class HeartRateChart(
    val context: Context,
    private var chart: LineChart
) {
    /**
     * The passed chart must already have a ViewGroup parent, or the cast throws. addView without
     * an index appends the replacement as the parent's last child.
     */
    init {
        (chart.parent as ViewGroup).also {
            // The params are read before removal so the replacement keeps the old view's size and
            // position rules.
            val params = chart.layoutParams
            it.removeView(chart)
            // Reassigning the var makes every later method work on the new view, and copying the
            // id keeps lookups by id finding it.
            chart = createChart(chart.id, params)
            it.addView(chart)
            // Styling runs after the swap so it applies to the replacement, not the removed view.
            configureChart()
        }
    }

    private fun createChart(chartId: Int, params: ViewGroup.LayoutParams): LineChart =
        HeartRateLineChart(context).also {
            it.id = chartId
            it.setLayoutParams(params)
        }

    private fun configureChart() {
        chart.let { chart ->
            chart.setDrawGridBackground(true)
            chart.setGridBackgroundColor(Color.parseColor("#fff5f8"))
            chart.setTouchEnabled(true)
            chart.setScaleEnabled(false)
            chart.setBackgroundColor(Color.WHITE)
            chart.setDragEnabled(true)
            chart.description.text = ""
            // With scaling off and the minimum and maximum both 200, the window always spans
            // exactly 200 x units, and dragging only scrolls it.
            chart.setVisibleXRangeMaximum(200f)
            chart.setVisibleXRangeMinimum(200f)

            chart.legend.isEnabled = false


            val xAxis = chart.xAxis
            xAxis.let {
                it.setDrawGridLines(false)
                it.setDrawLabels(false)
                it.setDrawAxisLine(false)
                it.position = XAxis.XAxisPosition.BOTTOM
                it.textSize = 9f
                it.textColor = Color.parseColor("#666666")
                // This is only the starting range; adjustXAxis raises axisMaximum in steps of 200
                // as entries arrive.
                it.axisMaximum = 200f
                it.axisMinimum = 0f
            }

            // These are y values, drawn by HeartRateYAxisRenderer.renderLimitLines as full-width
            // lines with the text label centred on them.
            val limitLine120 = LimitLine(120f, "120")
            val limitLine160 = LimitLine(160f, "160")

            limitLine120.lineColor = Color.parseColor("#ffe0e9")
            limitLine120.lineWidth = 0.5f
            limitLine120.textColor = Color.parseColor("#fd6b94")

            limitLine160.lineColor = Color.parseColor("#ffe0e9")
            limitLine160.lineWidth = 0.5f
            limitLine160.textColor = Color.parseColor("#fd6b94")

            val yAxis = chart.getAxisLeft()
            yAxis.let {
                it.textSize = 9f
                it.textColor = Color.parseColor("#afafaf")
                it.gridLineWidth = 0.5f
                it.gridColor = Color.parseColor("#ffe0e9")
                it.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART)
                it.setDrawZeroLine(false)
                it.setDrawAxisLine(false)
                it.setDrawGridLines(true)
                it.setDrawTopYLabelEntry(true)
                // HeartRateYAxisRenderer leaves out grid stubs and labels for positions 3 to 5 of
                // whatever labels these settings produce.
                it.axisMaximum = 225f
                it.axisMinimum = 55f
                it.setGranularity(20f)
                it.setLabelCount(9)
                it.addLimitLine(limitLine120)
                it.addLimitLine(limitLine160)
            }
            // This creates the empty labelled set, so the first addRecord or appendRecords call
            // finds a set to add to.
            clearRecords()
        }
    }

    fun clearRecords() {
        setRecords(emptyList())
    }

    /**
     * Each HeartRecord is destructured into index and rate. The mutable copy matters because later
     * addEntry calls append to this same list.
     */
    fun setRecords(records: List<HeartRecord>) {
        val entries = records.map { (index, value) ->
            Entry(index.toFloat(), value)
        }.toMutableList()

        LineDataSet(entries, dataSetLabel)
            .let {
                it.setHighlightEnabled(false)
                it.isDrawFilled = false
                it.isDrawValues = false
                it.isDrawCircles = false
                it.color = Color.parseColor("#fd6b94")


                LineData(it)
            }.let {
                chart.data = it
            }

        // This redraws right away; the add methods use postInvalidate instead.
        chart.invalidate()
    }

    fun addRecord(record: HeartRecord) {
        // The set is null when the chart has no data or no set carries dataSetLabel.
        val dataSet = chart.data?.dataSets?.firstOrNull { dataSetLabel == it.label }

        // Runs before the entry is added, so the new record is counted on top of a present data
        // set's entryCount.
        adjustXAxis(dataSet, 1)

        if (dataSet == null) {
            // setRecords builds a new one-entry set and already invalidates.
            setRecords(listOf(record))
        } else {
            dataSet.addEntry(Entry(record.index.toFloat(), record.rate))
        }

        // Without this call the chart keeps its old data bounds and does not reflect the new
        // entry.
        chart.notifyDataSetChanged()

        chart.postInvalidate()

        // This runs last so the entry count it checks includes the record just added.
        trimRecords()
    }

    fun appendRecords(records: List<HeartRecord>) {
        val dataSet = chart.data?.dataSets?.firstOrNull { dataSetLabel == it.label }

        // For example, 190 existing entries plus 20 appended give 210, which sets axisMaximum to
        // 400.
        adjustXAxis(dataSet, records.size)

        if (dataSet == null) {
            // create dataSet
            setRecords(records)
        } else {
            records.map { (index, value) ->
                Entry(index.toFloat(), value)
            }.forEach { dataSet.addEntry(it) }
        }

        chart.notifyDataSetChanged()

        chart.postInvalidate()

        trimRecords()
    }

    /**
     * It removes no entries. Once there are more than 200, it calls moveViewToX with the last
     * entry's x.
     */
    private fun trimRecords() {
        val set = chart.data?.dataSets?.firstOrNull { dataSetLabel == it.label }
        // Acts only once entryCount exceeds 200, the same figure as the visible x range.
        if (set != null && set.entryCount > 200) {
            chart.moveViewToX(set.getEntryForIndex(set.entryCount - 1).x)
        }
        // This is reapplied on every call, whether or not the view moved.
        chart.setVisibleXRangeMinimum(200f)
    }

    /**
     * Rounds the entry count up to a multiple of 200 and applies it to the x axis.
     */
    private fun adjustXAxis(dataSet: ILineDataSet?, addedEntryCount: Int) {
        // With no data set, the count is the added count minus axisMinimum, truncated. For example,
        // 450 gives 450 / 200 = 2 with remainder 50, so 3 pages and an axis value of 600.
        val entryCount = dataSet?.entryCount?.plus(addedEntryCount)
            ?: (addedEntryCount.plus(0) - chart.xAxis.axisMinimum.toInt())
        // A count of zero or less, such as an empty append with no data set, leaves axisMaximum
        // unchanged.
        if (entryCount > 0) {
            val size = 200
            // For example, 210 entries give 1 page with remainder 10, so 2 pages and an
            // axisMaximum of 400. Exactly 400 gives 2 pages with no extra page.
            val pageCount = (entryCount / size).let {
                if (entryCount % size > 0) it + 1 else it
            }
            chart.xAxis.axisMaximum = (pageCount * size).toFloat()
        }
    }

    /**
     * Builds records without adding them; the caller passes the result to addRecord or
     * appendRecords.
     */
    fun createRecords(values: List<Int>): List<HeartRecord> {
        val dataSet = chart.data?.dataSets?.firstOrNull { dataSetLabel == it.label }
        // New indices continue from the data set's entryCount, or from 0 without one. For example,
        // offset 5 and two values give indices 5 and 6.
        val offset = dataSet?.entryCount ?: 0
        return values.mapIndexed { index, value ->
            HeartRecord(index.plus(offset), value.toFloat())
        }
    }

    /**
     * Use this after entries change in place: calcMinMax recomputes the set's y bounds before the
     * chart recalculates. With no set, it only notifies and redraws.
     */
    fun notifyDataChanged() {
        val dataSet = chart.data?.dataSets?.firstOrNull { dataSetLabel == it.label }
        dataSet?.calcMinMax()
        chart.notifyDataSetChanged()
        chart.postInvalidate()
    }

    companion object {
        /**
         * Ties the set made in setRecords to every firstOrNull lookup by label.
         */
        const val dataSetLabel = "Main"
    }
}
