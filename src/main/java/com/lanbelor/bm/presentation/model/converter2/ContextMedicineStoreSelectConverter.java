/*
 * Builds a MedicineStoreSelectConverter tied to an Android Context through the static create
 * factory. The private constructor and setContext each store the context first and then run init,
 * which sets up nothing.
 */
package com.lanbelor.bm.presentation.model.converter2;

import android.content.Context;

public final class ContextMedicineStoreSelectConverter extends MedicineStoreSelectConverter {
  private Context context;

  private ContextMedicineStoreSelectConverter(Context context) {
    this.context = context;
    init();
  }

  public static ContextMedicineStoreSelectConverter create(Context context) {
    return new ContextMedicineStoreSelectConverter(context);
  }

  // No dependent beans to set up.
  private void init() {
  }

  public void setContext(Context context) {
    this.context = context;
    init();
  }
}
