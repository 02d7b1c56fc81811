/*
 * Wraps a WeightView as a raw RxJava Action1 that passes each emitted List to showWeights.
 * WeightPresenter subscribes it to its converted weekly records.
 */
package com.lanbelor.bluetooth.presentation.weight;

import com.lanbelor.bluetooth.presentation.view.weight.WeightView;

import java.util.List;

import rx.functions.Action1;

final class WeightListConsumer implements Action1 {
  private final WeightView view;

  private WeightListConsumer(WeightView view) {
    this.view = view;
  }

  static Action1 of(WeightView view) {
    return new WeightListConsumer(view);
  }

  @Override
  public void call(Object p1) {
    view.showWeights((List) p1);
  }
}
