/*
 * Builds a MedicineStoreBranchPresenter by hand from an Android Context through a private
 * constructor and a static factory. updateContext rebuilds the branch service and the mapper for a
 * new context.
 */
package com.lanbelor.bm.presentation.presenter.prescription;

import android.content.Context;

import com.lanbelor.bm.data.repository2.RepositoryFactory;
import com.lanbelor.bm.presentation.model.converter2.MedicineStoreBranchMapperImpl;

public final class MedicineStoreBranchPresenterImpl extends MedicineStoreBranchPresenter {

    private Context context;

    private MedicineStoreBranchPresenterImpl(Context context) {
        this.context = context;
        initDependencies();
    }

    public static MedicineStoreBranchPresenterImpl create(Context context) {
        return new MedicineStoreBranchPresenterImpl(context);
    }

    private void initDependencies() {
        // The RepositoryFactory result is assigned here to the ConsultationService field, and in
        // BranchListPresenterImpl to a MedicineRepositoryImpl field.
        branchUseCase = RepositoryFactory.create(context);
        branchConverter = MedicineStoreBranchMapperImpl.create(context);
    }

    public void updateContext(Context context) {
        this.context = context;
        initDependencies();
    }

}
