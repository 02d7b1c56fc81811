/*
 * Wraps a Mapper as a raw RxJava Func1 that converts a whole List with mapList.
 * WeightListPresenter uses it on each page of records, and any input that is not a List fails the
 * cast.
 */
package com.lanbelor.bluetooth.presentation.weight;

import com.bm.lib.common.android.common.mapper.Mapper;

import java.util.List;

import rx.functions.Func1;

final class PagedModelListMapper implements Func1 {
  private final Mapper mapper;

  private PagedModelListMapper(Mapper mapper) {
    this.mapper = mapper;
  }

  static Func1 of(Mapper mapper) {
    return new PagedModelListMapper(mapper);
  }

  @Override
  public Object call(Object p1) {
    return mapper.mapList((List) p1);
  }
}
