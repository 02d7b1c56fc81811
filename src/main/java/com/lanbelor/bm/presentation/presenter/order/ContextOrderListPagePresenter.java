/*
 * Creates an OrderListPagePresenter with plain new, so its @Bean fields are not injected; init
 * sets orderApi and serviceOrderMapper from the Context.
 */
package com.lanbelor.bm.presentation.presenter.order;

import android.content.Context;

import com.lanbelor.bm.data.order.OrderDataRepositoryImpl;
import com.lanbelor.bm.presentation.model.mapper.service.ContextServiceOrderMapper;

public final class ContextOrderListPagePresenter extends OrderListPagePresenter {

    private Context context;

    private ContextOrderListPagePresenter(Context context) {
        this.context = context;
        init();
    }

    public static ContextOrderListPagePresenter create(Context context) {
        return new ContextOrderListPagePresenter(context);
    }

    private void init() {
        orderApi = OrderDataRepositoryImpl.create(context);
        serviceOrderMapper = ContextServiceOrderMapper.create(context);
    }

    /**
     * Replaces both collaborators; refresh reads them when it builds its chain, so only later
     * refreshes see the new ones.
     */
    public void setContext(Context context) {
        this.context = context;
        init();
    }

}
