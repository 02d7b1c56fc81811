package com.lanbelor.bm.presentation.presenter.order;

import android.content.Context;

import com.lanbelor.bm.data.order.OrderDataRepositoryImpl;
import com.lanbelor.bm.presentation.model.mapper.service.ContextServiceOrderMapper;

/**
 * Builds the invalid-order list presenter (GenericListPresenter) from a Context and sets the repository and order mapper directly,
 * not through annotation injection.
 */
public final class ServiceOrderPresenterFactory extends GenericListPresenter {
  private Context context;

  private ServiceOrderPresenterFactory(Context context) {
    this.context = context;
    bindRepositories();
  }

  public static ServiceOrderPresenterFactory create(Context context) {
    return new ServiceOrderPresenterFactory(context);
  }

  private void bindRepositories() {
    this.orderApi = OrderDataRepositoryImpl.create(context);
    this.serviceOrderMapper = ContextServiceOrderMapper.create(context);
  }

  /**
   * Replacing the context rebuilds both dependencies from it.
   */
  public void setContext(Context context) {
    this.context = context;
    bindRepositories();
  }
}
