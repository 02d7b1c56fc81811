/*
 * Wraps a CommentView in an Action0 that dismisses its processing dialog, so the call can be
 * handed to an Rx hook.
 */
package com.lanbelor.bm.presentation.presenter.video;

import com.lanbelor.bm.presentation.view.live.CommentView;

import rx.functions.Action0;

final class DismissProcessingDialogAction implements Action0 {
  private final CommentView view;

  private DismissProcessingDialogAction(CommentView view) {
    this.view = view;
  }

  /**
   * The private constructor leaves this factory as the only way to get one.
   */
  static Action0 create(CommentView view) {
    return new DismissProcessingDialogAction(view);
  }

  @Override public void call() {
    view.dismissProcessingDialog();
  }
}
