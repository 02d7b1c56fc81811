/*
 * Builds a BranchListPresenter by hand from an Android Context through a private constructor and a
 * static factory. Its repository and branch mapper fields are filled from context-based factories.
 */
package com.lanbelor.bm.presentation.presenter.prescription;

import android.content.Context;

import com.lanbelor.bm.data.repository2.RepositoryFactory;
import com.lanbelor.bm.presentation.model.converter2.MedicineStoreBranchMapperImpl;

public final class BranchListPresenterImpl extends BranchListPresenter {

    private Context context;

    private BranchListPresenterImpl(Context context) {
        this.context = context;
        // Both fields are set before create returns, because loadAll reads them.
        initDependencies();
    }

    public static BranchListPresenterImpl create(Context context) {
        return new BranchListPresenterImpl(context);
    }

    private void initDependencies() {
        dataRepository = RepositoryFactory.create(context);
        branchConverter = MedicineStoreBranchMapperImpl.create(context);
    }

    /**
     * Replaces both collaborators with ones built from the new context. Requests already
     * subscribed keep the instances they captured.
     */
    public void updateContext(Context context) {
        this.context = context;
        initDependencies();
    }

}
