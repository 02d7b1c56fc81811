/*
 * Builds a HeartRateRepository by hand with a Context, filling the converter from
 * ContextHeartRateMapper instead of relying on injection.
 */
package com.lanbelor.bluetooth.data.repository;

import android.content.Context;

import com.lanbelor.bluetooth.data.mapper.ContextHeartRateMapper;

public final class HeartRateRepositoryBinder extends HeartRateRepository {
  private Context context;

  private HeartRateRepositoryBinder(Context context) {
    this.context = context;
    initDao();
  }

  public static HeartRateRepositoryBinder create(Context context) {
    return new HeartRateRepositoryBinder(context);
  }

  private void initDao() {
    this.heartRateConverter = ContextHeartRateMapper.create(context);
  }

  /**
   * Replacing the context rebuilds the converter, so later calls use a mapper made from the new
   * context.
   */
  public void setContext(Context context) {
    this.context = context;
    initDao();
  }
}
