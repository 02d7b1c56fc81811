package com.lanbelor.bm.presentation.presenter.order;

import com.lanbelor.bm.presentation.view.order.OrderOperationView;

import rx.functions.Action0;

/**
 * Runs when either evaluation stream completes or fails and calls the view's hideAppraiseLoading.
 */
final class HideEvaluationLoadingAction implements Action0 {
  private final OrderOperationView view;

  private HideEvaluationLoadingAction(OrderOperationView view) {
    this.view = view;
  }

  static Action0 create(OrderOperationView view) {
    return new HideEvaluationLoadingAction(view);
  }

  @Override
  public void call() {
    view.hideAppraiseLoading();
  }
}
