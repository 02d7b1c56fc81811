/*
 * Builds an AmapLocationProvider by hand. refresh copies the stored context into the inherited
 * context field and runs init, which creates a new AmapLocator. The constructor and setContext
 * both run refresh.
 */
package com.lanbelor.bm.service;

import android.content.Context;

public final class AmapLocationProviderBean extends AmapLocationProvider {
private Context rootContext;
  private AmapLocationProviderBean(Context context) {
    this.rootContext = context;
    refresh();
  }

  public static AmapLocationProviderBean create(Context context) {
    return new AmapLocationProviderBean(context);
  }

  private void refresh() {
    this.context = rootContext;
    init();
  }

  public void setContext(Context context) {
    this.rootContext = context;
    refresh();
  }
}
