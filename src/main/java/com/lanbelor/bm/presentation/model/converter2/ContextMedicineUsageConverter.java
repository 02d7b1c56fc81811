/*
 * Builds a MedicineUsageConverter tied to an Android Context via create. Construction and
 * setContext both store the context before calling init, which has no beans to wire.
 */
package com.lanbelor.bm.presentation.model.converter2;

import android.content.Context;

public final class ContextMedicineUsageConverter extends MedicineUsageConverter {
  private Context context;

  private ContextMedicineUsageConverter(Context context) {
    this.context = context;
    init();
  }

  public static ContextMedicineUsageConverter create(Context context) {
    return new ContextMedicineUsageConverter(context);
  }

  // No dependent beans to set up.
  private void init() {
  }

  public void setContext(Context context) {
    this.context = context;
    init();
  }
}
