/*
 * Builds a MedicineStoreListPresenter by hand from an Android Context through a private
 * constructor and a static factory. It fills the store service and the store converter from
 * context-based factories, and updateContext rebuilds both for a new context.
 */
package com.lanbelor.bm.presentation.presenter.prescription;

import android.content.Context;

import com.lanbelor.bm.data.repository2.RepositoryFactory;
import com.lanbelor.bm.presentation.model.converter2.ContextMedicineStoreSelectConverter;

public final class MedicineStoreListPresenterImpl extends MedicineStoreListPresenter {

    private Context context;

    private MedicineStoreListPresenterImpl(Context context) {
        this.context = context;
        // Both fields are set before create returns, because loadStores and submit read them on
        // every call.
        initDependencies();
    }

    public static MedicineStoreListPresenterImpl create(Context context) {
        return new MedicineStoreListPresenterImpl(context);
    }

    private void initDependencies() {
        storeUseCase = RepositoryFactory.create(context);
        storeConverter = ContextMedicineStoreSelectConverter.create(context);
    }

    public void updateContext(Context context) {
        this.context = context;
        // Requests already subscribed keep the service and converter they captured.
        initDependencies();
    }

}
