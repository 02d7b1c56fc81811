/*
 * Binds a set of converters and a session provider to one Android Context. init creates each of
 * them from boundContext and stores that context in the inherited context field. setContext
 * replaces boundContext and reruns init, so every converter is rebuilt together.
 */
package com.lanbelor.bm.data.repository2;

import android.content.Context;

import com.lanbelor.bm.data.mapper2.ContextualMedicineStoreBranchMapper;
import com.lanbelor.bm.data.mapper2.ContextualMedicineStoreMapper;
import com.lanbelor.bm.data.mapper2.ContextualPrescriptionMapper;
import com.lanbelor.bm.data.mapper.service.ServiceOrderMapperBean;
import com.lanbelor.bm.session.SingletonUserManager;

public final class RepositoryFactory extends MedicineRepositoryImpl {

    private Context boundContext;

    private RepositoryFactory(final Context context) {
        this.boundContext = context;
        init();
    }

    public static RepositoryFactory create(final Context context) {
        return new RepositoryFactory(context);
    }

    private void init() {
        // The session provider comes from SingletonUserManager for the bound context, before any
        // converter is made.
        sessionProvider = SingletonUserManager.createSingleton(boundContext);
        prescriptionConverter = ContextualPrescriptionMapper.create(boundContext);
        medicineStoreConverter = ContextualMedicineStoreMapper.create(boundContext);
        medicineStoreBranchConverter = ContextualMedicineStoreBranchMapper.create(boundContext);
        serviceOrderConverter = ServiceOrderMapperBean.create(boundContext);
        this.context = boundContext;
    }

    /**
     * Calling this rebuilds all converters and the session provider from the new context.
     */
    public void setContext(final Context context) {
        this.boundContext = context;
        init();
    }
}
