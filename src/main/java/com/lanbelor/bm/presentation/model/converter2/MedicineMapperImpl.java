/*
 * Builds the medicine mapper from an Android Context. There are no sub-converters, so both
 * creation and a context update just record the context.
 */
package com.lanbelor.bm.presentation.model.converter2;

import android.content.Context;

public final class MedicineMapperImpl extends MedicineMapper {
  private Context context;

  private MedicineMapperImpl(Context context) {
    this.context = context;
    initMappers();
  }

  public static MedicineMapperImpl create(Context context) {
    return new MedicineMapperImpl(context);
  }

  private void initMappers() {
  }

  public void updateContext(Context context) {
    this.context = context;
    initMappers();
  }
}
