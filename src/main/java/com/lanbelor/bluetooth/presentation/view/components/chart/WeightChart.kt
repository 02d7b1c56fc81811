/*
 * Shows a list of WeightRecord as a read-only line chart on a supplied LineChart. The constructor
 * styles the chart and axes once. setData converts the records into entries at their list
 * positions and sizes the y axis from the heaviest record. It then either creates the single data
 * set or replaces the values of the existing one. The x-axis formatter reads the entries built by
 * setData to turn a position into the record's month and day.
 */
package com.lanbelor.bluetooth.presentation.view.components.chart

import android.content.Context
import android.graphics.Color
import android.graphics.DashPathEffect
import android.support.v4.content.res.ResourcesCompat
import com.bm.lib.common.android.common.file.CommonUtils
import com.lanbelor.bluetooth.R
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.github.mikephil.charting.formatter.IValueFormatter
import com.github.mikephil.charting.utils.ViewPortHandler
import java.text.SimpleDateFormat
import java.util.Locale

class WeightChart(private val context: Context, private val chart: LineChart) {
    
    private lateinit var xAxis: XAxis
    private lateinit var leftAxis: YAxis
    /**
     * Written by setData and read by the x-axis formatter. As a lateinit field, it must be set by
     * setData before any x label is drawn.
     */
    private lateinit var entries: ArrayList<Entry>

    init {
        setupChart()
    }

    private fun setupChart() {
        // 基本設置
        chart.apply {
            setDrawGridBackground(true)
            setGridBackgroundColor(Color.parseColor("#fff5f8"))
            description = null
            setTouchEnabled(false)
            isDragEnabled = false
            setScaleEnabled(false)
            setPinchZoom(false)
            setBackgroundColor(Color.WHITE)
            setBorderColor(Color.parseColor("#f0f2f5"))
        }

        // X軸設置
        xAxis = chart.xAxis
        xAxis.apply {
            position = XAxis.XAxisPosition.BOTTOM
            axisLineColor = Color.WHITE
            setDrawGridLines(true)
            gridLineWidth = 0.5f
            setGridDashedLine(DashPathEffect(floatArrayOf(5f, 5f), 5f))
            gridColor = Color.parseColor("#38fd6b94")
            textSize = 12f
            textColor = Color.parseColor("#666666")
            setValueFormatter(object : IAxisValueFormatter {
                override fun getFormattedValue(value: Float, axis: AxisBase?): String {
                    println("x value=$value")
                    // Truncating the x value gives the list index, so position 4.0 reads the
                    // record attached to entries[4].
                    val date = entries[value.toInt()].data as? WeightRecord
                    // Each label shows the month and day as two digits each, separated by a slash.
                    return SimpleDateFormat("MM/dd", Locale.getDefault()).format(date?.date)
                }
            })
        }

        // 左側Y軸設置
        leftAxis = chart.axisLeft
        leftAxis.apply {
            // Asks for extra room above the highest value, equal to 20 percent of the axis range.
            setSpaceTop(20f)
            textSize = 12f
            textColor = Color.parseColor("#848fa1")
            removeAllLimitLines()
            setValueFormatter(WeightAxisFormatter)
            zeroLineColor = Color.WHITE
            axisLineColor = Color.WHITE
            setDrawGridLines(true)
            gridLineWidth = 0.5f
            gridColor = Color.parseColor("#38fd6b94")

        }

        chart.axisRight.isEnabled = false
        
        // 其他設置
        chart.legend.form = Legend.LegendForm.EMPTY
    }

    fun setData(data: List<WeightRecord>) {
        // Nothing changes for an empty list, so the chart keeps whatever it showed before.
        if (!CommonUtils.isEmptyCollection(data)) {
            xAxis.setLabelCount(data.size - 1)
            // Half a slot of margin before index 0 keeps the first point clear of the axis.
            xAxis.axisMinimum = -0.5f
            xAxis.setGranularity(1f)

            // The list is non-empty at this point, so the 0f fallback only guards the nullable
            // result.
            val maxWeight = data.map { it.weight }.maxOrNull() ?: 0f
            val minWeight = data.map { it.weight }.minOrNull() ?: 0f
            leftAxis.apply {
                // The top of the axis follows the heaviest record while the bottom stays at 38.
                // For example, a maximum of 65 gives an axis from 38 to 85.
                axisMaximum = 20 + maxWeight
                axisMinimum = 38f
            }

            // 創建Entry列表
            entries = ArrayList()
            // Each record is placed at the index that indexOf returns. The weight is the y value
            // and the record is stored as the entry's data for the x formatter.
            data.forEach { record ->
                val i = data.indexOf(record)
                entries.add(Entry(i.toFloat(), data[i].weight, data[i]))
            }

            // If a data set is already attached, only its values change. Notifying the data and
            // then the chart recomputes the ranges before invalidate redraws.
            if (chart.data != null && chart.data.dataSetCount > 0) {
                val set = chart.data.getDataSetByIndex(0) as LineDataSet
                set.values = entries
                set.valueTextColor = ResourcesCompat.getColor(context.resources, R.color.colorMain, null)
                chart.data.notifyDataChanged()
                chart.notifyDataSetChanged()
                chart.invalidate()
            } else {
                // On the first call, this builds the one data set, tied to the left axis and drawn
                // as a filled line with solid dots.
                val set = LineDataSet(entries, "").apply {
                    axisDependency = YAxis.AxisDependency.LEFT
                    color = ResourcesCompat.getColor(context.resources, R.color.colorMain, null)
                    lineWidth = 2f
                    isDrawFilled = true
                    fillAlpha = 200
                    fillColor = Color.parseColor("#ffe0e9")
                    isDrawCircleHole = false
                    circleColor = Color.parseColor("#fd6b94")
                    circleRadius = 4f
                    isDrawValues = false
                }

                val lineData = LineData(set).apply {
                    setValueTextColor(ResourcesCompat.getColor(context.resources, R.color.colorMain, null))
                    setValueTextSize(12f)
                    // LineData pushes this setting to every set it holds, so values are drawn
                    // despite the set's isDrawValues = false.
                    setDrawValues(true)
                }
                // Point labels round to two decimals, so 64.3333 shows as 64.33.
                set.valueFormatter = WeightValueFormatter

                chart.data = lineData
                chart.invalidate()
            }
        }
    }

    // Y軸數值格式化器
    private object WeightAxisFormatter : IAxisValueFormatter {
        override fun getFormattedValue(value: Float, axis: AxisBase?): String {
            // Labels are whole kilograms, rounded, so 72.6 shows as 73kg.
            return String.format(Locale.getDefault(), "%.0fkg", value)
        }
    }

    // 數據點數值格式化器
    private object WeightValueFormatter : IValueFormatter {
        override fun getFormattedValue(
            value: Float,
            entry: Entry?,
            dataSetIndex: Int,
            viewPortHandler: ViewPortHandler?
        ): String {
            return String.format(Locale.getDefault(), "%.2f", value)
        }
    }
}
