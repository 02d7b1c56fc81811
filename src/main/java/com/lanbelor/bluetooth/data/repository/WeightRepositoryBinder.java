/*
 * Builds a WeightRepository by hand from a Context and sets its converter to a ContextWeightMapper
 * instead of an injected one.
 */
package com.lanbelor.bluetooth.data.repository;

import android.content.Context;

import com.lanbelor.bluetooth.data.mapper.ContextWeightMapper;

public final class WeightRepositoryBinder extends WeightRepository {
  private Context context;

  private WeightRepositoryBinder(Context context) {
    this.context = context;
    initDao();
  }

  public static WeightRepositoryBinder create(Context context) {
    return new WeightRepositoryBinder(context);
  }

  private void initDao() {
    this.converter = ContextWeightMapper.create(context);
  }

  /**
   * setContext rebuilds the converter, so later calls convert with a mapper made from the new
   * context.
   */
  public void setContext(Context context) {
    this.context = context;
    initDao();
  }
}
