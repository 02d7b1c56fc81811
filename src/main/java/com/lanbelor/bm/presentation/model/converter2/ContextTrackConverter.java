/*
 * Builds a TrackConverter from an Android Context via create. The constructor and setContext store
 * the context and run init, which has no beans to set up.
 */
package com.lanbelor.bm.presentation.model.converter2;

import android.content.Context;

public final class ContextTrackConverter extends TrackConverter {
  private Context context;

  private ContextTrackConverter(Context context) {
    this.context = context;
    init();
  }

  public static ContextTrackConverter create(Context context) {
    return new ContextTrackConverter(context);
  }

  // No dependent beans to set up.
  private void init() {
  }

  public void setContext(Context context) {
    this.context = context;
    init();
  }
}
