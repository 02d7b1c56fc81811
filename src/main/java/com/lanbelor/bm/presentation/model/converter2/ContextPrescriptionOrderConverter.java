/*
 * Builds a PrescriptionOrderConverter from an Android Context and sets its address and goods
 * converters in initBeans. The context is stored first because both factory calls take it.
 * setContext replaces both converters with ones built from the new context.
 */
package com.lanbelor.bm.presentation.model.converter2;

import android.content.Context;

import com.lanbelor.bm.presentation.model.converter.AddressConverterFactory;

public final class ContextPrescriptionOrderConverter extends PrescriptionOrderConverter {
  private Context context;

  private ContextPrescriptionOrderConverter(Context context) {
    this.context = context;
    initBeans();
  }

  public static ContextPrescriptionOrderConverter create(Context context) {
    return new ContextPrescriptionOrderConverter(context);
  }

  private void initBeans() {
    this.addressConverter = AddressConverterFactory.create(context);
    this.goodsConverter = GoodsMapperImpl.create(context);
  }

  public void setContext(Context context) {
    this.context = context;
    initBeans();
  }
}
