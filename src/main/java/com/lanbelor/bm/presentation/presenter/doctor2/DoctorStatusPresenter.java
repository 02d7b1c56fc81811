/*
 * Fetches a doctor's service status and shows it on a ServiceStatusView. Binding a view starts
 * nothing, so loadServiceStatus must be called after a view is bound; it reads the doctor id from
 * the view at call time.
 */
package com.lanbelor.bm.presentation.presenter.doctor2;

import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.common.rx.ErrorActions;
import com.bm.lib.common.android.common.rx.SchedulerTransformers;
import com.bm.lib.common.android.presentation.binder.ValueBinder;
import com.lanbelor.bm.data.entity.ServiceStatus;
import com.lanbelor.bm.data.doctor.DoctorRepositoryImpl;
import com.lanbelor.bm.domain.repository.doctor.DoctorRepository;
import com.lanbelor.bm.presentation.view.doctor.ServiceStatusView;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

/**
 * 医生的服务情况
 */
@EBean
public class DoctorStatusPresenter extends ValueBinder<ServiceStatusView> {
    @Bean(DoctorRepositoryImpl.class)
    protected DoctorRepository doctorService;

    @Override
    protected void onValueChanged(ServiceStatusView value) {
    }

    public void loadServiceStatus() {
        // Only the first element of a non-empty data list is used and turned into a ServiceStatus;
        // a null result, a code other than 1, an empty list or a null first element leaves
        // setServiceStatus uncalled, and errors are only logged.
        doctorService.getDoctorServiceStatus(value.getDoctorId())
                .filter(result -> result != null && 1 == result.code)
                .map(result -> result.data)
                .filter(CommonUtils::isNotEmptyCollection)
                .map(list -> list.get(0))
                .filter(map -> map != null)
                .map(ServiceStatus::from)
                .compose(SchedulerTransformers.ioToMainThread())
                .subscribe(status -> value.setServiceStatus(status), ErrorActions.logError());
    }
}
