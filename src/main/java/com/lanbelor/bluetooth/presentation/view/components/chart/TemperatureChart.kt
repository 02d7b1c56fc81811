/*
 * Draws a read-only temperature line chart on a supplied LineChart. The constructor styles the
 * chart and both axes once. setData turns a list of TemperatureRecord into entries placed at their
 * list positions, with each record attached to its entry. The x-axis formatter uses that attached
 * record to turn a position back into a time. setData either builds the single data set or swaps
 * the values of the existing one, then redraws.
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

class TemperatureChart(private val context: Context, private val chart: LineChart) {
    
    private lateinit var xAxis: XAxis
    private lateinit var leftAxis: YAxis
    /**
     * Filled by setData and read by the x-axis formatter. Because it is lateinit, setData has to
     * run before any x label is formatted.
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
                    // The label value is an entry's x position, so truncating it gives the list
                    // index. For example, 2.0 reads entries[2], and the record attached in setData
                    // supplies the time.
                    val date = entries[value.toInt()].data as? TemperatureRecord;
                    // The label is empty when the entry's data is not a TemperatureRecord.
                    // Otherwise it shows hours and minutes on a 24-hour clock, such as 09:05.
                    return if(date?.date != null) {
                        val sdf = SimpleDateFormat("HH:mm", Locale.getDefault())
                        sdf.format(date.date)
                    } else {
                        ""
                    }
                }
            })
        }

        // 左側Y軸設置
        leftAxis = chart.axisLeft
        leftAxis.apply {
            textSize = 12f
            textColor = Color.parseColor("#848fa1")
            removeAllLimitLines()
            setValueFormatter(TemperatureAxisFormatter)
            setDrawZeroLine(true)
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

    fun setData(data: List<TemperatureRecord>) {
        // An empty list leaves the chart and the entries untouched.
        if (!CommonUtils.isEmptyCollection(data)) {
            // Granularity 1 keeps the labels on whole indices, so each label maps to an entry.
            xAxis.setLabelCount(data.size - 1)
            // Starting the axis half a slot before index 0 keeps the first point off the left
            // edge.
            xAxis.axisMinimum = -0.5f
            xAxis.setGranularity(1f)

            leftAxis.apply {
                // The range is fixed at 32 to 42 whatever the data holds, and labels are spaced at
                // least 5 apart.
                axisMaximum = 42f
                axisMinimum = 32f
                setGranularity(5f)
            }

            // 創建Entry列表
            entries = ArrayList()
            // Each record becomes an Entry at its list position. The temperature is the y value
            // and the record is the entry's data, so the third record sits at x = 2.
            data.map { data.indexOf(it) }.forEach { i ->
                entries.add(Entry(i.toFloat(), data[i].temperature, data[i]))
            }

            // When a data set already exists, only its values are swapped. The data and then the
            // chart are notified, so the axis ranges are recomputed before the redraw.
            if (chart.data != null && chart.data.dataSetCount > 0) {
                val set = chart.data.getDataSetByIndex(0) as LineDataSet
                set.values = entries
                set.valueTextColor = ResourcesCompat.getColor(context.resources, R.color.colorMain, null)
                chart.data.notifyDataChanged()
                chart.notifyDataSetChanged()
                chart.invalidate()
            } else {
                // On the first call, this builds the one data set, bound to the left axis and
                // drawn as a filled line with solid circles.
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
                    // LineData applies this to every set it holds, so values are drawn even though
                    // the set was given isDrawValues = false.
                    setDrawValues(true)
                }
                // Point labels use two decimals, so 36.456 shows as 36.46. The set keeps this
                // formatter through later updates.
                set.valueFormatter = TemperatureValueFormatter

                chart.data = lineData
                chart.invalidate()
            }
        }
    }

    // Y軸數值格式化器
    private object TemperatureAxisFormatter : IAxisValueFormatter {
        override fun getFormattedValue(value: Float, axis: AxisBase?): String {
            // Labels are whole degrees with a Celsius sign, rounded, so 37.5 becomes 38℃.
            return String.format(Locale.getDefault(), "%.0f℃", value)
        }
    }

    // 數據點數值格式化器
    private object TemperatureValueFormatter : IValueFormatter {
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
