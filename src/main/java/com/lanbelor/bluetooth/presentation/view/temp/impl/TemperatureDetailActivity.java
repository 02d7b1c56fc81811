/*
 * Shows one calendar day of temperature records as a line chart. The chosen day lives in the day
 * field. setupViews gives the presenter the anonymous listView, wires the date button to a picker
 * that changes the day and reloads, and then loads once. reload writes the day on the button and
 * asks the presenter for the span from that day's midnight to one millisecond before the next. The
 * presenter answers through listView, which forwards to this activity, and showTemperatureList
 * plots each record at its hour of the day.
 */
package com.lanbelor.bluetooth.presentation.view.temp.impl;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.widget.Button;

import com.bm.lib.common.android.presentation.ui.BaseActivity;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.LineData;
import com.lanbelor.bluetooth.R;
import com.lanbelor.bluetooth.presentation.model.ITemperatureModel;
import com.lanbelor.bluetooth.presentation.temperature.TemperatureHistoryPresenter;
import com.lanbelor.bluetooth.presentation.view.temp.TempListView;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Temperature records of one day as a chart; the button picks the day.
 */
@EActivity
public class TemperatureDetailActivity extends BaseActivity {

    @Bean
    protected TemperatureHistoryPresenter presenter;

    @ViewById(resName = "mChart")
    protected LineChart chart;

    @ViewById(resName = "selectTime")
    protected Button selectTimeButton;

    /**
     * The chosen day, starting as now. Only its year, month and day matter, because reload clears
     * the time fields on a copy.
     */
    private final Calendar day = Calendar.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bluetoothtemp_new);
    }

    /** The presenter's view (Activity.getTitle is final, so the activity cannot be the view itself). */
    private final TempListView listView = new TempListView() {
        @Override
        public void showTemperatureList(List<ITemperatureModel> tempList) {
            TemperatureDetailActivity.this.showTemperatureList(tempList);
        }

        @Override
        public void reload() {
            TemperatureDetailActivity.this.reload();
        }

        @Override
        public String getTitle() {
            return deviceName();
        }
    };

    protected void setupViews() {
        // The view is set before the first reload, so the answer to loadHistory has a view to go
        // to.
        presenter.setValue(listView);
        // The picker opens on the currently chosen day. Month is zero-based in both Calendar and
        // the picker callback, so it passes through unchanged.
        selectTimeButton.setOnClickListener(v -> new DatePickerDialog(this, (picker, year, month, dayOfMonth) -> {
            day.set(year, month, dayOfMonth);
            reload();
        }, day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH)).show());
        reload();
    }

    public void showTemperatureList(List<ITemperatureModel> tempList) {
        List<Entry> entries = new ArrayList<>();
        for (ITemperatureModel model : tempList) {
            Calendar time = Calendar.getInstance();
            time.setTimeInMillis(model.getStartTimeProperty().get());
            // The x value is the hour of day as a fraction: 14:45 gives 14 + 45/60 = 14.75. A
            // day's points therefore lie from 0 to just under 24, and seconds are dropped.
            float hour = time.get(Calendar.HOUR_OF_DAY) + time.get(Calendar.MINUTE) / 60f;
            entries.add(new Entry(hour, model.getTemperatureProperty().get().floatValue()));
        }
        chart.setData(new LineData(new LineDataSet(entries, getString(R.string.app_name))));
        // invalidate makes the chart redraw with the data set just given.
        chart.invalidate();
    }

    /** Loads the chosen day's records. */
    public void reload() {
        selectTimeButton.setText(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(day.getTime()));
        // The clone keeps the day field itself untouched while its time fields are cleared to
        // midnight.
        Calendar from = (Calendar) day.clone();
        from.set(Calendar.HOUR_OF_DAY, 0);
        from.set(Calendar.MINUTE, 0);
        from.set(Calendar.SECOND, 0);
        from.set(Calendar.MILLISECOND, 0);
        Calendar to = (Calendar) from.clone();
        to.add(Calendar.DAY_OF_MONTH, 1);
        // For a day D, from is D at 00:00:00.000 and to is D+1 at the same time. The end passed is
        // to minus 1 ms, which is D at 23:59:59.999. Adding one DAY_OF_MONTH rolls over month and
        // year ends.
        presenter.loadHistory(from.getTimeInMillis(), to.getTimeInMillis() - 1);
    }

    /** Records are kept under the connected device's name. */
    protected String deviceName() {
        // Returns null when there is no data strategy, and getTitle then passes that null on.
        return com.lanbelor.bluetooth.BluetoothPluginManager.getInstance(this).getDataStrategy() != null
                ? com.lanbelor.bluetooth.BluetoothPluginManager.getInstance(this).getDataStrategy().getDeviceName() : null;
    }

    @Override
    public String onPageTitle() {
        return "体温记录";
    }
}
