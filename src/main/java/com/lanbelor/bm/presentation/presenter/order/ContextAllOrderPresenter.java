/*
 * Builds an AllOrderPresenter by hand from a Context, filling the inherited orderRepo and
 * orderModel fields with context-built instances at construction. setContext stores the new
 * context and reruns init, replacing both earlier instances together.
 */
package com.lanbelor.bm.presentation.presenter.order;

import android.content.Context;

import com.lanbelor.bm.data.order.OrderDataRepositoryImpl;
import com.lanbelor.bm.presentation.model.mapper.service.ContextServiceOrderMapper;

public final class ContextAllOrderPresenter extends AllOrderPresenter {

    private Context context;

    private ContextAllOrderPresenter(Context context) {
        this.context = context;
        init();
    }

    public static ContextAllOrderPresenter create(Context context) {
        return new ContextAllOrderPresenter(context);
    }

    private void init() {
        orderRepo = OrderDataRepositoryImpl.create(context);
        orderModel = ContextServiceOrderMapper.create(context);
    }

    public void setContext(Context context) {
        this.context = context;
        init();
    }
}
