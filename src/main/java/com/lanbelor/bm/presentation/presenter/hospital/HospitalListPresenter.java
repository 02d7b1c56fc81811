/*
 * Loads a list of recommended doctors and treatment centers for the bound ItemListView. Binding
 * calls the view's refresh. loadHospitals requests recommendations, keeps responses with code 1,
 * maps them through hospitalListModel and passes the list to setItems.
 */
package com.lanbelor.bm.presentation.presenter.hospital;

import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.common.mapper.Mapper;
import com.bm.lib.common.android.common.mapper.UniResultMapper;
import com.bm.lib.common.android.common.rx.ErrorActions;
import com.bm.lib.common.android.common.rx.SchedulerTransformers;
import com.bm.lib.common.android.data.entity.Page;
import com.bm.lib.common.android.data.entity.UniResult;
import com.bm.lib.common.android.presentation.binder.ValueBinder;
import com.lanbelor.bm.data.recommendation.RecommendationDataRepository;
import com.lanbelor.bm.domain.hospital.HospitalApi;
import com.lanbelor.bm.presentation.model.converter.composite.DoctorAndTreatCenterMapper;
import com.lanbelor.bm.presentation.view.hospital.ItemListView;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

import rx.Observable;

@EBean
public class HospitalListPresenter extends ValueBinder {

    /**
     * Provides recommendDoctorAndTreatCenter; the annotation supplies RecommendationDataRepository
     * as the HospitalApi.
     */
    @Bean(RecommendationDataRepository.class)
    protected HospitalApi repository;

    /**
     * Typed Object to Object, so the list items reach setItems without a fixed model type.
     */
    @Bean(DoctorAndTreatCenterMapper.class)
    protected Mapper<Object, Object> hospitalListModel;

    @Override
    protected void onValueChanged(Object value) {
        bindListView((ItemListView) value);
    }

    protected void bindListView(ItemListView value2) {
        ((ItemListView) value).refresh();
    }

    public void loadHospitals() {
        // A new default Page is used on every call, so repeated loads ask for the same page.
        Observable<UniResult<Object>> pager = repository.recommendDoctorAndTreatCenter(new Page())
                .filter(x -> x != null && 1 == x.code)
                .map(PageResultMapper.of(new UniResultMapper<>(hospitalListModel)));

        // If nothing passes the code or isNotEmptyCollection filters, firstOrDefault emits an
        // empty ArrayList and setItems receives it. An error is only logged.
        pager.map(result -> result.data)
                .filter(CommonUtils::isNotEmptyCollection)
                .firstOrDefault(new ArrayList<>())
                .compose(SchedulerTransformers.ioToMainThread())
                .subscribe(hospitals -> ((ItemListView) value).setItems(hospitals), ErrorActions.logError());
    }
}
