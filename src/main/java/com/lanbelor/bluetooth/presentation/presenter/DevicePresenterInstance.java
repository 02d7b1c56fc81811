/*
 * Builds a DevicePresenter by hand from a Context. initDependencies overwrites the @Bean fields
 * with a ProfileRepositoryBinder and a ContextBluetoothPatientConverter made from that context.
 * setContext stores the new context and rebuilds both, so the repository and converter always
 * follow the latest context.
 */
package com.lanbelor.bluetooth.presentation.presenter;

import android.content.Context;

import com.lanbelor.bluetooth.data.repository.ProfileRepositoryBinder;
import com.lanbelor.bluetooth.presentation.model.converter.ContextBluetoothPatientConverter;

public final class DevicePresenterInstance extends DevicePresenter {

  private Context context;

  private DevicePresenterInstance(Context context) {
    this.context = context;
    initDependencies();
  }

  public static DevicePresenterInstance create(Context context) {
    return new DevicePresenterInstance(context);
  }

  private void initDependencies() {
    deviceRepository=ProfileRepositoryBinder.create(context);
    deviceConverter=ContextBluetoothPatientConverter.create(context);
  }

  public void setContext(Context context) {
    this.context = context;
    initDependencies();
  }
}
