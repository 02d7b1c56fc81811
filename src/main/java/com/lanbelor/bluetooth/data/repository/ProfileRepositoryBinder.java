/*
 * Builds a ProfileRepository by hand with a Context; init is empty, so the constructor and
 * setContext only store the context.
 */
package com.lanbelor.bluetooth.data.repository;

import android.content.Context;

public final class ProfileRepositoryBinder extends ProfileRepository {
  private Context context;

  private ProfileRepositoryBinder(Context context) {
    this.context = context;
    init();
  }

  public static ProfileRepositoryBinder create(Context context) {
    return new ProfileRepositoryBinder(context);
  }

  private void init() {
  }

  public void setContext(Context context) {
    this.context = context;
    init();
  }
}
