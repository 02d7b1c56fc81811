/*
 * Screen that shows three line charts filled with fixed sample weight, temperature and heart-rate
 * records. Its views are wired in setupCharts, which the subclass TestChartActivity_ runs once
 * setContentView in onCreate has put the layout in place. setupCharts builds the three chart
 * helpers around the layout's LineChart views and then calls loadChartData, which depends on those
 * helpers already being set. Clicking the third chart appends more heart-rate points to it.
 */
package com.lanbelor.bluetooth.presentation.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.bm.lib.common.android.common.file.DateUtils
import com.bm.lib.common.android.presentation.ui.BaseActivity
import com.lanbelor.bluetooth.R
import com.lanbelor.bluetooth.presentation.view.components.chart.HeartRateChart
import com.lanbelor.bluetooth.presentation.view.components.chart.HeartRecord
import com.lanbelor.bluetooth.presentation.view.components.chart.TemperatureChart
import com.lanbelor.bluetooth.presentation.view.components.chart.TemperatureRecord
import com.lanbelor.bluetooth.presentation.view.components.chart.WeightChart
import com.lanbelor.bluetooth.presentation.view.components.chart.WeightRecord
import com.github.mikephil.charting.charts.LineChart
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.EActivity

@EActivity
open class BaseChartActivity : BaseActivity() {

    companion object {
        @JvmStatic
        fun launch(context: Context) {
            // Starts the subclass TestChartActivity_ rather than this class, because that subclass
            // is what runs setupCharts once the layout is set.
            context.startActivity(Intent(context, TestChartActivity_::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // In TestChartActivity_ this call triggers setupCharts, so the charts are built and filled
        // as soon as it returns.
        setContentView(R.layout.activity_testchart)

    }

    override fun onPageTitle(): String {
        return ""
    }


    /**
     * These three helpers are lateinit and are set only in setupCharts; reading them before that,
     * as loadChartData does, throws UninitializedPropertyAccessException.
     */
    private lateinit var dailyChartHelper: WeightChart
    private lateinit var hourlyChartHelper: TemperatureChart
    private lateinit var pointChartHelper: HeartRateChart
    @AfterViews
    protected fun setupCharts(){
        header.update()
        val mDailyChart = findViewById<LineChart>(R.id.lineChart)
        dailyChartHelper = WeightChart(this, mDailyChart)
        val mHourlyChart = findViewById<LineChart>(R.id.lineChart2)
        hourlyChartHelper = TemperatureChart(this, mHourlyChart)
        val pointChart = findViewById<LineChart>(R.id.lineChart3)
        pointChartHelper = HeartRateChart(this, pointChart)
        // Looks up the same view as pointChart again. Each click appends the same six points, x 63
        // to 68, which continue right after the 0 to 62 series from loadChartData; a second click
        // adds those x values once more.
        findViewById<LineChart>(R.id.lineChart3).setOnClickListener {
            pointChartHelper.appendRecords(listOf(
                    HeartRecord(63,121f),
                    HeartRecord(64,125f),
                    HeartRecord(65,122f),
                    HeartRecord(66,123f),
                    HeartRecord(67,124f),
                    HeartRecord(68,131f)))
        }
        // The header's back button acts like the system back key.
        header.setBackOnClickListener(View.OnClickListener{
            this.onBackPressed()
        })
        // Must stay after the three helper assignments above.
        loadChartData()
    }

    /**
     * Feeds fixed sample data: seven daily weights to the first chart, seven timestamped
     * temperatures to the second and 63 heart-rate points to the third, with dates and times
     * parsed from strings by DateUtils.
     */
    fun loadChartData(){
        val records = listOf(
                WeightRecord(45.5f,DateUtils.parseDate("2017-11-23")),
                WeightRecord(46f,DateUtils.parseDate("2017-11-24")),
                WeightRecord(47f,DateUtils.parseDate("2017-11-25")),
                WeightRecord(46f,DateUtils.parseDate("2017-11-26")),
                WeightRecord(47f,DateUtils.parseDate("2017-11-27")),
                WeightRecord(46.5f,DateUtils.parseDate("2017-11-28")),
                WeightRecord(47f,DateUtils.parseDate("2017-11-29"))
        )
        dailyChartHelper!!.setData(records)

        val records2 = listOf(
               TemperatureRecord(37.1f,DateUtils.parseDateTime("2017-11-23 15:49:23")),
               TemperatureRecord(37.2f,DateUtils.parseDateTime("2017-11-23 15:50:23")),
               TemperatureRecord(37.5f,DateUtils.parseDateTime("2017-11-23 16:20:23")),
               TemperatureRecord(37.3f,DateUtils.parseDateTime("2017-11-23 16:49:23")),
               TemperatureRecord(37.4f,DateUtils.parseDateTime("2017-11-23 16:55:23")),
               TemperatureRecord(37.2f,DateUtils.parseDateTime("2017-11-23 17:49:23")),
               TemperatureRecord(37.5f,DateUtils.parseDateTime("2017-11-23 18:20:23"))
        )
        hourlyChartHelper.setData(records2)

        // Heart-rate records use plain indices 0 to 62 as x, one per record, and their values
        // repeat the same 21-value run (121 up to 145) three times.
        val records3 = listOf(
                HeartRecord(0,121f),
                HeartRecord(1,125f),
                HeartRecord(2,122f),
                HeartRecord(3,123f),
                HeartRecord(4,124f),
                HeartRecord(5,131f),
                HeartRecord(6,132f),
                HeartRecord(7,124f),
                HeartRecord(8,138f),
                HeartRecord(9,132f),
                HeartRecord(10,140f),
                HeartRecord(11,148f),
                HeartRecord(12,142f),
                HeartRecord(13,131f),
                HeartRecord(14,132f),
                HeartRecord(15,136f),
                HeartRecord(16,138f),
                HeartRecord(17,141f),
                HeartRecord(18,135f),
                HeartRecord(19,139f),
                HeartRecord(20,145f),
                HeartRecord(21,121f),
                HeartRecord(22,125f),
                HeartRecord(23,122f),
                HeartRecord(24,123f),
                HeartRecord(25,124f),
                HeartRecord(26,131f),
                HeartRecord(27,132f),
                HeartRecord(28,124f),
                HeartRecord(29,138f),
                HeartRecord(30,132f),
                HeartRecord(31,140f),
                HeartRecord(32,148f),
                HeartRecord(33,142f),
                HeartRecord(34,131f),
                HeartRecord(35,132f),
                HeartRecord(36,136f),
                HeartRecord(37,138f),
                HeartRecord(38,141f),
                HeartRecord(39,135f),
                HeartRecord(40,139f),
                HeartRecord(41,145f),
                HeartRecord(42,121f),
                HeartRecord(43,125f),
                HeartRecord(44,122f),
                HeartRecord(45,123f),
                HeartRecord(46,124f),
                HeartRecord(47,131f),
                HeartRecord(48,132f),
                HeartRecord(49,124f),
                HeartRecord(50,138f),
                HeartRecord(51,132f),
                HeartRecord(52,140f),
                HeartRecord(53,148f),
                HeartRecord(54,142f),
                HeartRecord(55,131f),
                HeartRecord(56,132f),
                HeartRecord(57,136f),
                HeartRecord(58,138f),
                HeartRecord(59,141f),
                HeartRecord(60,135f),
                HeartRecord(61,139f),
                HeartRecord(62,145f)
        )
        // The third chart gets appendRecords rather than setData, the same call the click handler
        // uses to extend it.
        pointChartHelper.appendRecords(records3)
    }

}
