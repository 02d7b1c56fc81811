/*
 * Binds a DoctorMarkerView and holds a RevenueApi, injected from ServiceDataRepository or set by
 * ServiceDetailPresenterFactory; neither binding a view nor loadServiceDetail issues a request or
 * touches the view.
 */
package com.lanbelor.bm.presentation.presenter.doctor2;

import com.bm.lib.common.android.presentation.binder.ValueBinder;
import com.lanbelor.bm.data.service.ServiceDataRepository;
import com.lanbelor.bm.domain.revenue.RevenueApi;
import com.lanbelor.bm.presentation.view.doctor.DoctorMarkerView;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

/**
 * 服务详情
 */
@EBean
public class ServiceDetailPresenter extends ValueBinder<DoctorMarkerView> {
    @Bean(ServiceDataRepository.class)
    protected RevenueApi serviceService;

    @Override
    protected void onValueChanged(DoctorMarkerView value) {
    }

    public void loadServiceDetail() {
    }
}
