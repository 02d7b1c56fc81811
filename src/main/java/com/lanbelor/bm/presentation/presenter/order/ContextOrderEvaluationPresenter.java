/*
 * Builds an OrderEvaluationPresenter from a Context by filling the three inherited collaborators,
 * orderRepo, orderModel and appraiseModel, with context-built instances. The constructor runs init
 * before create returns, and setContext reruns it, so each call replaces all three together from
 * the same context.
 */
package com.lanbelor.bm.presentation.presenter.order;

import android.content.Context;

import com.lanbelor.bm.data.order.OrderDataRepositoryImpl;
import com.lanbelor.bm.presentation.model.mapper.service.ContextExtendedServiceAppraiseMapper;
import com.lanbelor.bm.presentation.model.mapper.service.ContextServiceOrderMapper;

public final class ContextOrderEvaluationPresenter extends OrderEvaluationPresenter {

    private Context context;

    private ContextOrderEvaluationPresenter(Context context) {
        this.context = context;
        init();
    }

    public static ContextOrderEvaluationPresenter create(Context context) {
        return new ContextOrderEvaluationPresenter(context);
    }

    private void init() {
        orderRepo = OrderDataRepositoryImpl.create(context);
        orderModel = ContextServiceOrderMapper.create(context);
        appraiseModel = ContextExtendedServiceAppraiseMapper.create(context);
    }

    public void setContext(Context context) {
        this.context = context;
        init();
    }
}
