/*
 * Fills a HospitalDiseaseView with recommended departments and a hospital and disease count, both
 * from the same HospitalApi. Binding a view starts both requests at once without waiting for
 * either, so the count and the department list can arrive in either order. Departments are
 * converted from Department2 to IDepartmentModel through DepartmentResultMapper; the count is
 * passed through unconverted.
 */
package com.lanbelor.bm.presentation.presenter.doctor2;

import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.common.mapper.Mapper;
import com.bm.lib.common.android.common.mapper.UniResultMapper;
import com.bm.lib.common.android.common.rx.ErrorActions;
import com.bm.lib.common.android.common.rx.SchedulerTransformers;
import com.bm.lib.common.android.data.entity.UniResult;
import com.bm.lib.common.android.presentation.binder.ValueBinder;
import com.lanbelor.bm.data.recommendation.RecommendationDataRepository;
import com.lanbelor.bm.domain.model.hospital.Department2;
import com.lanbelor.bm.domain.hospital.HospitalApi;
import com.lanbelor.bm.presentation.model.IDepartmentModel;
import com.lanbelor.bm.presentation.model.converter.DepartmentConverter;
import com.lanbelor.bm.presentation.view.doctor.HospitalDiseaseView;

import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

/**
 * 诊所的科室列表.
 */
@EBean
public class HospitalDepartmentPresenter extends ValueBinder<HospitalDiseaseView> {

    @Bean(RecommendationDataRepository.class)
    protected HospitalApi hospitalService;
    @Bean(DepartmentConverter.class)
    protected Mapper<Department2, IDepartmentModel> departmentConverter;

    @Override
    protected void onValueChanged(HospitalDiseaseView value) {
        loadDepartments();
        loadDiseaseNumber();
    }

    /**
     * Only a non-null result with code 1 reaches the view; its data goes to
     * showHospitalDiseaseNumber with no null check, so a code-1 result with null data arrives
     * there as null. Errors are only logged.
     */
    private void loadDiseaseNumber() {
        hospitalService.getHospitalAndDiseaseCount()
                .filter(data -> data != null && 1 == data.code)
                .map(data -> data.data)
                .compose(SchedulerTransformers.ioToMainThread())
                .subscribe(number -> value.showHospitalDiseaseNumber(number), ErrorActions.logError());
    }

    /**
     * An empty or failed result never calls showList. hideLoading runs on completion and on error,
     * so the view gets it after showList too. showLoading runs at subscription, before any
     * response.
     */
    public void loadDepartments() {
        // departmentConverter is wrapped afresh on each call, so replacing the field takes effect
        // on the next load; a load already running keeps the converter it started with.
        hospitalService.recommendDepartment()
                .filter(result -> result != null && 1 == result.code)
                .<UniResult<IDepartmentModel>>map(DepartmentResultMapper.create(new UniResultMapper<>(departmentConverter)))
                .map(result -> result.data)
                .filter(CommonUtils::isNotEmptyCollection)
                .compose(SchedulerTransformers.ioToMainThread())
                .doOnSubscribe(() -> value.showLoading())
                .doOnTerminate(() -> value.hideLoading())
                .subscribe(list -> value.showList((List) CommonUtils.cast(list)), ErrorActions.logError());
    }
}
