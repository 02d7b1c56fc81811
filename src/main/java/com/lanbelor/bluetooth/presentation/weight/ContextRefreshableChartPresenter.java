/*
 * Lets RefreshableChartPresenter work without injection by supplying the weight repository that
 * onRefreshFinished passes to WeightHistoryLoader to load muscle records.
 */
package com.lanbelor.bluetooth.presentation.weight;

import android.content.Context;

import com.lanbelor.bluetooth.data.repository.WeightRepositoryBinder;

public final class ContextRefreshableChartPresenter extends RefreshableChartPresenter {
  private Context context;

  /**
   * initDependencies builds the weight repository against the Context; setContext builds it anew.
   */
  private ContextRefreshableChartPresenter(Context context) {
    this.context = context;
    initDependencies();
  }

  /**
   * This is the only way to build one, since the constructor is private, and the repository is set
   * when it returns.
   */
  public static ContextRefreshableChartPresenter create(Context context) {
    return new ContextRefreshableChartPresenter(context);
  }

  private void initDependencies() {
    repository = WeightRepositoryBinder.create(context);
  }

  public void setContext(Context context) {
    this.context = context;
    initDependencies();
  }
}
