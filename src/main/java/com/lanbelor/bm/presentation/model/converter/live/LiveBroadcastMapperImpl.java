/*
 * Gives a way to build the broadcast mapper from an Android Context. It has no sub-converters, so
 * creating it or updating its context only stores the context.
 */
package com.lanbelor.bm.presentation.model.converter.live;

import android.content.Context;

public final class LiveBroadcastMapperImpl extends LiveBroadcastMapper {
  private Context context;

  private LiveBroadcastMapperImpl(Context context) {
    this.context = context;
    initMappers();
  }

  public static LiveBroadcastMapperImpl create(Context context) {
    return new LiveBroadcastMapperImpl(context);
  }

  private void initMappers() {
  }

  public void updateContext(Context context) {
    this.context = context;
    initMappers();
  }
}
