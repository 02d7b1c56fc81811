/*
 * Loads a service order for an OrderItemView and shows it. Loading starts as soon as a view is
 * bound, because setView calls loadServiceOrder. The request goes through the order repository and
 * ServiceOrderResultMapper over the injected converter, with a loading indicator shown on the view
 * around it.
 */
package com.lanbelor.bm.presentation.presenter.im;

import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.common.mapper.Mapper;
import com.bm.lib.common.android.common.mapper.UniResultMapper;
import com.bm.lib.common.android.common.rx.ErrorActions;
import com.bm.lib.common.android.common.rx.SchedulerTransformers;
import com.bm.lib.common.android.presentation.binder.ValueBinder;
import com.lanbelor.bm.data.order.OrderDataRepository;
import com.lanbelor.bm.domain.model.service.ServiceOrderDto;
import com.lanbelor.bm.domain.order.OrderApi;
import com.lanbelor.bm.presentation.model.mapper.service.ServiceOrderMapper;
import com.lanbelor.bm.presentation.model.service.IServiceOrderModel;
import com.lanbelor.bm.presentation.view.order.OrderItemView;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

@EBean
public class ServiceOrderPresenter extends ValueBinder<OrderItemView> {

    @Bean(OrderDataRepository.class)
    protected OrderApi serviceOrderRepository;

    @Bean(ServiceOrderMapper.class)
    protected Mapper<ServiceOrderDto, IServiceOrderModel> serviceOrderConverter;

    @Override
    protected void onValueChanged(OrderItemView v) {
        setView(v);
    }

    /**
     * Every view change starts a new request, so binding a view again fetches the order again.
     * loadServiceOrder reads value rather than v, so value must already hold the new view when
     * this runs.
     */
    protected void setView(OrderItemView v) {
        loadServiceOrder();
    }

    /**
     * A blank order number shows a message and returns before showLoading, so no indicator appears
     * for it. Otherwise showOrder must accept null, because a response with code 0 or an empty
     * list reaches it as null. On error, logError handles the throwable and showOrder is not
     * called.
     */
    public void loadServiceOrder() {
        if (CommonUtils.isBlank(value.getOrderNo())) {
            value.showMessage("订单信息有误");
            return;
        }
        // Same filtering as the other loaders: code 1, then a non-empty list, then the first
        // non-null item. defaultIfEmpty turns a filtered-out stream into one null item.
        // doOnTerminate runs on completion and on error, so hideLoading is called either way.
        serviceOrderRepository.getOrder(value.getOrderNo())
                .filter(result -> result != null && 1 == result.code)
                .map(ServiceOrderResultMapper.create(new UniResultMapper<>(serviceOrderConverter)))
                .map(e -> e.data)
                .filter(CommonUtils::isNotEmptyCollection)
                .map(l -> l.get(0))
                .filter(item -> item != null)
                .defaultIfEmpty(null)
                .compose(SchedulerTransformers.ioToMainThread())
                .doOnSubscribe(() -> value.showLoading())
                .doOnTerminate(() -> value.hideLoading())
                .subscribe(item -> {
                    value.showOrder(item);
                }, ErrorActions.logError());
    }

}
