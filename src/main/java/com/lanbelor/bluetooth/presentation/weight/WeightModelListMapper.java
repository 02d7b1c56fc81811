/*
 * Wraps a TwoWayMapper as a raw RxJava Func1 that converts a whole List with mapList.
 * WeightPresenter uses it on weekly weight records, and any input that is not a List fails the
 * cast.
 */
package com.lanbelor.bluetooth.presentation.weight;

import com.bm.lib.common.android.common.mapper.TwoWayMapper;

import java.util.List;

import rx.functions.Func1;

final class WeightModelListMapper implements Func1 {
  private final TwoWayMapper mapper;

  private WeightModelListMapper(TwoWayMapper mapper) {
    this.mapper = mapper;
  }

  static Func1 of(TwoWayMapper mapper) {
    return new WeightModelListMapper(mapper);
  }

  @Override
  public Object call(Object p1) {
    return mapper.mapList((List) p1);
  }
}
