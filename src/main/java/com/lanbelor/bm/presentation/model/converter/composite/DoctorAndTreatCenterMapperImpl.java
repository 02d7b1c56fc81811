/*
 * Builds the composite mapper by hand from an Android Context, wiring both sub-converters from
 * their factories instead of relying on injection.
 */
package com.lanbelor.bm.presentation.model.converter.composite;

import android.content.Context;

import com.lanbelor.bm.presentation.model.converter.DoctorConverterFactory;
import com.lanbelor.bm.presentation.model.converter.TreatCenterConverterFactory;

public final class DoctorAndTreatCenterMapperImpl extends DoctorAndTreatCenterMapper {
  private Context context;

  private DoctorAndTreatCenterMapperImpl(Context context) {
    this.context = context;
    initMappers();
  }

  public static DoctorAndTreatCenterMapperImpl create(Context context) {
    return new DoctorAndTreatCenterMapperImpl(context);
  }

  private void initMappers() {
    this.doctorModelMapper = DoctorConverterFactory.create(context);
    this.treatCenterModelMapper = TreatCenterConverterFactory.create(context);
  }

  /**
   * Swapping the context rebuilds both sub-converters, so later map2 calls use converters made
   * from the new context.
   */
  public void updateContext(Context context) {
    this.context = context;
    initMappers();
  }
}
