/*
 * Builds a BranchMedicineStoreListPresenter whose store use case, branch-select converter,
 * location helper and context field are filled from a stored Android Context by validateAndUpdate.
 * The private constructor and setContext both store the Context first and then rerun
 * validateAndUpdate, so all four fields follow the latest Context. The location helper comes from
 * LocationManagerSingleton.createSingleton, so that factory decides whether it is shared.
 */
package com.lanbelor.bm.presentation.presenter.prescription;

import android.content.Context;

import com.lanbelor.bm.data.repository2.RepositoryFactory;
import com.lanbelor.bm.presentation.model.converter2.MedicineStoreBranchSelectMapperImpl;
import com.lanbelor.bm.service.LocationManagerSingleton;

public final class PrescriptionSubmitPresenterProvider extends BranchMedicineStoreListPresenter {
    private Context providedContext;

    private PrescriptionSubmitPresenterProvider(Context providedContext) {
        this.providedContext = providedContext;
        this.validateAndUpdate();
    }

    public static PrescriptionSubmitPresenterProvider create(Context context) {
        return new PrescriptionSubmitPresenterProvider(context);
    }

    // Resolves the presenter's dependencies from the current context.
    private void validateAndUpdate() {
        this.medicineStoreUseCase = RepositoryFactory.create(this.providedContext);
        this.branchSelectConverter = MedicineStoreBranchSelectMapperImpl.create(this.providedContext);
        this.helper = LocationManagerSingleton.createSingleton(this.providedContext);
        this.context = this.providedContext;
    }

    public void setContext(Context context) {
        this.providedContext = context;
        this.validateAndUpdate();
    }
}
