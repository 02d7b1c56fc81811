/*
 * Builds a HeartListPresenter by hand from a Context. initDependencies overwrites the @Bean fields
 * with a HeartRateRepositoryBinder and a ContextHeartRateConverter made from that context.
 * setContext stores the new context and rebuilds both, so they always follow the latest context.
 */
package com.lanbelor.bluetooth.presentation.presenter.heart;

import android.content.Context;

import com.lanbelor.bluetooth.data.repository.HeartRateRepositoryBinder;
import com.lanbelor.bluetooth.presentation.model.converter.ContextHeartRateConverter;

public final class HeartListPresenterInstance extends HeartListPresenter {

  private Context context;

  private HeartListPresenterInstance(Context context) {
    this.context = context;
    initDependencies();
  }

  public static HeartListPresenterInstance create(Context context) {
    return new HeartListPresenterInstance(context);
  }

  private void initDependencies() {
    recordRepository=HeartRateRepositoryBinder.create(context);
    recordConverter=ContextHeartRateConverter.create(context);
  }

  public void setContext(Context context) {
    this.context = context;
    initDependencies();
  }
}
