/*
 * Searches hospitals by name and reports the results to the bound HospitalListCallback. Binding
 * calls the callback's pull. search sends the name and the callback's type, keeps responses with
 * code 1, converts each HospitalDto through hospitalModel and delivers the list through onData.
 */
package com.lanbelor.bm.presentation.presenter.hospital;

import com.bm.lib.common.android.common.mapper.Mapper;
import com.bm.lib.common.android.common.mapper.UniResultMapper;
import com.bm.lib.common.android.common.rx.SchedulerTransformers;
import com.bm.lib.common.android.data.entity.UniResult;
import com.bm.lib.common.android.presentation.binder.ValueBinder;
import com.lanbelor.bm.data.recommendation.RecommendationDataRepository;
import com.lanbelor.bm.domain.hospital.HospitalApi;
import com.lanbelor.bm.domain.model.hospital.HospitalDto;
import com.lanbelor.bm.presentation.model.IHospitalModel;
import com.lanbelor.bm.presentation.model.converter.HospitalConverter;
import com.lanbelor.bm.presentation.view.hospital.HospitalListCallback;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

import rx.Observable;

@EBean
public class HospitalSearchPresenter extends ValueBinder {

    /**
     * Provides recommendHospital; the annotation supplies RecommendationDataRepository as the
     * HospitalApi.
     */
    @Bean(RecommendationDataRepository.class)
    protected HospitalApi repository;

    /**
     * Converts HospitalDto into IHospitalModel, wrapped in a new UniResultMapper on every search.
     */
    @Bean(HospitalConverter.class)
    protected Mapper<HospitalDto, IHospitalModel> hospitalModel;

    @Override
    protected void onValueChanged(Object value1) {
        bindSearchView((HospitalListCallback) value1);
    }

    protected void bindSearchView(HospitalListCallback value2) {
        ((HospitalListCallback) value).pull();
    }

    /**
     * The name is passed on unchanged; no blank check happens here, unlike the department load.
     */
    public void search(String name) {
        Observable<UniResult<IHospitalModel>> pager = repository.recommendHospital(name, ((HospitalListCallback) value).type())
                .filter(x -> x != null && 1 == x.code)
                .map(DepartmentResultMapper.of(new UniResultMapper<>(hospitalModel)));

        // Only null data is dropped, so an empty list from a successful response is delivered as
        // is, and a failed code gives one empty list. Errors go to Throwable::printStackTrace instead of
        // ErrorActions.logError.
        pager.map(result -> result.data)
                .filter(x -> x != null)
                .firstOrDefault(new ArrayList<>())
                .compose(SchedulerTransformers.ioToMainThread())
                .subscribe(hospitals -> ((HospitalListCallback) value).onData(hospitals), Throwable::printStackTrace);
    }
}
