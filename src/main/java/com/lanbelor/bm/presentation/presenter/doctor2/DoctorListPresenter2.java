/*
 * Loads a doctor's appraisal list page by page and hands it to the bound DoctorListView. Binding
 * makes the view refresh. loadDoctors reads the loaded count, page limit and doctor id from that
 * view, requests the page, keeps responses with code 1, converts each Order and shows the list.
 * Each step casts the inherited value field to DoctorListView.
 */
package com.lanbelor.bm.presentation.presenter.doctor2;

import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.common.mapper.Mapper;
import com.bm.lib.common.android.common.mapper.UniResultMapper;
import com.bm.lib.common.android.common.rx.ErrorActions;
import com.bm.lib.common.android.common.rx.SchedulerTransformers;
import com.bm.lib.common.android.data.entity.Page;
import com.bm.lib.common.android.presentation.binder.ValueBinder;
import com.lanbelor.bm.data.order.OrderDataRepository;
import com.lanbelor.bm.domain.model.service.Order;
import com.lanbelor.bm.domain.order.OrderApi;
import com.lanbelor.bm.presentation.model.mapper.service.ExtendedServiceAppraiseMapper;
import com.lanbelor.bm.presentation.model.service.IServiceAppraiseModel;
import com.lanbelor.bm.presentation.view.doctor.DoctorListView;

import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

import rx.Observable;

@EBean
public class DoctorListPresenter2 extends ValueBinder {

    /**
     * Provides listDoctorAppraisals; the annotation supplies OrderDataRepository as the OrderApi.
     */
    @Bean(OrderDataRepository.class)
    protected OrderApi repository;

    /**
     * Converts Order to an appraisal model. loadDoctors wraps it in a new UniResultMapper on every
     * call.
     */
    @Bean(ExtendedServiceAppraiseMapper.class)
    protected Mapper<Order, IServiceAppraiseModel> doctorModel;

    @Override
    protected void onValueChanged(Object value) {
        bindDoctorView((DoctorListView) value);
    }

    protected void bindDoctorView(DoctorListView doctorListView) {
        ((DoctorListView) value).refresh();
    }

    /**
     * A null response, or one whose code is not 1, is filtered out, so showItems is skipped.
     * doOnTerminate still calls finishRefreshing when the stream completes or fails.
     */
    public void loadDoctors(boolean forMore) {
        Page page = com.bm.lib.common.android.utils.CommonUtils.getPage(((DoctorListView) value).getLoadedCount(), ((DoctorListView) value).getPageLimit(), forMore);
        Observable<List<IServiceAppraiseModel>> pager = repository.listDoctorAppraisals(((DoctorListView) value).getDoctorId(), page)
                .filter(x -> x != null && 1 == x.code)
                .map(new UniResultMapper<>(doctorModel)::map)
                .map(result -> result.data);

        pager.compose(SchedulerTransformers.<List<IServiceAppraiseModel>>ioToMainThread())
                .doOnTerminate(() -> ((DoctorListView) value).finishRefreshing())
                .subscribe(doctors -> ((DoctorListView) value).showItems((List) CommonUtils.cast(doctors), forMore), ErrorActions.logError());
    }
}
