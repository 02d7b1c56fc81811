package com.lanbelor.bluetooth.presentation.weight;

import android.content.Context;

public final class ContextRefreshableDetailPresenter extends RefreshableDetailPresenter {
  private Context context;

  /**
   * There are no dependencies to build, so initDependencies has no work and setContext only
   * replaces the stored Context.
   */
  private ContextRefreshableDetailPresenter(Context context) {
    this.context = context;
    initDependencies();
  }

  public static ContextRefreshableDetailPresenter create(Context context) {
    return new ContextRefreshableDetailPresenter(context);
  }

  private void initDependencies() {
  }

  public void setContext(Context context) {
    this.context = context;
    initDependencies();
  }
}
