/*
 * Lets callers build the video mapper from an Android Context. With no sub-converters,
 * construction and updateContext only store the context.
 */
package com.lanbelor.bm.presentation.model.converter.live;

import android.content.Context;

public final class VideoMapperImpl extends VideoMapper {
  private Context context;

  private VideoMapperImpl(Context context) {
    this.context = context;
    initMappers();
  }

  public static VideoMapperImpl create(Context context) {
    return new VideoMapperImpl(context);
  }

  private void initMappers() {
  }

  public void updateContext(Context context) {
    this.context = context;
    initMappers();
  }
}
