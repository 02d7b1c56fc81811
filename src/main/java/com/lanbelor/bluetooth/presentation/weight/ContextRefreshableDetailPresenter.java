/*
 * Lets RefreshableDetailPresenter work without injection by supplying the weight repository that
 * onRefreshFinished passes to WeightHistoryLoader to load body fat records.
 */
package com.lanbelor.bluetooth.presentation.weight;

import android.content.Context;

import com.lanbelor.bluetooth.data.repository.WeightRepositoryBinder;

public final class ContextRefreshableDetailPresenter extends RefreshableDetailPresenter {
  private Context context;

  /**
   * initDependencies builds the weight repository against the Context; setContext builds it anew.
   */
  private ContextRefreshableDetailPresenter(Context context) {
    this.context = context;
    initDependencies();
  }

  /**
   * This is the only way to build one, since the constructor is private, and the repository is set
   * when it returns.
   */
  public static ContextRefreshableDetailPresenter create(Context context) {
    return new ContextRefreshableDetailPresenter(context);
  }

  private void initDependencies() {
    repository = WeightRepositoryBinder.create(context);
  }

  public void setContext(Context context) {
    this.context = context;
    initDependencies();
  }
}
