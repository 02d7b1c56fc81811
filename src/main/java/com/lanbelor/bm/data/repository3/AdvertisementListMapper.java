/*
 * Adapts a UniResultMapper to RxJava's Func1 so it can be passed to Observable.map for
 * getAdvertisement. call casts each emitted value to UniResult and returns converter.map2 of it.
 */
package com.lanbelor.bm.data.repository3;

import com.bm.lib.common.android.common.mapper.UniResultMapper;
import com.bm.lib.common.android.data.entity.UniResult;

import rx.functions.Func1;

final class AdvertisementListMapper implements Func1 {
  private final UniResultMapper converter;

  private AdvertisementListMapper(UniResultMapper converter) {
    this.converter = converter;
  }

  /**
   * The constructor is private, so this factory is the only way to get an instance.
   */
  static  Func1 create(UniResultMapper converter) {
    return new AdvertisementListMapper(converter);
  }

  @Override public Object call(Object o) {
    return this.converter.map2((UniResult) o);
  }
}
