/*
 * Loads one page of orders for a uid into an OrderListPageView. Binding shows loading and calls
 * the view's refresh. refresh(isAppend) builds a Page from the view's loaded count and page size
 * and picks one of four OrderApi queries from getOrderStatus. It then filters and maps through
 * serviceOrderMapper, applies the scheduler transformer and passes the list to showOrders.
 * Whenever a query was picked, finishRefreshing runs when that chain completes or fails.
 */
package com.lanbelor.bm.presentation.presenter.order;

import com.bm.lib.common.android.common.mapper.Mapper;
import com.bm.lib.common.android.common.rx.SchedulerTransformers;
import com.bm.lib.common.android.data.entity.Page;
import com.bm.lib.common.android.data.entity.UniResult;
import com.bm.lib.common.android.presentation.binder.ValueBinder;
import com.bm.lib.common.android.utils.CommonUtils;
import com.lanbelor.bm.data.order.OrderDataRepository;
import com.lanbelor.bm.domain.order.OrderApi;
import com.lanbelor.bm.domain.model.service.ServiceOrderDto;
import com.lanbelor.bm.presentation.model.mapper.service.ServiceOrderMapper;
import com.lanbelor.bm.presentation.model.service.IServiceOrderModel;
import com.lanbelor.bm.presentation.view.order.OrderListPageView;

import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

import rx.Observable;

/**
 * Loads one page of orders into the view; the query is picked by comparing against the tab type
 * codes (IMAGE_CONSULT, TEL_CONSULT, OUTPATIENT_APPOINTMENT, OPERATION_APPOINTMENT) in refresh.
 */
@EBean
public class OrderListPagePresenter extends ValueBinder<OrderListPageView> {

    /**
     * The codes run consecutively from 0 and are compared with == in refresh; for example, a
     * status of 2 selects listOutpatientOrders.
     */
    public static final int IMAGE_CONSULT = 0;

    public static final int TEL_CONSULT = 1;

    public static final int OUTPATIENT_APPOINTMENT = 2;

    public static final int OPERATION_APPOINTMENT = 3;

    /**
     * Typed as the OrderApi interface; ContextOrderListPagePresenter assigns its own instance here
     * in place of the injected one.
     */
    @Bean(OrderDataRepository.class)
    protected OrderApi orderApi;

    @Bean(ServiceOrderMapper.class)
    protected Mapper<ServiceOrderDto, IServiceOrderModel> serviceOrderMapper;

    @Override
    protected void onValueChanged(OrderListPageView value) {
        bindView(value);
    }

    /**
     * Puts the view into loading and then starts a refresh before any data arrives; it works on
     * the stored value, not the argument.
     */
    protected void bindView(OrderListPageView value) {
        this.value.showLoading();
        this.value.refresh();
    }

    public void refresh(boolean isAppend) {
        // The Page is built before the status is checked, so it is computed even when no query
        // ends up running.
        Page page = CommonUtils.getPage(value.getLoadedCount(), value.getPageSize(), isAppend);
        // The view's type value picks which order query runs; unknown values run none
        Observable<UniResult<ServiceOrderDto>> observable = null;
        if (value.getOrderStatus() == IMAGE_CONSULT ) {
            observable = orderApi.listImageOrders(value.getUid(), page);
        } else if (value.getOrderStatus() == TEL_CONSULT) {
            observable = orderApi.listTelOrders(value.getUid(), page);
        } else if (value.getOrderStatus() == OUTPATIENT_APPOINTMENT) {
            observable = orderApi.listOutpatientOrders(value.getUid(), page);
        } else if (value.getOrderStatus() == OPERATION_APPOINTMENT) {
            observable = orderApi.listOperationOrders(value.getUid(), page);
        }
        // With a status outside 0 to 3, for example 4 or -1, nothing is subscribed, so this method
        // calls neither showOrders nor finishRefreshing. Otherwise a result whose code is not 1,
        // or whose data is null, ends the stream empty: showOrders is skipped, finishRefreshing
        // still runs, and errors are printed after refreshing ends.
        if (observable != null)
            observable
                    .filter(result -> result != null && 1 == result.code)
                    .map(UniResult::getData)
                    .filter(list -> list != null)
                    .map(ServiceOrderMapFunc.create(serviceOrderMapper))
                    .compose(SchedulerTransformers.ioToMainThread())
                    .doOnTerminate(FinishOrderListPageRefreshingAction.create(value))
                    .subscribe(o -> value.showOrders((List<IServiceOrderModel>) o, isAppend), Throwable::printStackTrace);
    }
}
