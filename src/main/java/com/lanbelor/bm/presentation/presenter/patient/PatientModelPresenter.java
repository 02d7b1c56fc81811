/*
 * Builds an AddPatientPresenter whose patientUseCase, patientConverter and areaConverter come from
 * factories given an Android Context. The constructor and setContext both store the Context first
 * and then call validateInput, so all three fields follow the latest Context.
 */
package com.lanbelor.bm.presentation.presenter.patient;

import android.content.Context;

import com.lanbelor.bm.data.patient.ContextPatientDataRepository;
import com.lanbelor.bm.presentation.model.converter.AreaConverterFactory;
import com.lanbelor.bm.presentation.model.converter.PatientConverterFactory;

public final class PatientModelPresenter extends AddPatientPresenter {
    private Context context;

    private PatientModelPresenter(Context context) {
        this.context = context;
        this.validateInput();
    }

    public static PatientModelPresenter create(Context context) {
        return new PatientModelPresenter(context);
    }

    // Resolves the presenter's dependencies from the current context.
    private void validateInput() {
        this.patientUseCase = ContextPatientDataRepository.create(this.context);
        this.patientConverter = PatientConverterFactory.create(this.context);
        this.areaConverter = AreaConverterFactory.create(this.context);
    }

    /**
     * Replacing the Context recreates every dependency from it.
     */
    public void setContext(Context context) {
        this.context = context;
        this.validateInput();
    }
}
