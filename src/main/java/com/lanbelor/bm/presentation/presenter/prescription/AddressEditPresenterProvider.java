/*
 * Fills by hand all four fields that EditAddressPresenter marks with @Bean, building the user and
 * patient data repositories and the address and area converters from a stored Android Context. The
 * private constructor and setContext both store the Context first and then call initJoinPoints, so
 * every repository and converter is rebuilt each time the Context changes.
 */
package com.lanbelor.bm.presentation.presenter.prescription;

import android.content.Context;

import com.lanbelor.bm.data.patient.ContextPatientDataRepository;
import com.lanbelor.bm.data.repository.user.ContextUserRepository;
import com.lanbelor.bm.presentation.model.converter.AddressConverterFactory;
import com.lanbelor.bm.presentation.model.converter.AreaConverterFactory;

public final class AddressEditPresenterProvider extends EditAddressPresenter {
    private Context context;

    private AddressEditPresenterProvider(Context context) {
        this.context = context;
        this.initJoinPoints();
    }

    public static AddressEditPresenterProvider create(Context context) {
        return new AddressEditPresenterProvider(context);
    }

    // Resolves the presenter's dependencies from the current context.
    private void initJoinPoints() {
        this.addressRepository = ContextUserRepository.create(this.context);
        this.areaRepository = ContextPatientDataRepository.create(this.context);
        this.addressModelConverter = AddressConverterFactory.create(this.context);
        this.areaModelConverter = AreaConverterFactory.create(this.context);
    }

    public void setContext(Context context) {
        this.context = context;
        this.initJoinPoints();
    }
}
