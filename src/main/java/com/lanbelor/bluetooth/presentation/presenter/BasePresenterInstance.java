/*
 * Builds a BasePresenter by hand from a Context through create. The constructor and setContext
 * both store the context and run initDependencies, which is empty here, so only the context field
 * changes.
 */
package com.lanbelor.bluetooth.presentation.presenter;

import android.content.Context;

public final class BasePresenterInstance extends BasePresenter {

  private Context context;

  private BasePresenterInstance(Context context) {
    this.context = context;
    initDependencies();
  }

  public static BasePresenterInstance create(Context context) {
    return new BasePresenterInstance(context);
  }

  private void initDependencies() {
  }

  public void setContext(Context context) {
    this.context = context;
    initDependencies();
  }
}
