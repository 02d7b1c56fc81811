/*
 * Loads a doctor's treatment experiences for a TreatmentExperienceView: binding a view calls its
 * loadData, and loadDoctorList queries DoctorRepository by the view's doctor id and delivers the
 * list through showExperiences.
 */
package com.lanbelor.bm.presentation.presenter.doctor2;

import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.common.rx.ErrorActions;
import com.bm.lib.common.android.common.rx.SchedulerTransformers;
import com.bm.lib.common.android.presentation.binder.ValueBinder;
import com.lanbelor.bm.data.doctor.DoctorRepositoryImpl;
import com.lanbelor.bm.domain.repository.doctor.DoctorRepository;
import com.lanbelor.bm.presentation.view.doctor.TreatmentExperienceView;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

/**
 * 诊疗经验医生列表加载器.
 */
@EBean
public class DoctorListLoaderPresenter extends ValueBinder<TreatmentExperienceView> {
    @Bean(DoctorRepositoryImpl.class)
    protected DoctorRepository doctorService;

    @Override
    protected void onValueChanged(TreatmentExperienceView value) {
        this.value.loadData();
    }

    public void loadDoctorList() {
        // Only a non-null result with code 1 and a non-empty data list reaches showExperiences;
        // otherwise the view is left as it was, and errors are only logged.
        doctorService.getTreatmentExperience(value.getDoctorId())
                .filter(result -> result != null && 1 == result.code)
                .map(result -> result.data)
                .filter(CommonUtils::isNotEmptyCollection)
                .compose(SchedulerTransformers.ioToMainThread())
                .subscribe(list -> value.showExperiences(list), ErrorActions.logError());
    }
}
