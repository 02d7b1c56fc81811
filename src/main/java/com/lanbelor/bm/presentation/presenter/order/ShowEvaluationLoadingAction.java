package com.lanbelor.bm.presentation.presenter.order;

import com.lanbelor.bm.presentation.view.order.OrderOperationView;

import rx.functions.Action0;

/**
 * Runs when either evaluation request is subscribed and calls the view's showAppraiseLoading.
 */
final class ShowEvaluationLoadingAction implements Action0 {
  private final OrderOperationView view;

  private ShowEvaluationLoadingAction(OrderOperationView view) {
    this.view = view;
  }

  static Action0 create(OrderOperationView view) {
    return new ShowEvaluationLoadingAction(view);
  }

  @Override
  public void call() {
    view.showAppraiseLoading();
  }
}
