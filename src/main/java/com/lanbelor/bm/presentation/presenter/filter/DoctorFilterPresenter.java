/*
 * Supplies fixed filter options for a doctor search view from four constant string arrays. Binding
 * a view calls its loadProperties, which is left to call the four load methods. Each load method
 * emits the indices of one array and builds one IdTitleModelImpl per index, with the index as a
 * string id and the array entry as the title. It collects them into a single list in index order
 * and delivers it to the matching show method; errors are logged.
 */
package com.lanbelor.bm.presentation.presenter.filter;

import com.bm.lib.common.android.common.rx.ErrorActions;
import com.bm.lib.common.android.common.rx.SchedulerTransformers;
import com.bm.lib.common.android.presentation.binder.ValueBinder;
import com.lanbelor.bm.presentation.model.impl.IdTitleModelImpl;
import com.lanbelor.bm.presentation.view.common.ServicePropertyView;

import java.util.List;

import org.androidannotations.annotations.EBean;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

@EBean
public class DoctorFilterPresenter extends ValueBinder<ServicePropertyView> {
    /**
     * Each weekday label has a newline between its two characters, so it renders as two stacked
     * lines. Index 0 is the no-limit option, and indexes 1 to 7 follow the array order.
     */
    private final static String[] weekdays = {"不\n限", "周\n一", "周\n二", "周\n三", "周\n四", "周\n五", "周\n六", "周\n日"};
    /**
     * Index 0 of titles, levels and departments is the all option. The arrays are indexed by the
     * keys each load method emits, so an array's length must cover those keys.
     */
    private final static String[] titles = {"全部", "主任医师", "副主任医师", "主治医师"};
    private final static String[] levels = {"全部", "三级甲等"};
    private final static String[] departments = {"全部", "心血管外科", "心血管内科", "小儿心外科"};

    @Override
    protected void onValueChanged(ServicePropertyView value) {
        bindView(value);
    }

    protected void bindView(ServicePropertyView view) {
        value.loadProperties();
    }

    public void loadWeekdays() {
        Observable
                .just(0, 1, 2, 3, 4, 5, 6, 7)
                .map(new Func1<Integer, IdTitleModelImpl>() {
                    @Override
                    public IdTitleModelImpl call(Integer key) {
                        final IdTitleModelImpl model = new IdTitleModelImpl();
                        // Example: key 2 gives id "2" and title weekdays[2], the Tuesday label.
                        model.setId(String.valueOf(key));
                        model.setTitle(weekdays[key]);
                        return model;
                    }
                })
                .toList()
                .compose(SchedulerTransformers.<List<IdTitleModelImpl>>ioToMainThread())
                .subscribe(new Action1<List<IdTitleModelImpl>>() {
                    @Override
                    public void call(List<IdTitleModelImpl> items) {
                        value.showWeekDays(items);
                    }
                }, ErrorActions.logError());
    }

    public void loadTitles() {
        Observable
                .just(0, 1, 2, 3)
                .map(new Func1<Integer, IdTitleModelImpl>() {
                    @Override
                    public IdTitleModelImpl call(Integer key) {
                        final IdTitleModelImpl model = new IdTitleModelImpl();
                        model.setId(String.valueOf(key));
                        model.setTitle(titles[key]);
                        return model;
                    }
                })
                .toList()
                .compose(SchedulerTransformers.<List<IdTitleModelImpl>>ioToMainThread())
                .subscribe(new Action1<List<IdTitleModelImpl>>() {
                    @Override
                    public void call(List<IdTitleModelImpl> items) {
                        value.showDoctorTitles(items);
                    }
                }, ErrorActions.logError());
    }

    public void loadLevels() {
        Observable
                .just(0, 1)
                .map(new Func1<Integer, IdTitleModelImpl>() {
                    @Override
                    public IdTitleModelImpl call(Integer key) {
                        final IdTitleModelImpl model = new IdTitleModelImpl();
                        model.setId(String.valueOf(key));
                        model.setTitle(levels[key]);
                        return model;
                    }
                })
                .toList()
                .compose(SchedulerTransformers.<List<IdTitleModelImpl>>ioToMainThread())
                .subscribe(new Action1<List<IdTitleModelImpl>>() {
                    @Override
                    public void call(List<IdTitleModelImpl> items) {
                        value.showHospitalLevels(items);
                    }
                }, ErrorActions.logError());
    }

    public void loadDepartments() {
        Observable
                .just(0, 1, 2, 3)
                .map(new Func1<Integer, IdTitleModelImpl>() {
                    @Override
                    public IdTitleModelImpl call(Integer key) {
                        final IdTitleModelImpl model = new IdTitleModelImpl();
                        model.setId(String.valueOf(key));
                        model.setTitle(departments[key]);
                        return model;
                    }
                })
                .toList()
                .compose(SchedulerTransformers.<List<IdTitleModelImpl>>ioToMainThread())
                .subscribe(new Action1<List<IdTitleModelImpl>>() {
                    @Override
                    public void call(List<IdTitleModelImpl> items) {
                        value.showDepartments(items);
                    }
                }, ErrorActions.logError());
    }
}
