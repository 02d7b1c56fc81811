/*
 * Builds the express mapper from an Android Context and creates its track mapper from that context
 * with ContextTrackConverter.create.
 */
package com.lanbelor.bm.presentation.model.converter2;

import android.content.Context;

public final class ExpressMapperImpl extends ExpressMapper {
  private Context context;

  private ExpressMapperImpl(Context context) {
    this.context = context;
    initMappers();
  }

  public static ExpressMapperImpl create(Context context) {
    return new ExpressMapperImpl(context);
  }

  private void initMappers() {
    this.trackModelMapper = ContextTrackConverter.create(context);
  }

  /**
   * Each change of context builds a fresh track mapper.
   */
  public void updateContext(Context context) {
    this.context = context;
    initMappers();
  }
}
