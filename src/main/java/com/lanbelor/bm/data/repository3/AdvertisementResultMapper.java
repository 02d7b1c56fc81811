/*
 * Wraps a UniResultMapper as an RxJava Func1 for getIndexAdvertisement. The private constructor
 * leaves create as the only factory.
 */
package com.lanbelor.bm.data.repository3;

import com.bm.lib.common.android.common.mapper.UniResultMapper;
import com.bm.lib.common.android.data.entity.UniResult;

import rx.functions.Func1;

final class AdvertisementResultMapper implements Func1 {
  private final UniResultMapper converter;

  private AdvertisementResultMapper(UniResultMapper converter) {
    this.converter = converter;
  }

  static  Func1 create(UniResultMapper converter) {
    return new AdvertisementResultMapper(converter);
  }

  /**
   * A value that is not a UniResult fails the cast with ClassCastException, and Observable.map
   * delivers that as an error.
   */
  @Override public Object call(Object o) {
    return this.converter.map2((UniResult) o);
  }
}
