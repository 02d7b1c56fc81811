/*
 * Loads the index advertisement from the content repository, converts its first entry to an
 * IContactModel and hands it to the bound view. Binding a view calls that view's refresh, and the
 * subscription from the latest loadData is kept so unsubscribe can cancel it.
 */
package com.lanbelor.bm.presentation.presenter.main;

import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.common.mapper.Mapper;
import com.bm.lib.common.android.common.mapper.UniResultMapper;
import com.bm.lib.common.android.common.rx.ErrorActions;
import com.bm.lib.common.android.common.rx.SchedulerTransformers;
import com.bm.lib.common.android.presentation.binder.ValueBinder;
import com.lanbelor.bm.data.repository3.AdvertisementRepository;
import com.lanbelor.bm.domain.model.Location2;
import com.lanbelor.bm.domain.repository.ContentRepository;
import com.lanbelor.bm.presentation.model.IContactModel;
import com.lanbelor.bm.presentation.model.converter.ItemConverter;
import com.lanbelor.bm.presentation.view.main.MainView;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

import rx.Subscription;

@EBean
public class MainPresenter extends ValueBinder<MainView> {
    @Bean(AdvertisementRepository.class)
    protected ContentRepository useCase;
    @Bean(ItemConverter.class)
    protected Mapper<Location2, IContactModel> model;

    /**
     * Each loadData call overwrites this, so unsubscribe acts on the most recent request.
     */
    private Subscription subscription;

    @Override
    protected void onValueChanged(MainView value) {
        attachView(value);
    }

    /**
     * Asks the bound view to refresh whenever a new view is bound.
     */
    protected void attachView(MainView view) {
        value.refresh();
    }

    public void loadData() {
        // Only results with code 1 pass; they are converted by a MainResultMapper that wraps a
        // UniResultMapper built on the model mapper. An empty data list or a null first item ends
        // the stream without calling showModel, and errors are logged by ErrorActions.logError.
        subscription = useCase.getIndexAdvertisement()
                .filter(r -> r != null && 1 == r.code)
                .map(MainResultMapper.create(new UniResultMapper<>(model)))
                .map(r -> r.data)
                .filter(CommonUtils::isNotEmptyCollection)
                .map(r -> r.get(0))
                .filter(r -> r!=null)
                .compose(SchedulerTransformers.ioToMainThread())
                .subscribe(r -> value.showModel(r), ErrorActions.logError());
    }

    public void unsubscribe() {
        // Uses the unsubscribe helper of the utils CommonUtils, a different class from the
        // imported file CommonUtils.
        com.bm.lib.common.android.utils.CommonUtils.unsubscribe(subscription);
    }
}
