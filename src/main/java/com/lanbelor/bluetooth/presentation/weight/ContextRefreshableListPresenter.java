package com.lanbelor.bluetooth.presentation.weight;

import android.content.Context;

public final class ContextRefreshableListPresenter extends RefreshableListPresenter {
  private Context context;

  /**
   * There are no dependencies to build, so initDependencies has no work and setContext only
   * replaces the stored Context.
   */
  private ContextRefreshableListPresenter(Context context) {
    this.context = context;
    initDependencies();
  }

  public static ContextRefreshableListPresenter create(Context context) {
    return new ContextRefreshableListPresenter(context);
  }

  private void initDependencies() {
  }

  public void setContext(Context context) {
    this.context = context;
    initDependencies();
  }
}
