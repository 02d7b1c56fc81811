/*
 * Builds the branch selection mapper from an Android Context. Since it has no sub-converters,
 * creation and updateContext store the context and initMappers does nothing.
 */
package com.lanbelor.bm.presentation.model.converter2;

import android.content.Context;

public final class MedicineStoreBranchSelectMapperImpl extends MedicineStoreBranchSelectMapper {
  private Context context;

  private MedicineStoreBranchSelectMapperImpl(Context context) {
    this.context = context;
    initMappers();
  }

  public static MedicineStoreBranchSelectMapperImpl create(Context context) {
    return new MedicineStoreBranchSelectMapperImpl(context);
  }

  private void initMappers() {
  }

  public void updateContext(Context context) {
    this.context = context;
    initMappers();
  }
}
