package com.lanbelor.bluetooth.presentation.weight;

import android.content.Context;

public final class ContextRefreshablePresenter extends RefreshablePresenter {
  private Context context;

  /**
   * There are no dependencies to build, so initDependencies has no work and setContext only
   * replaces the stored Context.
   */
  private ContextRefreshablePresenter(Context context) {
    this.context = context;
    initDependencies();
  }

  public static ContextRefreshablePresenter create(Context context) {
    return new ContextRefreshablePresenter(context);
  }

  private void initDependencies() {
  }

  public void setContext(Context context) {
    this.context = context;
    initDependencies();
  }
}
