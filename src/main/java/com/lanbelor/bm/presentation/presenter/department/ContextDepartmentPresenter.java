/*
 * Builds a DepartmentPresenter without bean injection by filling its four inherited collaborator
 * fields from an Android Context. The private constructor and setContext both store the context
 * and then run initialize, so each context change replaces all four collaborators with new ones
 * built from that context.
 */
package com.lanbelor.bm.presentation.presenter.department;

import android.content.Context;

import com.lanbelor.bm.data.department.DepartmentRepositoryInjected;
import com.lanbelor.bm.data.lookup.ContextIdNameRepository;
import com.lanbelor.bm.presentation.model.converter.DepartmentConverterFactory;
import com.lanbelor.bm.presentation.model.mapper.basic.ContextIdNameMapper;

public final class ContextDepartmentPresenter extends DepartmentPresenter {
    private Context context;

    private ContextDepartmentPresenter(Context context) {
        this.context = context;
        initialize();
    }

    public static ContextDepartmentPresenter create(Context context) {
        return new ContextDepartmentPresenter(context);
    }

    /**
     * Reads the context field, so the field must be assigned first, as the constructor and
     * setContext do.
     */
    private void initialize() {
        this.departmentUseCase = ContextIdNameRepository.create(context);
        this.departmentConverter = ContextIdNameMapper.create(context);
        this.departmentSearchUseCase = DepartmentRepositoryInjected.create(context);
        this.departmentTreeConverter = DepartmentConverterFactory.create(context);
    }

    public void setContext(Context context) {
        this.context = context;
        initialize();
    }
}
