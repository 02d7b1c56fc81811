/*
 * Loads one service of a doctor for a ServiceView: loadService queries RevenueApi by the view's
 * doctor id and category id, converts Service2 entries to IServiceModel through
 * ServiceResultMapper and shows a single model.
 */
package com.lanbelor.bm.presentation.presenter.doctor2;

import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.common.mapper.Mapper;
import com.bm.lib.common.android.common.mapper.UniResultMapper;
import com.bm.lib.common.android.common.rx.ErrorActions;
import com.bm.lib.common.android.common.rx.SchedulerTransformers;
import com.bm.lib.common.android.data.entity.UniResult;
import com.bm.lib.common.android.presentation.binder.ValueBinder;
import com.lanbelor.bm.data.service.ServiceDataRepository;
import com.lanbelor.bm.domain.model.service.Service2;
import com.lanbelor.bm.domain.revenue.RevenueApi;
import com.lanbelor.bm.presentation.model.impl.service.ServiceModel;
import com.lanbelor.bm.presentation.model.mapper.service.ServiceMapper;
import com.lanbelor.bm.presentation.model.service.IServiceModel;
import com.lanbelor.bm.presentation.view.doctor.ServiceView;

import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

/**
 * 加载服务信息.
 */
@EBean
public class ServicePresenter extends ValueBinder<ServiceView> {

    @Bean(ServiceDataRepository.class)
    protected RevenueApi serviceService;
    @Bean(ServiceMapper.class)
    protected Mapper<Service2, IServiceModel> serviceConverter;

    /**
     * Binding asks the view to reload, which starts loadService.
     */
    @Override
    protected void onValueChanged(ServiceView value) {
        this.value.reload();
    }

    public void loadService() {
        // Only the first model of a non-empty list is shown; any further entries are dropped.
        // firstOrDefault substitutes a freshly constructed ServiceModel whenever nothing survives
        // the filters, as with a code other than 1, an empty list or a null first entry, so
        // showService still runs. For example, a code-1 result holding two services shows the
        // first; a code 0 result shows the new ServiceModel. Errors are logged and skip
        // showService.
        serviceService.listDoctorServices(value.getDoctorId(), value.getCateId())
                .filter(result -> result != null && 1 == result.code)
                .<UniResult<IServiceModel>>map(ServiceResultMapper.create(new UniResultMapper<>(serviceConverter)))
                .map(result -> result.data)
                .filter(CommonUtils::isNotEmptyCollection)
                .map(list -> list.get(0))
                .filter(model -> model != null)
                .firstOrDefault(new ServiceModel())
                .compose(SchedulerTransformers.ioToMainThread())
                .subscribe(model -> value.showService(model), ErrorActions.logError());
    }
}
