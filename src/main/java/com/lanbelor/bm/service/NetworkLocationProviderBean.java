/*
 * Sets up NetworkLocationProvider by hand. The constructor and setContext both store the context
 * and call wire, which assigns the user manager singleton and a context-built location repository
 * in place of injection.
 */
package com.lanbelor.bm.service;

import android.content.Context;

import com.lanbelor.bm.data.repository.ContextLocationRepository;
import com.lanbelor.bm.session.SingletonUserManager;

public final class NetworkLocationProviderBean extends NetworkLocationProvider {
private Context context;
  private NetworkLocationProviderBean(Context context) {
    this.context = context;
    wire();
  }

  public static NetworkLocationProviderBean create(Context context) {
    return new NetworkLocationProviderBean(context);
  }

  private void wire() {
    this.userApi = SingletonUserManager.createSingleton(context);
    // A new ContextLocationRepository is created on every wire call, so each setContext replaces
    // the repository.
    this.locationRepository = ContextLocationRepository.create(context);
  }

  public void setContext(Context context) {
    this.context = context;
    wire();
  }
}
