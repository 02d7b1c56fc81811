/*
 * Gives a context-based way to build the branch mapper. It has no sub-converters to rebuild, so
 * creation and updateContext only keep the given Context.
 */
package com.lanbelor.bm.presentation.model.converter2;

import android.content.Context;

public final class MedicineStoreBranchMapperImpl extends MedicineStoreBranchMapper {
  private Context context;

  private MedicineStoreBranchMapperImpl(Context context) {
    this.context = context;
    initMappers();
  }

  public static MedicineStoreBranchMapperImpl create(Context context) {
    return new MedicineStoreBranchMapperImpl(context);
  }

  private void initMappers() {
  }

  public void updateContext(Context context) {
    this.context = context;
    initMappers();
  }
}
