/*
 * Builds a TemperaturePresenter from an Android Context by setting, by hand, the repository that
 * saveTemperature writes to and the two-way converter whose mapBack turns a model into a DTO.
 * setContext swaps the Context and rebuilds both.
 */
package com.lanbelor.bluetooth.presentation.temperature;

import android.content.Context;

import com.lanbelor.bluetooth.data.repository.TemperatureRepositoryBinder;
import com.lanbelor.bluetooth.presentation.model.converter.ContextTemperatureConverter;

public final class ContextTemperaturePresenter extends TemperaturePresenter {
  private Context context;

  private ContextTemperaturePresenter(Context context) {
    this.context = context;
    initDependencies();
  }

  /**
   * The constructor is private, so this factory is the only way to get one, and both fields are
   * set when it returns.
   */
  public static ContextTemperaturePresenter create(Context context) {
    return new ContextTemperaturePresenter(context);
  }

  private void initDependencies() {
    repository = TemperatureRepositoryBinder.create(context);
    modelMapper = ContextTemperatureConverter.create(context);
  }

  public void setContext(Context context) {
    this.context = context;
    initDependencies();
  }
}
