package com.lanbelor.bluetooth.presentation.weight;

import com.bm.lib.common.android.common.file.DateUtils;
import com.bm.lib.common.android.common.rx.SchedulerTransformers;
import com.bm.lib.common.android.data.entity.UniResult;
import com.github.mikephil.charting.data.Entry;
import com.lanbelor.bluetooth.api.dto.WeightBean;
import com.lanbelor.bluetooth.api.service.WeightService;
import com.lanbelor.bluetooth.presentation.view.weight.WeightChartView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import rx.functions.Func1;

/**
 * What the four weight-history presenters share: the records of the patient the tab is for (the
 * view's measure user id names it), newest day first. The months that have records go to the month
 * picker; the month picked (the view's year-month, yyyyMM) goes to the list as its title and the
 * chart of the tab's value (oldest first), followed by the month's records.
 */
final class WeightHistoryLoader {

    private WeightHistoryLoader() {
    }

    static void load(WeightService repository, WeightChartView view, Func1<WeightBean, Double> value) {
        repository.uniqueWeek(view.getMeasureUserId())
                .compose(SchedulerTransformers.<UniResult<WeightBean>>ioToMainThread())
                .map(result -> result != null && 1 == result.code && result.data != null
                        ? result.data : new ArrayList<WeightBean>())
                .subscribe(data -> show(view, data, value), error -> {
                    error.printStackTrace();
                    show(view, new ArrayList<WeightBean>(), value);
                });
    }

    private static void show(WeightChartView view, List<WeightBean> records, Func1<WeightBean, Double> value) {
        String month = view.getYearMonth();
        List<String> months = new ArrayList<>();
        List<Date> dates = new ArrayList<>();
        List<Object> monthRecords = new ArrayList<>();
        for (WeightBean record : records) {
            Date day = DateUtils.parseDate(record.date);
            String recordMonth = DateUtils.formatCompactYearMonth(day);
            if (recordMonth != null && !months.contains(recordMonth)) {
                months.add(recordMonth);
                dates.add(day);
            }
            if (month.equals(recordMonth)) {
                monthRecords.add(record);
            }
        }
        // the days come newest first, the records of one day in the order saved: a stable sort by
        // day gives the chart oldest first
        List<Object> oldestFirst = new ArrayList<>(monthRecords);
        Collections.sort(oldestFirst, (a, b) -> ((WeightBean) a).date.compareTo(((WeightBean) b).date));
        List<Entry> points = new ArrayList<>();
        for (Object record : oldestFirst) {
            points.add(new Entry(points.size(), value.call((WeightBean) record).floatValue()));
        }
        List<Object> chart = new ArrayList<>();
        chart.add(month.substring(0, 4) + "年" + month.substring(4) + "月");
        chart.add(points);
        view.setDates(dates);
        view.setChartData(chart);
        view.setStatsData(monthRecords);
    }
}
