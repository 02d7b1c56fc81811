/*
 * Wraps a PagedListView in an Action0 that stops its refresh indicator. LiveBroadcastMainPresenter
 * passes one to doOnTerminate, so the indicator stops after success and after error.
 */
package com.lanbelor.bm.presentation.presenter.video;

import com.lanbelor.bm.presentation.view.live.PagedListView;

import rx.functions.Action0;

final class FinishRefreshingAction implements Action0 {
  private final PagedListView view;

  private FinishRefreshingAction(PagedListView view) {
    this.view = view;
  }

  static Action0 create(PagedListView view) {
    return new FinishRefreshingAction(view);
  }

  @Override public void call() {
    view.finishRefreshing();
  }
}
