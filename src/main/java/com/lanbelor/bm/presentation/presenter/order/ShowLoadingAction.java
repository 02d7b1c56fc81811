package com.lanbelor.bm.presentation.presenter.order;

import com.lanbelor.bm.presentation.view.order.OrderDetailView;

import rx.functions.Action0;

/**
 * Runs when the order request is subscribed and calls the view's showLoading.
 */
final class ShowLoadingAction implements Action0 {
  private final OrderDetailView view;

  private ShowLoadingAction(OrderDetailView view) {
    this.view = view;
  }

  static Action0 create(OrderDetailView view) {
    return new ShowLoadingAction(view);
  }

  @Override
  public void call() {
    view.showLoading();
  }
}
