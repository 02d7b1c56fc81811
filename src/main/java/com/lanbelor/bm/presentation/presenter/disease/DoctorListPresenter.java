/*
 * Loads pages of doctors for a DiseaseSearchView bound to this presenter and passes each mapped
 * page to the view. Binding the view calls its reload. loadDoctors builds a Page from the view's
 * loaded count, page limit and refresh flag, then queries the repository with the view's keyword
 * and filter data. It keeps responses whose code is 1 and converts their data with the
 * DoctorDto-to-IDoctorModel mapper. All state flows through the view held in value, which must be
 * bound before loading.
 */
package com.lanbelor.bm.presentation.presenter.disease;

import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.common.mapper.Mapper;
import com.bm.lib.common.android.common.mapper.UniResultMapper;
import com.bm.lib.common.android.common.rx.ErrorActions;
import com.bm.lib.common.android.common.rx.SchedulerTransformers;
import com.bm.lib.common.android.data.entity.Page;
import com.bm.lib.common.android.data.entity.UniResult;
import com.bm.lib.common.android.presentation.binder.ValueBinder;
import com.lanbelor.bm.data.disease.DiseaseRepositoryImpl;
import com.lanbelor.bm.domain.repository.disease.DiseaseRepository;
import com.lanbelor.bm.domain.model.DoctorDto;
import com.lanbelor.bm.presentation.model.IDoctorModel;
import com.lanbelor.bm.presentation.model.converter.DoctorConverter;
import com.lanbelor.bm.presentation.view.disease.DiseaseSearchView;

import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

@EBean
public class DoctorListPresenter extends ValueBinder {

    @Bean(DiseaseRepositoryImpl.class)
    protected DiseaseRepository repository;
    @Bean(DoctorConverter.class)
    protected Mapper<DoctorDto, IDoctorModel> mapper;

    @Override
    protected void onValueChanged(Object view) {
        // Any bound object that is not a DiseaseSearchView throws ClassCastException here.
        onViewReady((DiseaseSearchView) view);
    }

    protected void onViewReady(DiseaseSearchView view) {
        ((DiseaseSearchView) value).reload();
    }

    /**
     * There is no empty filter or default here, so a dropped response means showDiseases is never
     * called, and each surviving response, empty or not, is shown. The later doOnSubscribe fires
     * first in RxJava 1, so finishRefreshing precedes onLoadStart.
     */
    public void loadDoctors(final boolean isRefresh) {
        // getPage belongs to a different CommonUtils than the imported one, hence the full name.
        final Page page = com.bm.lib.common.android.utils.CommonUtils.getPage(((DiseaseSearchView) value).getLoadedCount(),
                ((DiseaseSearchView) value).getPageLimit(), isRefresh);

        // onLoadStart and finishRefreshing run at subscription, before any result arrives.
        repository
                .loadDoctors(((DiseaseSearchView) value).getKeyword(), ((DiseaseSearchView) value).getFilterData(), page)
                .filter(it -> it != null && 1 == it.code)
                .map(DoctorResultMapper.of(new UniResultMapper<>(mapper)))
                .map(it -> ((UniResult) it).data)
                .compose(SchedulerTransformers.ioToMainThread())
                .doOnSubscribe(() -> ((DiseaseSearchView) value).onLoadStart())
                .doOnSubscribe(() -> ((DiseaseSearchView) value).finishRefreshing())
                .subscribe(it -> ((DiseaseSearchView) value).showDiseases((List) CommonUtils.cast((Object) it), isRefresh),
                        ErrorActions.logError());
    }
}
