/*
 * Creates a LocationRepository by hand from a Context; init does no work, so the constructor and
 * setContext only store the context.
 */
package com.lanbelor.bluetooth.data.repository;

import android.content.Context;

public final class LocationRepositoryBinder extends LocationRepository {
  private Context context;

  private LocationRepositoryBinder(Context context) {
    this.context = context;
    init();
  }

  public static LocationRepositoryBinder create(Context context) {
    return new LocationRepositoryBinder(context);
  }

  private void init() {
  }

  public void setContext(Context context) {
    this.context = context;
    init();
  }
}
