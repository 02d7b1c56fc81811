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

/**
 * Styles the wrapped LineChart once, at construction. Each non-empty setData call then replaces
 * the plotted points.
 */
class WeightChart(private val context: Context, private val chart: LineChart) {
    
    private lateinit var xAxis: XAxis
    private lateinit var leftAxis: YAxis
    /**
     * Only a non-empty setData call assigns this. The x-axis label formatter reads it by index, so
     * labels depend on setData having run.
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
            a(XAxis.XAxisPosition.BOTTOM)
            b(Color.WHITE)
            a(true)
            b(0.5f)
            a(DashPathEffect(floatArrayOf(5f, 5f), 5f))
            a(Color.parseColor("#38fd6b94"))
            l(12f)
            e(Color.parseColor("#666666"))
            a(object : IAxisValueFormatter {
                override fun a(value: Float, axis: AxisBase?): String {
                    println("x value=$value")
                    // Each entry's x equals its record's list index, so truncating the axis value
                    // selects that entry. For example, 4.0 reads entries[4].
                    val date = entries[value.toInt()].k() as? WeightRecord
                    // Labels show month and day in the device locale, such as "03/07".
                    return SimpleDateFormat("MM/dd", Locale.getDefault()).format(date?.date)
                }
            })
        }

        // 左側Y軸設置
        leftAxis = chart.axisLeft
        leftAxis.apply {
            o(20f)
            l(12f)
            e(Color.parseColor("#848fa1"))
            m()
            a(WeightAxisFormatter)
            f(Color.WHITE)
            b(Color.WHITE)
            a(true)
            b(0.5f)
            a(Color.parseColor("#38fd6b94"))

        }

        chart.axisRight.g(false)
        
        // 其他設置
        chart.legend.a(Legend.LegendForm.EMPTY)
    }

    fun setData(data: List<WeightRecord>) {
        // An empty list changes nothing: the axes, the entries and the plotted data stay as they
        // were.
        if (!CommonUtils.isEmptyCollection(data)) {
            xAxis.f(data.size - 1)
            xAxis.d(-0.5f)
            xAxis.c(1f)

            // The list is non-empty here, so the 0f fallback is never used.
            val maxWeight = data.map { it.weight }.maxOrNull() ?: 0f
            val minWeight = data.map { it.weight }.minOrNull() ?: 0f
            leftAxis.apply {
                // Adds 20 to the heaviest weight, so a maximum of 65.5 gives 85.5.
                f(20 + maxWeight)
                d(38f)
            }

            // 創建Entry列表
            entries = ArrayList()
            // WeightRecord compares by identity, so indexOf returns each record's own position
            // unless the same instance appears twice.
            data.forEach { record ->
                val i = data.indexOf(record)
                entries.add(Entry(i.toFloat(), data[i].weight, data[i]))
            }

            // On later calls the existing first data set is reused and only gets new entries and
            // colour. Styling applied when the set was first built carries over.
            if (chart.data != null && chart.data.d() > 0) {
                val set = chart.data.a(0) as LineDataSet
                set.c(entries)
                set.h(ResourcesCompat.getColor(context.resources, R.color.colorMain, null))
                chart.data.b()
                chart.i()
                chart.invalidate()
            } else {
                // First call: the styled data set and the chart data are built from scratch.
                val set = LineDataSet(entries, "").apply {
                    a(YAxis.AxisDependency.LEFT)
                    g(ResourcesCompat.getColor(context.resources, R.color.colorMain, null))
                    j(2f)
                    g(true)
                    n(200)
                    l(Color.parseColor("#ffe0e9"))
                    f(false)
                    b(Color.parseColor("#fd6b94"))
                    f(4f)
                    j(false)
                }

                val lineData = LineData(set).apply {
                    c(ResourcesCompat.getColor(context.resources, R.color.colorMain, null))
                    b(12f)
                    b(true)
                }
                set.a(WeightValueFormatter)

                chart.data = lineData
                chart.invalidate()
            }
        }
    }

    // Y軸數值格式化器
    private object WeightAxisFormatter : IAxisValueFormatter {
        override fun a(value: Float, axis: AxisBase?): String {
            // Rounds to whole kilograms, so 65.4 becomes "65kg".
            return String.format(Locale.getDefault(), "%.0fkg", value)
        }
    }

    // 數據點數值格式化器
    private object WeightValueFormatter : IValueFormatter {
        override fun a(
            value: Float,
            entry: Entry?,
            dataSetIndex: Int,
            viewPortHandler: ViewPortHandler?
        ): String {
            // Shows two decimals in the device locale: 65.4 becomes "65.40", or "65,40" where a
            // comma is the decimal separator.
            return String.format(Locale.getDefault(), "%.2f", value)
        }
    }
}
