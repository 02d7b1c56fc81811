/*
 * Builds a DepartmentListPresenter by hand from a Context. bindDependencies fills its repository
 * and converter from that context. setContext swaps the context and builds fresh instances of
 * both.
 */
package com.lanbelor.bm.presentation.presenter.hospital;

import android.content.Context;

import com.lanbelor.bm.data.department.DepartmentRepositoryInjected;
import com.lanbelor.bm.presentation.model.converter.DepartmentConverterFactory;

public final class BoundDepartmentListPresenter extends DepartmentListPresenter {
    private Context context;

    /**
     * Dependencies are set before create returns, so loadDepartments can use them as soon as a
     * view is bound.
     */
    private BoundDepartmentListPresenter(android.content.Context context) {
        this.context = context;
        bindDependencies();
    }

    public static BoundDepartmentListPresenter create(android.content.Context context) {
        return new BoundDepartmentListPresenter(context);
    }

    private void bindDependencies() {
        repository = DepartmentRepositoryInjected.create(context);
        departmentModel = DepartmentConverterFactory.create(context);
    }

    /**
     * Each call replaces repository and departmentModel with new objects made from the new
     * context.
     */
    public void setContext(android.content.Context context) {
        this.context = context;
        bindDependencies();
    }
}
