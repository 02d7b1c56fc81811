package com.lanbelor.bluetooth.presentation.weight;

import android.content.Context;

public final class ContextRefreshableChartPresenter extends RefreshableChartPresenter {
  private Context context;

  /**
   * There are no dependencies to build, so initDependencies has no work and setContext only
   * replaces the stored Context.
   */
  private ContextRefreshableChartPresenter(Context context) {
    this.context = context;
    initDependencies();
  }

  public static ContextRefreshableChartPresenter create(Context context) {
    return new ContextRefreshableChartPresenter(context);
  }

  private void initDependencies() {
  }

  public void setContext(Context context) {
    this.context = context;
    initDependencies();
  }
}
