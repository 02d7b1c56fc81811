/*
 * Lets RefreshableListPresenter work without injection by supplying the weight repository that
 * onRefreshFinished passes to WeightHistoryLoader to load weight records.
 */
package com.lanbelor.bluetooth.presentation.weight;

import android.content.Context;

import com.lanbelor.bluetooth.data.repository.WeightRepositoryBinder;

public final class ContextRefreshableListPresenter extends RefreshableListPresenter {
  private Context context;

  /**
   * initDependencies builds the weight repository against the Context; setContext builds it anew.
   */
  private ContextRefreshableListPresenter(Context context) {
    this.context = context;
    initDependencies();
  }

  /**
   * This is the only way to build one, since the constructor is private, and the repository is set
   * when it returns.
   */
  public static ContextRefreshableListPresenter create(Context context) {
    return new ContextRefreshableListPresenter(context);
  }

  private void initDependencies() {
    repository = WeightRepositoryBinder.create(context);
  }

  public void setContext(Context context) {
    this.context = context;
    initDependencies();
  }
}
