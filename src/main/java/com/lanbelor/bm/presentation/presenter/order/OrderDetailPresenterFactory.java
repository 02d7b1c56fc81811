/*
 * Creates an OrderDetailPresenter from an Android Context, assigning its order repository and
 * order mapper directly rather than through annotation injection.
 */
package com.lanbelor.bm.presentation.presenter.order;

import android.content.Context;

import com.lanbelor.bm.data.order.OrderDataRepositoryImpl;
import com.lanbelor.bm.presentation.model.mapper.service.ContextServiceOrderMapper;

public final class OrderDetailPresenterFactory extends OrderDetailPresenter {
  private Context context;

  private OrderDetailPresenterFactory(Context context) {
    this.context = context;
    bindRepositories();
  }

  public static OrderDetailPresenterFactory create(Context context) {
    return new OrderDetailPresenterFactory(context);
  }

  private void bindRepositories() {
    this.orderRepo = OrderDataRepositoryImpl.create(context);
    this.orderModel = ContextServiceOrderMapper.create(context);
  }

  /**
   * A new context rebuilds both collaborators, so the next load uses them.
   */
  public void setContext(Context context) {
    this.context = context;
    bindRepositories();
  }
}
