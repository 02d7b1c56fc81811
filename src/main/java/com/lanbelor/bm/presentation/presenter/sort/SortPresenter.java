/*
 * Gives the bound comprehensive view a fixed list of three sort options each time a view is bound.
 */
package com.lanbelor.bm.presentation.presenter.sort;

import com.bm.lib.common.android.presentation.binder.ValueBinder;
import com.lanbelor.bm.presentation.model.impl.IdName;
import com.lanbelor.bm.presentation.view.comprehensive.ComprehensiveView;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EBean;

@EBean
public class SortPresenter extends ValueBinder<ComprehensiveView> {
    @Override
    protected void onValueChanged(ComprehensiveView value) {
        bindView(value);
    }

    protected void bindView(ComprehensiveView view) {
        loadSortOptions();
    }

    private void loadSortOptions() {
        // Ids 0, 1 and 2 follow the listed order: overall rating high to low, price high to low,
        // then price low to high.
        final List<IdName> items = new ArrayList<>();
        items.add(new IdName("0", "综合评分由高到低"));
        items.add(new IdName("1", "价格由高到低"));
        items.add(new IdName("2", "价格由低到高"));
        value.showItems(items);
    }
}
