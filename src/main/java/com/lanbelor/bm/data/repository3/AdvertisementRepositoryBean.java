/*
 * Sets up AdvertisementRepository by hand, building its converter from a Context instead of
 * through injection. create builds the repository, and setContext swaps the context and rebuilds
 * the converter.
 */
package com.lanbelor.bm.data.repository3;

import android.content.Context;

import com.lanbelor.bm.data.mapper.ContextAdvertisementMapper;

public final class AdvertisementRepositoryBean extends AdvertisementRepository {
private Context context;
  private AdvertisementRepositoryBean(Context context) {
    this.context = context;
    init();
  }

  public static AdvertisementRepositoryBean create(Context context) {
    return new AdvertisementRepositoryBean(context);
  }

  /**
   * Runs in the constructor and again in setContext, so the converter always matches the last
   * context given.
   */
  private void init() {
    this.advertisementConverter = ContextAdvertisementMapper.create(context);
  }

  public void setContext(Context context) {
    this.context = context;
    init();
  }
}
