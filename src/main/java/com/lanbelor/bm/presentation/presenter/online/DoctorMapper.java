/*
 * Wraps a UniResultMapper as an RxJava Func1 so it can be passed to Observable.map; call forwards
 * each UniResult to the wrapped mapper and returns that mapper's output unchanged.
 */
package com.lanbelor.bm.presentation.presenter.online;

import com.bm.lib.common.android.common.mapper.UniResultMapper;
import com.bm.lib.common.android.data.entity.UniResult;

import rx.functions.Func1;

final class DoctorMapper<T, R> implements Func1<UniResult<T>, UniResult<R>> {
  private final UniResultMapper<T, R> mapper;

  private DoctorMapper(UniResultMapper<T, R> mapper) {
    this.mapper = mapper;
  }

  static <T, R> Func1<UniResult<T>, UniResult<R>> create(UniResultMapper<T, R> mapper) {
    return new DoctorMapper<>(mapper);
  }

  @Override
  public UniResult<R> call(UniResult<T> uniResult) {
    return this.mapper.map(uniResult);
  }
}
