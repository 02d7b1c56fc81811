/*
 * Presenter for a paged list of heart-rate records: it fetches pages from a HeartRateService,
 * converts each DTO list to models with HeartRateListMapper and hands them to the bound
 * HeartListView. The view also supplies the user id, the shown count and the refreshing state.
 * Binding a view triggers reload on it. deleteRecord removes one record, while showRecord and
 * confirmDelete only forward to the view.
 */
package com.lanbelor.bluetooth.presentation.presenter.heart;

import com.bm.lib.common.android.common.mapper.Mapper;
import com.bm.lib.common.android.common.rx.SchedulerTransformers;
import com.bm.lib.common.android.data.entity.Page;
import com.bm.lib.common.android.presentation.binder.ValueBinder;
import com.lanbelor.bluetooth.api.dto.HeartRateDto;
import com.lanbelor.bluetooth.api.service.HeartRateService;
import com.lanbelor.bluetooth.data.repository.HeartRateRepository;
import com.lanbelor.bluetooth.presentation.model.IHeartRateModel;
import com.lanbelor.bluetooth.presentation.model.converter.HeartRateConverter;
import com.lanbelor.bluetooth.presentation.view.heart.HeartListView;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

import rx.Observable;

@EBean
public class HeartListPresenter extends ValueBinder {

    @Bean(HeartRateRepository.class)
    protected HeartRateService recordRepository;

    @Bean(HeartRateConverter.class)
    protected Mapper<HeartRateDto, IHeartRateModel> recordConverter;

    private final static int PAGE_SIZE = 20;

    @Override
    protected void onValueChanged(Object o) {
        attachView((HeartListView) o);
    }

    /**
     * Every bind puts the view in its first-loading state and reloads it.
     */
    protected void attachView(HeartListView view) {
        ((HeartListView) value).showLoading();
        ((HeartListView) value).reload();
    }

    public void loadRecords(final boolean loadMore) {
        // when loading more, the next page index follows from the count already shown; otherwise start at page 1
        final int shown = ((HeartListView) value).getLoadedCount();
        // With loadMore true, 0 shown gives page 1 and 20 shown gives page 2. With 45 shown,
        // integer division gives 45 / 20 = 2, so page 3 is requested and 5 records are skipped.
        // With loadMore false the page is always 1. toBlocking yields the value at once because
        // just emits synchronously.
        final Page page =
                Observable.just(shown)
                        .map(pageNo -> loadMore ? ((int) Math.ceil(pageNo / PAGE_SIZE) + 1) : 1)
                        .map(integer -> new Page(integer, PAGE_SIZE))
                        .toBlocking()
                        .firstOrDefault(new Page());
        // A null result or any code other than 1 is filtered out, so nothing is shown, yet
        // FinishRefreshingAction still runs on termination; errors are only printed.
        recordRepository.page(((HeartListView) value).getMeasureUserId(), page)
                .compose(SchedulerTransformers.ioToMainThread())
                .filter(heartRateDtoUniResult -> (heartRateDtoUniResult != null && 1 == heartRateDtoUniResult.code))
                .map(heartRateDtoUniResult -> heartRateDtoUniResult.data)
                .map(HeartRateListMapper.create(recordConverter))
                .doOnTerminate(FinishRefreshingAction.create((HeartListView) value))
                .subscribe(heartRateModels -> {
                    // A null list shows nothing and leaves the refreshing state unchanged. The
                    // refreshing state uses the size before skipping: a full page of 20 sets it
                    // true, and fewer records set it false.
                    if (heartRateModels != null) {
                        // After deletions the shown count is no multiple of PAGE_SIZE: with 30 shown,
                        // page 2 is asked again and its first 10 records, already shown, are skipped.
                        int skip = loadMore ? Math.min(shown % PAGE_SIZE, heartRateModels.size()) : 0;
                        ((HeartListView) value).showModels(heartRateModels.subList(skip, heartRateModels.size()), loadMore);
                        ((HeartListView) value).getRefreshingState().set(heartRateModels.size() >= PAGE_SIZE);
                    }
                }, Throwable::printStackTrace);
    }

    /**
     * Null results are dropped and show no status. Code 1 calls removeItem with the given
     * position.
     */
    public void deleteRecord(String recordId, final int position) {
        recordRepository.delete(recordId)
                .compose(SchedulerTransformers.ioToMainThread())
                .filter(result -> result != null)
                .subscribe(uniResult -> {
                    // Any code other than 1 keeps the item and only shows the failure status.
                    if (1 == uniResult.code) {
                        ((HeartListView) value).removeItem(position);
                        ((HeartListView) value).showStatus("删除成功");
                    } else {
                        ((HeartListView) value).showStatus("删除失败");
                    }
                }, Throwable::printStackTrace);
    }

    public void showRecord(IHeartRateModel model) {
        ((HeartListView) value).showModel(model);
    }

    /**
     * Only asks the view to confirm; no repository call is made here.
     */
    public void confirmDelete(IHeartRateModel model, int position) {
        ((HeartListView) value).confirmDelete(model, position);
    }
}
