/*
 * Loads the departments of the bound view's hospital and shows them. Binding a DepartmentView
 * calls loadDepartments. loadDepartments reads the hospital id and type from the view, fetches,
 * keeps responses with code 1, converts each Department2 with departmentModel and passes a list to
 * showDepartments.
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
import com.lanbelor.bm.domain.model.hospital.Department2;
import com.lanbelor.bm.presentation.model.IDepartmentModel;
import com.lanbelor.bm.presentation.model.converter.DepartmentConverter;
import com.lanbelor.bm.presentation.view.hospital.DepartmentView;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

import rx.Observable;

@EBean
public class DepartmentListPresenter extends ValueBinder {

    /**
     * Provides getDepartments; the annotation supplies DepartmentRepositoryImpl as the
     * RecordRepository.
     */
    @Bean(DepartmentRepositoryImpl.class)
    protected RecordRepository repository;

    /**
     * Converts Department2 into IDepartmentModel. Each load wraps it in a new UniResultMapper.
     */
    @Bean(DepartmentConverter.class)
    protected Mapper<Department2, IDepartmentModel> departmentModel;

    @Override
    protected void onValueChanged(Object value) {
        bindDepartmentView((DepartmentView) value);
    }

    /**
     * Binding starts a load right away, so the view must already answer getHospitalId and getType
     * at this point.
     */
    protected void bindDepartmentView(DepartmentView departmentView) {
        loadDepartments();
    }

    public void loadDepartments() {
        String hospitalId = ((DepartmentView) value).getHospitalId();
        // A blank id skips the request entirely, and showDepartments is not called.
        if (CommonUtils.isBlank(hospitalId)) return;

        // DepartmentPageResultMapper adapts the UniResultMapper to Observable.map through a raw
        // Func1, so the element type is not checked at compile time.
        Observable<UniResult<IDepartmentModel>> pager = repository.getDepartments(((DepartmentView) value).getHospitalId(), ((DepartmentView) value).getType())
                .filter(x -> x != null && 1 == x.code)
                .map(DepartmentPageResultMapper.of(new UniResultMapper<>(departmentModel)));

        // Lists rejected by isNotEmptyCollection are dropped, and firstOrDefault then emits a new
        // empty ArrayList. For example, a response with code 0 still leads to one showDepartments
        // call with an empty list. An error goes to logError instead, and showDepartments is not
        // called.
        pager.map(result -> result.data)
                .filter(CommonUtils::isNotEmptyCollection)
                .firstOrDefault(new ArrayList<>())
                .compose(SchedulerTransformers.<List<IDepartmentModel>>ioToMainThread())
                .subscribe(departments -> ((DepartmentView) value).showDepartments(departments), ErrorActions.logError());
    }
}
