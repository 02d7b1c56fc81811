package com.lanbelor.bm.presentation.presenter.order;

import com.lanbelor.bm.presentation.view.order.OrderDetailView;

import rx.functions.Action0;

/**
 * Runs when the order stream completes or fails and calls the view's hideLoading.
 */
final class HideLoadingAction implements Action0 {
  private final OrderDetailView view;

  private HideLoadingAction(OrderDetailView view) {
    this.view = view;
  }

  static Action0 create(OrderDetailView view) {
    return new HideLoadingAction(view);
  }

  @Override
  public void call() {
    view.hideLoading();
  }
}
