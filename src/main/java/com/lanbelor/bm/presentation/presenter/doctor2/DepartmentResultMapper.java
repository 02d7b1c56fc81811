/*
 * Adapts a UniResultMapper from Department2 to IDepartmentModel into an RxJava Func1, letting
 * HospitalDepartmentPresenter convert a whole UniResult in one map step; instances come only from
 * create, typed as the Func1.
 */
package com.lanbelor.bm.presentation.presenter.doctor2;

import com.bm.lib.common.android.common.mapper.UniResultMapper;
import com.bm.lib.common.android.data.entity.UniResult;
import com.lanbelor.bm.domain.model.hospital.Department2;
import com.lanbelor.bm.presentation.model.IDepartmentModel;

import java.util.List;

import rx.functions.Func1;

final class DepartmentResultMapper implements Func1<UniResult<Department2>, UniResult<IDepartmentModel>> {
    private final UniResultMapper<Department2, IDepartmentModel> converter;

    private DepartmentResultMapper(UniResultMapper<Department2, IDepartmentModel> converter) {
        this.converter = converter;
    }

    static Func1<UniResult<Department2>, UniResult<IDepartmentModel>> create(final UniResultMapper<Department2, IDepartmentModel> converter) {
        return new DepartmentResultMapper(converter);
    }

    @Override
    public UniResult<IDepartmentModel> call(UniResult<Department2> rst) {
        // Delegates without checks; loadDepartments drops null results and codes other than 1
        // before mapping.
        return converter.map(rst);
    }
}
