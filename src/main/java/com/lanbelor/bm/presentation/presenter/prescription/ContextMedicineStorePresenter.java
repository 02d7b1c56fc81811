/*
 * Builds an AddressListPresenter by hand from a Context, setting its inherited address repository,
 * address converter and location provider fields directly; rebind swaps the Context and rebuilds
 * all three.
 */
package com.lanbelor.bm.presentation.presenter.prescription;

import android.content.Context;

import com.lanbelor.bm.data.repository.user.ContextUserRepository;
import com.lanbelor.bm.presentation.model.converter.AddressConverterFactory;
import com.lanbelor.bm.service.LocationManagerSingleton;

public final class ContextMedicineStorePresenter
        extends AddressListPresenter {
    private Context context;

    private ContextMedicineStorePresenter(Context context) {
        // The context must be stored before initAspects, because all three factories read this
        // field.
        this.context = context;
        initAspects();
    }

    public static ContextMedicineStorePresenter create(Context context) {
        return new ContextMedicineStorePresenter(context);
    }

    private void initAspects() {
        this.addressRepository = ContextUserRepository.create(context);
        this.addressModelConverter = AddressConverterFactory.create(context);
        this.locationProvider = LocationManagerSingleton.createSingleton(context);
    }

    public void rebind(Context context) {
        this.context = context;
        initAspects();
    }
}
