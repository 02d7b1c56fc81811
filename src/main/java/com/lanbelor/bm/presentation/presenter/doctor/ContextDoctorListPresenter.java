/*
 * Builds a DoctorListPresenter from an Android Context instead of bean injection. The constructor
 * and setContext store the context and run initialize, which replaces doctorUseCase and
 * doctorConverter with instances created from that context.
 */
package com.lanbelor.bm.presentation.presenter.doctor;

import android.content.Context;

import com.lanbelor.bm.data.order.OrderDataRepositoryImpl;
import com.lanbelor.bm.presentation.model.converter.OrderDoctorConverterFactory;

public final class ContextDoctorListPresenter extends DoctorListPresenter {
    private Context context;

    private ContextDoctorListPresenter(Context context) {
        this.context = context;
        initialize();
    }

    public static ContextDoctorListPresenter create(Context context) {
        return new ContextDoctorListPresenter(context);
    }

    private void initialize() {
        this.doctorUseCase = OrderDataRepositoryImpl.create(context);
        this.doctorConverter = OrderDoctorConverterFactory.create(context);
    }

    public void setContext(Context context) {
        this.context = context;
        initialize();
    }
}
