/*
 * Pages the bound RefreshableListView's weight records and handles deleting them. Binding a view
 * triggers a reload. loadPage works out the page number from how many items the view already
 * holds, fetches that page for the view's measure user id, converts it through modelMapper, and
 * then adds it to or replaces the view's items. deleteWeight removes an item by index only after
 * the repository confirms the delete.
 */
package com.lanbelor.bluetooth.presentation.weight;

import com.bm.lib.common.android.common.mapper.Mapper;
import com.bm.lib.common.android.common.rx.SchedulerTransformers;
import com.bm.lib.common.android.data.entity.Page;
import com.bm.lib.common.android.data.entity.UniResult;
import com.bm.lib.common.android.presentation.binder.ValueBinder;
import com.lanbelor.bluetooth.api.dto.WeightBean;
import com.lanbelor.bluetooth.api.service.WeightService;
import com.lanbelor.bluetooth.data.repository.WeightRepository;
import com.lanbelor.bluetooth.presentation.model.IWeightModel;
import com.lanbelor.bluetooth.presentation.model.converter.WeightConverter;
import com.lanbelor.bluetooth.presentation.view.weight.RefreshableListView;

import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

import rx.Observable;

@EBean
public class WeightListPresenter extends ValueBinder<RefreshableListView> {

    private static final int PAGE_SIZE = 20;

    @Bean(WeightRepository.class)
    protected WeightService repository;

    @Bean(WeightConverter.class)
    protected Mapper<WeightBean, IWeightModel> modelMapper;

    @Override
    protected void onValueChanged(RefreshableListView view) {
        value.reload();
    }

    public void loadPage(boolean isLoadMore) {

        // Next page after the loaded items when loading more, otherwise the first page
        final int shown = value.getLoadedCount();
        // Runs synchronously through toBlocking. Integer division truncates before Math.ceil sees
        // the value, so 30 shown gives 30 / 20 = 1 and page 2, 40 shown gives page 3, and a
        // refresh always asks for page 1.
        Page measure = Observable.just(shown)
                .map(size -> isLoadMore ? (int) Math.ceil(size / WeightListPresenter.PAGE_SIZE) + 1 : 1)
                .map(page -> new Page(page, WeightListPresenter.PAGE_SIZE))
                .toBlocking().firstOrDefault(new Page());

        // Only results with code 1 pass. The view's measure user id is the first argument of the
        // page query.
        Observable<List<IWeightModel>> modelStream = repository.page(value.getMeasureUserId(), measure)
                .compose(SchedulerTransformers.<UniResult<WeightBean>>ioToMainThread())
                .filter(r -> r != null && 1 == r.code)
                .map(r -> r.data)
                .map(PagedModelListMapper.of(this.modelMapper));
        // doOnTerminate ends the view's refreshing on success and on error. It also fires when the
        // filter dropped a result whose code was not 1, and in that case no items change.
        modelStream.doOnTerminate(RefreshAction.of(value))
                .subscribe(models -> {
                    if (models != null) {
                        // After deletions the shown count is no multiple of PAGE_SIZE: with 30 shown,
                        // page 2 is asked again and its first 10 records, already shown, are skipped.
                        int skip = isLoadMore ? Math.min(shown % PAGE_SIZE, models.size()) : 0;
                        value.setItems(models.subList(skip, models.size()), isLoadMore);
                        // Set to true only when the page came back full with 20 or more models; a
                        // shorter page sets it to false.
                        value.refreshingProperty().set(models.size() >= PAGE_SIZE);
                    }

                }, Throwable::printStackTrace);
    }

    /**
     * index is the view position removed once the delete returns code 1. A null result is dropped,
     * so neither message appears, and a thrown error is only printed.
     */
    public void deleteWeight(String measureId, int index) {
        repository.delete(measureId)
                .compose(SchedulerTransformers.<UniResult<Object>>ioToMainThread())
                .filter(res -> res != null)
                .subscribe(res -> {
                    if (1 == res.code) {
                        value.removeItem(index);
                        value.showError("删除成功");
                    } else {
                        value.showError("删除失败");
                    }
                }, Throwable::printStackTrace);
    }

    public void showWeight(IWeightModel model) {
        value.addItem(model);
    }

    public void confirmDelete(IWeightModel model, int index) {
        value.confirmDelete(model, index);
    }
}
