/*
 * Adapts a UniResultMapper to an untyped Func1 so VideoReplayListPresenter can pass it to
 * Observable.map.
 */
package com.lanbelor.bm.presentation.presenter.video;

import com.bm.lib.common.android.common.mapper.UniResultMapper;
import com.bm.lib.common.android.data.entity.UniResult;

import rx.functions.Func1;

final class VideoResultMapper implements Func1 {
  private final UniResultMapper mapper;

  private VideoResultMapper(UniResultMapper mapper) {
    this.mapper = mapper;
  }

  static Func1 create(UniResultMapper mapper) {
    return new VideoResultMapper(mapper);
  }

  /**
   * The input is cast to UniResult, so any other type throws ClassCastException inside the stream.
   */
  @Override public Object call(Object result) {
    return mapper.map((UniResult) result);
  }
}
