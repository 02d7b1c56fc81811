/*
 * Builds a TemperatureRepository by hand from a Context, putting a ContextTemperatureMapper into
 * the converter field instead of using injection.
 */
package com.lanbelor.bluetooth.data.repository;

import android.content.Context;

import com.lanbelor.bluetooth.data.mapper.ContextTemperatureMapper;

public final class TemperatureRepositoryBinder extends TemperatureRepository {
  private Context context;

  private TemperatureRepositoryBinder(Context context) {
    this.context = context;
    initDao();
  }

  public static TemperatureRepositoryBinder create(Context context) {
    return new TemperatureRepositoryBinder(context);
  }

  private void initDao() {
    this.temperatureConverter = ContextTemperatureMapper.create(context);
  }

  /**
   * Calling setContext replaces the converter with one made from the new context.
   */
  public void setContext(Context context) {
    this.context = context;
    initDao();
  }
}
