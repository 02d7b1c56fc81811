/*
 * Draws a List of chart points as a single line chart in its own row layout. handles claims any
 * List, findViews fetches the chart once per holder, and bind wraps the list in one labelled data
 * set and redraws it.
 */
package com.lanbelor.bluetooth.adapter2;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.presentation.adapter.base.BaseViewHolder;
import com.bm.lib.common.android.presentation.adapter.base.Bindable;
import com.bm.lib.common.android.presentation.adapter.delegate.SingleTypeDelegate;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.LineData;
import com.lanbelor.bluetooth.R;

import java.util.List;

public class WeightChangeHeaderItem extends SingleTypeDelegate {
    private WeightChangeHeaderItem(int layoutId) {
        super(layoutId);
    }

    /**
     * This is the only way to get an instance, because the constructor is private.
     */
    public static WeightChangeHeaderItem create(int layoutId) {
        return new WeightChangeHeaderItem(layoutId);
    }

    @Override
    public boolean handles(Object item) {
        // the month's chart points (the history presenters put them after the title)
        return item instanceof List;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.list_item_weightchange_header;
    }

    @Override
    protected RecyclerView.ViewHolder newHolder(View v) {
        return new HeaderHolder(v);
    }

    /**
     * Draws the month's points on the layout's chart.
     */
    private class HeaderHolder extends BaseViewHolder implements Bindable<Object> {
        private LineChart chart;

        public HeaderHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void findViews(View itemView) {
            // The view must be a LineChart, or this cast fails when the holder is built. The
            // lookup happens once here rather than on every bind.
            chart = (LineChart) itemView.findViewById(R.id.chart);
            chart.setDescription(null);
        }

        @Override
        public void bind(Object item) {
            // Because handles accepts any List, this unchecked cast relies on the elements being
            // Entry objects. A fresh data set with a fixed label replaces the previous data.
            // invalidate makes the chart redraw with it.
            chart.setData(new LineData(new LineDataSet(CommonUtils.<List<Entry>>cast(item), "体重")));
            chart.invalidate();
        }

    }
}
