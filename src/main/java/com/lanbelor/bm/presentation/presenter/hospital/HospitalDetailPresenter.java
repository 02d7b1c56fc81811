/*
 * Fetches hospital records for the bound view's hospital id and shows one of them. Binding only
 * asks the view to load. The presenter's loadDetail then requests by id, keeps responses with code
 * 1, converts each HospitalDto with hospitalModel and calls showHospital.
 */
package com.lanbelor.bm.presentation.presenter.hospital;

import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.common.mapper.Mapper;
import com.bm.lib.common.android.common.mapper.UniResultMapper;
import com.bm.lib.common.android.common.rx.ErrorActions;
import com.bm.lib.common.android.common.rx.SchedulerTransformers;
import com.bm.lib.common.android.data.entity.UniResult;
import com.bm.lib.common.android.presentation.binder.ValueBinder;
import com.lanbelor.bm.data.department.DepartmentRepositoryImpl;
import com.lanbelor.bm.domain.repository.record.RecordRepository;
import com.lanbelor.bm.domain.model.hospital.HospitalDto;
import com.lanbelor.bm.presentation.model.IHospitalModel;
import com.lanbelor.bm.presentation.model.converter.HospitalConverter;
import com.lanbelor.bm.presentation.view.hospital.HospitalView;

import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

import rx.Observable;

/**
 * Presenter that looks up hospital records by the view's hospital id and shows only the first
 * match.
 */
@EBean
public class HospitalDetailPresenter extends ValueBinder {

    /**
     * Provides getHospital; the annotation supplies DepartmentRepositoryImpl as the
     * RecordRepository.
     */
    @Bean(DepartmentRepositoryImpl.class)
    protected RecordRepository repository;

    /**
     * Converts HospitalDto into IHospitalModel. Each loadDetail wraps it in a new UniResultMapper.
     */
    @Bean(HospitalConverter.class)
    protected Mapper<HospitalDto, IHospitalModel> hospitalModel;

    @Override
    protected void onValueChanged(Object value1) {
        bindDetailView((HospitalView) value1);
    }

    /**
     * Binding only calls the view's loadDetail; the request itself starts in the presenter's
     * loadDetail.
     */
    protected void bindDetailView(HospitalView hospitalView) {
        ((HospitalView) value).loadDetail();
    }

    public void loadDetail() {
        // The hospital id is read when loadDetail runs, not when the view is bound.
        Observable<UniResult<IHospitalModel>> pager = repository.getHospital(((HospitalView) value).getHospitalId())
                .filter(x -> x != null && 1 == x.code)
                .map(HospitalResultMapper.of(new UniResultMapper<>(hospitalModel)));

        // There is no firstOrDefault here. For data [A, B], showHospital gets A. A list rejected
        // by isNotEmptyCollection, or a response filtered out by code, leaves showHospital
        // uncalled. The filter runs before list.get(0), which keeps get(0) off an empty list.
        pager.map(result -> result.data)
                .filter(CommonUtils::isNotEmptyCollection)
                .map(list -> list.get(0))
                .compose(SchedulerTransformers.ioToMainThread())
                .subscribe(hospital -> ((HospitalView) value).showHospital(hospital), ErrorActions.logError());
    }
}
