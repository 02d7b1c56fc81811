/*
 * Shows a doctor's service appraisals on a ServiceAppraiseView: loadAppraises lists appraisals by
 * the view's doctor id from OrderApi, converts each Order to IServiceAppraiseModel through
 * AppraiseResultMapper and hands the list to showAppraises.
 */
package com.lanbelor.bm.presentation.presenter.doctor2;

import com.bm.lib.common.android.common.mapper.Mapper;
import com.bm.lib.common.android.common.mapper.UniResultMapper;
import com.bm.lib.common.android.common.rx.ErrorActions;
import com.bm.lib.common.android.common.rx.SchedulerTransformers;
import com.bm.lib.common.android.data.entity.Page;
import com.bm.lib.common.android.data.entity.UniResult;
import com.bm.lib.common.android.presentation.binder.ValueBinder;
import com.lanbelor.bm.data.order.OrderDataRepository;
import com.lanbelor.bm.domain.model.service.Order;
import com.lanbelor.bm.domain.order.OrderApi;
import com.lanbelor.bm.presentation.model.mapper.service.ExtendedServiceAppraiseMapper;
import com.lanbelor.bm.presentation.model.service.IServiceAppraiseModel;
import com.lanbelor.bm.presentation.view.doctor.ServiceAppraiseView;

import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

/**
 * 医生服务评价.
 */
@EBean
public class ServiceAppraisePresenter extends ValueBinder<ServiceAppraiseView> {
    @Bean(OrderDataRepository.class)
    protected OrderApi appraiseService;
    @Bean(ExtendedServiceAppraiseMapper.class)
    protected Mapper<Order, IServiceAppraiseModel> appraiseConverter;

    /**
     * Binding makes the view reload, which starts loadAppraises.
     */
    @Override
    protected void onValueChanged(ServiceAppraiseView value) {
        this.value.reload();
    }

    public void loadAppraises() {
        // The same fixed page is requested on every call; the view's loaded count plays no part,
        // so repeated calls fetch the same appraisals.
        Page page = new Page(1, 3);
        // Only a code-1 result passes, and its data is not checked further: an empty list or null
        // data still reaches showAppraises. Errors are only logged and leave the view unchanged.
        appraiseService.listDoctorAppraisals(value.getDoctorId(), page)
                .filter(result -> result != null && 1 == result.code)
                .<UniResult<IServiceAppraiseModel>>map(AppraiseResultMapper.create(new UniResultMapper<>(appraiseConverter)))
                .map(result -> result.data)
                .compose(SchedulerTransformers.ioToMainThread())
                .subscribe(list -> value.showAppraises(list), ErrorActions.logError());
    }
}
