/*
 * Builds a TemperatureHistoryPresenter from an Android Context by filling in, by hand, the
 * repository and modelMapper fields that the superclass declares for injection. Both come from the
 * same Context, and setContext rebuilds them together.
 */
package com.lanbelor.bluetooth.presentation.temperature;

import android.content.Context;

import com.lanbelor.bluetooth.data.repository.TemperatureRepositoryBinder;
import com.lanbelor.bluetooth.presentation.model.converter.ContextTemperatureConverter;

public final class ContextTemperatureHistoryPresenter extends TemperatureHistoryPresenter {
  private Context context;

  private ContextTemperatureHistoryPresenter(Context context) {
    this.context = context;
    initDependencies();
  }

  public static ContextTemperatureHistoryPresenter create(Context context) {
    return new ContextTemperatureHistoryPresenter(context);
  }

  private void initDependencies() {
    repository = TemperatureRepositoryBinder.create(context);
    modelMapper = ContextTemperatureConverter.create(context);
  }

  /**
   * Replaces both dependencies at once, so the repository and the converter never come from
   * different Contexts.
   */
  public void setContext(Context context) {
    this.context = context;
    initDependencies();
  }
}
