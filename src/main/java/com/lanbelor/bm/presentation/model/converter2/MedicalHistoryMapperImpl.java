/*
 * Builds the medical history mapper from an Android Context, creating its patient mapper through
 * PatientConverterFactory with that context.
 */
package com.lanbelor.bm.presentation.model.converter2;

import android.content.Context;

import com.lanbelor.bm.presentation.model.converter.PatientConverterFactory;

public final class MedicalHistoryMapperImpl extends MedicalHistoryMapper {
  private Context context;

  private MedicalHistoryMapperImpl(Context context) {
    this.context = context;
    initMappers();
  }

  public static MedicalHistoryMapperImpl create(Context context) {
    return new MedicalHistoryMapperImpl(context);
  }

  private void initMappers() {
    this.patientModelMapper = PatientConverterFactory.create(context);
  }

  public void updateContext(Context context) {
    this.context = context;
    initMappers();
  }
}
