/*
 * Adapts a UniResultMapper to an RxJava Func1 so that TemperatureHistoryPresenter can use it in
 * map. Because it uses raw types, each input is cast to UniResult, and any other input fails with
 * a ClassCastException.
 */
package com.lanbelor.bluetooth.presentation.temperature;

import com.bm.lib.common.android.common.mapper.UniResultMapper;
import com.bm.lib.common.android.data.entity.UniResult;

import rx.functions.Func1;

final class UniResultMapFunction implements Func1 {
  private final UniResultMapper mapper;

  private UniResultMapFunction(UniResultMapper mapper) {
    this.mapper = mapper;
  }

  static Func1 of(UniResultMapper mapper) {
    return new UniResultMapFunction(mapper);
  }

  @Override
  public Object call(Object p1) {
    return mapper.map((UniResult) p1);
  }
}
