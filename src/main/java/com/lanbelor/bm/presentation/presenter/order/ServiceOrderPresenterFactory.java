package com.lanbelor.bm.presentation.presenter.order;

import android.content.Context;

import com.lanbelor.bm.data.repository.order.OrderDataRepositoryImpl_;
import com.lanbelor.bm.presentation.model.mapper.service.ContextServiceOrderMapper;

/**
 * Builds a ServiceOrderPresenter from a Context and sets the repository and order mapper directly,
 * not through annotation injection.
 */
public final class ServiceOrderPresenterFactory extends ServiceOrderPresenter {
  private Context context;

  private ServiceOrderPresenterFactory(Context context) {
    this.context = context;
    bindRepositories();
  }

  public static ServiceOrderPresenterFactory create(Context context) {
    return new ServiceOrderPresenterFactory(context);
  }

  private void bindRepositories() {
    this.orderRepo = OrderDataRepositoryImpl_.create(context);
    this.orderModel = ContextServiceOrderMapper.create(context);
  }

  /**
   * Replacing the context rebuilds both dependencies from it.
   */
  public void setContext(Context context) {
    this.context = context;
    bindRepositories();
  }
}
