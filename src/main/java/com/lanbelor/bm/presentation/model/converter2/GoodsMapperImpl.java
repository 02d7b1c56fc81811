/*
 * Lets the goods mapper be built from an Android Context. Lacking sub-converters, creation and
 * updateContext do nothing beyond keeping the context.
 */
package com.lanbelor.bm.presentation.model.converter2;

import android.content.Context;

public final class GoodsMapperImpl extends GoodsMapper {
  private Context context;

  private GoodsMapperImpl(Context context) {
    this.context = context;
    initMappers();
  }

  public static GoodsMapperImpl create(Context context) {
    return new GoodsMapperImpl(context);
  }

  private void initMappers() {
  }

  public void updateContext(Context context) {
    this.context = context;
    initMappers();
  }
}
