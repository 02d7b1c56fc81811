/*
 * Builds a MedicineStoreConverter2 tied to an Android Context. Callers go through the static
 * create factory, and both the private constructor and setContext store the context and then run
 * the empty init step.
 */
package com.lanbelor.bm.presentation.model.converter2;

import android.content.Context;

public final class ContextMedicineStoreConverter extends MedicineStoreConverter2 {
  private Context context;

  private ContextMedicineStoreConverter(Context context) {
    this.context = context;
    init();
  }

  public static ContextMedicineStoreConverter create(Context context) {
    return new ContextMedicineStoreConverter(context);
  }

  // No dependent beans to set up.
  private void init() {
  }

  public void setContext(Context context) {
    this.context = context;
    init();
  }
}
