/*
 * Builds a PrescriptionConverter from an Android Context and fills its five inherited child
 * converters by hand through initBeans. The context must be stored before initBeans runs, because
 * every factory call there reads it. setContext repeats both steps and replaces all five
 * converters with ones built from the new context.
 */
package com.lanbelor.bm.presentation.model.converter2;

import android.content.Context;

import com.lanbelor.bm.presentation.model.converter.PatientConverterFactory;

public final class ContextPrescriptionConverter extends PrescriptionConverter {
  private Context context;

  private ContextPrescriptionConverter(Context context) {
    this.context = context;
    initBeans();
  }

  public static ContextPrescriptionConverter create(Context context) {
    return new ContextPrescriptionConverter(context);
  }

  private void initBeans() {
    this.patientConverter = PatientConverterFactory.create(context);
    this.diseaseConverter = DiseaseMapperImpl.create(context);
    this.medicalHistoryConverter = MedicalHistoryMapperImpl.create(context);
    this.medicineUsageConverter = ContextMedicineUsageConverter.create(context);
    this.medicineStoreConverter = ContextMedicineStoreConverter.create(context);
  }

  public void setContext(Context context) {
    this.context = context;
    initBeans();
  }
}
