/*
 * Builds the disease mapper from an Android Context. It has no sub-converters, so the context is
 * only stored, both at creation and on update.
 */
package com.lanbelor.bm.presentation.model.converter2;

import android.content.Context;

public final class DiseaseMapperImpl extends DiseaseMapper {
  private Context context;

  private DiseaseMapperImpl(Context context) {
    this.context = context;
    initMappers();
  }

  public static DiseaseMapperImpl create(Context context) {
    return new DiseaseMapperImpl(context);
  }

  private void initMappers() {
  }

  public void updateContext(Context context) {
    this.context = context;
    initMappers();
  }
}
