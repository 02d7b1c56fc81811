/*
 * Makes a PrescriptionOrderPresenter with plain new and sets its four @Bean fields from one
 * Context. The order repository and its converter serve loadPrescriptionOrders, and the store
 * repository and branch converter serve loadMedicineStoreBranches. Because the constructor is
 * private, create is the only way to get an instance.
 */
package com.lanbelor.bm.presentation.presenter.prescription;

import android.content.Context;

import com.lanbelor.bm.data.repository2.OrderRepositoryBuilder;
import com.lanbelor.bm.data.repository2.RepositoryFactory;
import com.lanbelor.bm.presentation.model.converter2.ContextPrescriptionOrderConverter;
import com.lanbelor.bm.presentation.model.converter2.MedicineStoreBranchMapperImpl;

public final class ContextPrescriptionOrderPresenter
        extends PrescriptionOrderPresenter {
    private Context context;

    private ContextPrescriptionOrderPresenter(Context context) {
        this.context = context;
        initDependencies();
    }

    public static ContextPrescriptionOrderPresenter create(Context context) {
        return new ContextPrescriptionOrderPresenter(context);
    }

    private void initDependencies() {
        this.prescriptionOrderRepository = OrderRepositoryBuilder.newInstance(context);
        this.prescriptionOrderConverter = ContextPrescriptionOrderConverter.create(context);
        this.medicineStoreRepository = RepositoryFactory.create(context);
        this.medicineStoreBranchConverter = MedicineStoreBranchMapperImpl.create(context);
    }

    /**
     * The context has to be set before initDependencies, since all four builders read the field.
     */
    public void rebind(Context context) {
        this.context = context;
        initDependencies();
    }
}
