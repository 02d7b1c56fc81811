package com.lanbelor.bm.presentation.presenter.setup;

import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.common.mapper.Mapper;
import com.bm.lib.common.android.common.mapper.UniResultMapper;
import com.bm.lib.common.android.common.rx.ErrorActions;
import com.bm.lib.common.android.common.rx.SchedulerTransformers;
import com.bm.lib.common.android.data.entity.Page;
import com.bm.lib.common.android.presentation.binder.ValueBinder;
import com.lanbelor.bm.data.entity.FirstRevenueTime;
import com.lanbelor.bm.data.repository.user.UserRepository;
import com.lanbelor.bm.domain.user.UserApi;
import com.lanbelor.bm.domain.model.Rating;
import com.lanbelor.bm.domain.model.Schedule;
import com.lanbelor.bm.presentation.model.IMeasurementModel;
import com.lanbelor.bm.presentation.model.IRecordModel;
import com.lanbelor.bm.presentation.model.converter.ServiceConverter;
import com.lanbelor.bm.presentation.model.impl.ScoreModel;
import com.lanbelor.bm.presentation.view.setup.StatisticsView;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

/**
 * Presenter for a StatisticsView. Attaching a view loads only the first revenue time; statistics
 * load only through refreshStatistics.
 */
@EBean
public class RevenueStatisticsPresenter extends ValueBinder<StatisticsView> {

    @Bean(UserRepository.class)
    protected UserApi repository;

    private List<Rating> statistics;
    @Bean(ServiceConverter.class)
    protected Mapper<Schedule, IRecordModel> statisticsConverter;

    @Override
    protected void onValueChanged(StatisticsView value) {
        attachView(value);
    }

    protected void attachView(StatisticsView view) {
        loadFirstRevenueTime();
    }

    /**
     * Two chained requests for the view's user and year-month: first the report, which is kept for
     * the summary row, then the first statement page. A missing response or non-1 code at either
     * stage ends the stream without error, so showItems is not called. Both stages carry loading
     * hooks, so onLoadStart and finishRefreshing can each fire twice.
     */
    public void refreshStatistics() {
        repository.getIncomeAndExpenditure(this.value.getUid(), this.value.getYearMonth())
                .filter(it -> it != null && 1 == it.code)
                .map(it -> it.data)
                .compose(SchedulerTransformers.ioToMainThread())
                .doOnSubscribe(() -> value.onLoadStart())
                .doOnTerminate(() -> value.finishRefreshing())
                .switchMap(it -> {
                    // Must be set before the statements arrive, because buildSummary reads it in
                    // the subscriber.
                    this.statistics = it;

                    return repository.listUserStatements(this.value.getUid(), this.value.getYearMonth(), new Page());
                })
                .filter(it -> it != null && 1 == it.code)
                .map(new UniResultMapper<Schedule, IRecordModel>(statisticsConverter)::map)
                .map(it -> it.data)
                .compose(SchedulerTransformers.ioToMainThread())
                .doOnSubscribe(() -> value.onLoadStart())
                .doOnTerminate(() -> value.finishRefreshing())
                .subscribe(it -> {
                    // The summary row comes first, followed by the statements
                    List data = new ArrayList<>();
                    data.add(buildSummary());
                    data.addAll(it);
                    value.showItems(data);
                }, ErrorActions.logError());
    }

    /**
     * The page comes from the view's index and size. An empty result is filtered out, so
     * showCategories never receives an empty list.
     */
    public void loadNextPage() {
        final Page next = com.bm.lib.common.android.utils.CommonUtils.getPage(value.getLoadedCount(), value.getPageLimit(), true);
        repository.listUserStatements(this.value.getUid(), this.value.getYearMonth(), next)
                .filter(it -> it != null && 1 == it.code)
                .map(new UniResultMapper<Schedule, IRecordModel>(statisticsConverter)::map)
                .map(it -> it.data)
                .filter(CommonUtils::isNotEmptyCollection)
                .compose(SchedulerTransformers.ioToMainThread())
                .doOnSubscribe(() -> value.onLoadStart())
                .doOnTerminate(() -> value.finishRefreshing())
                .subscribe(it -> value.showCategories(it), ErrorActions.logError());
    }

    /**
     * The total is the view's balance, unchanged. The expense comes from the entry with count 0
     * and the income from count 1, with score divided by 100; a score of 12345 gives 123.45.
     * Either stays 0 when no entry matches, and a later match overwrites an earlier one.
     */
    private IMeasurementModel buildSummary() {
        IMeasurementModel data = new ScoreModel();
        data.setTotal(this.value.getBalance());
        data.setExpense(0d);
        data.setIncome(0d);

        // Values arrive in cents
        for (int i = 0; i < this.statistics.size(); i++) {
            Rating it = this.statistics.get(i);
            if (it.count == 0) {
                data.setExpense(it.score / 100);
            } else if (1 == it.count) {
                data.setIncome(it.score / 100);
            }
        }

        return data;
    }

    /**
     * Falls back to a default FirstRevenueTime when the response is missing, not code 1, or empty.
     * showDates therefore gets a value unless the request itself fails.
     */
    private void loadFirstRevenueTime() {
        repository.getFirstRevenueTime(value.getUid())
                .filter(it -> it != null && 1 == it.code)
                .map(it -> it.data)
                .filter(CommonUtils::isNotEmptyCollection)
                .map(it -> it.get(0))
                .filter(it -> it != null)
                .firstOrDefault(new FirstRevenueTime())
                .map(FirstRevenueTime::afterThis)
                .compose(SchedulerTransformers.ioToMainThread())
                .subscribe(it -> value.showDates(it), ErrorActions.logError());
    }
}
