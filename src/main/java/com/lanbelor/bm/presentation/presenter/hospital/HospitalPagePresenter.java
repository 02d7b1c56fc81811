/*
 * Loads recommended doctors and treatment centers in pages for the bound PagedItemView. Binding
 * calls the view's reload. loadHospitals builds a Page from the view's loaded count and page
 * limit, requests recommendations, keeps responses with code 1, maps them through pageModel and
 * shows the list. The refresh indicator is then cleared.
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
import com.lanbelor.bm.domain.model.hospital.HospitalDto;
import com.lanbelor.bm.presentation.model.IHospitalModel;
import com.lanbelor.bm.presentation.model.converter.composite.DoctorAndTreatCenterMapper;
import com.lanbelor.bm.presentation.model.converter.HospitalConverter;
import com.lanbelor.bm.presentation.view.hospital.PagedItemView;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

import rx.Observable;

@EBean
public class HospitalPagePresenter extends ValueBinder {

    /**
     * Provides recommendDoctorAndTreatCenter; the annotation supplies
     * RecommendationDataRepository.
     */
    @Bean(RecommendationDataRepository.class)
    protected HospitalApi repository;

    /**
     * Maps each recommendation. It is wrapped in a new UniResultMapper on every load.
     */
    @Bean(DoctorAndTreatCenterMapper.class)
    protected Mapper<Object, Object> pageModel;

    @Bean(HospitalConverter.class)
    protected Mapper<HospitalDto, IHospitalModel> hospitalModel;

    @Override
    protected void onValueChanged(Object value) {
        bindPageView((PagedItemView) value);
    }

    /**
     * Binding asks the view to reload, whose pull refresh calls loadHospitals.
     */
    protected void bindPageView(PagedItemView value2) {
        ((PagedItemView) value).reload();
    }

    public void loadHospitals(boolean forMore) {
        // forMore is passed both to getPage and to showItems, so the view knows whether to append
        // or replace.
        Page page = com.bm.lib.common.android.utils.CommonUtils.getPage(((PagedItemView) value).getLoadedCount(), ((PagedItemView) value).getPageLimit(), forMore);
        Observable<UniResult<Object>> pager = repository.recommendDoctorAndTreatCenter(page)
                .filter(x -> x != null && 1 == x.code)
                .map(DoctorPageResultMapper.of(new UniResultMapper<>(pageModel)));

        // firstOrDefault makes the stream emit one list before it completes. On success, showItems
        // runs first and finishRefreshing follows on completion. With no usable data, showItems
        // gets an empty list. On error, finishRefreshing runs and then logError.
        pager.map(result -> result.data)
                .filter(CommonUtils::isNotEmptyCollection)
                .firstOrDefault(new ArrayList<>())
                .compose(SchedulerTransformers.ioToMainThread())
                .doOnTerminate(() -> ((PagedItemView) value).finishRefreshing())
                .subscribe(hospitals -> ((PagedItemView) value).showItems(hospitals, forMore), ErrorActions.logError());
    }
}
