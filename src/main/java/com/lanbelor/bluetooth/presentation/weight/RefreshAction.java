/*
 * Adapts a RefreshableListView to an RxJava Action0 that ends its refreshing state.
 * WeightListPresenter runs it from doOnTerminate, so it fires after both a completed and a failed
 * page load.
 */
package com.lanbelor.bluetooth.presentation.weight;

import com.lanbelor.bluetooth.presentation.view.weight.RefreshableListView;

import rx.functions.Action0;

final class RefreshAction implements Action0 {
  private final RefreshableListView view;

  private RefreshAction(RefreshableListView view) {
    this.view = view;
  }

  static Action0 of(RefreshableListView view) {
    return new RefreshAction(view);
  }

  @Override
  public void call() {
    view.finishRefreshing();
  }
}
