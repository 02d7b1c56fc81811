/*
 * Loads one order by its number from OrderApi as soon as a view is bound. It maps the result's
 * data list to view models and drives the OrderDetailView's loading indicator and messages. The
 * loading indicator shows on subscription and hides when the stream completes or fails.
 */
package com.lanbelor.bm.presentation.presenter.order;

import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.common.mapper.Mapper;
import com.bm.lib.common.android.common.mapper.UniResultMapper;
import com.bm.lib.common.android.common.rx.SchedulerTransformers;
import com.bm.lib.common.android.presentation.binder.ValueBinder;
import com.lanbelor.bm.data.order.OrderDataRepository;
import com.lanbelor.bm.domain.order.OrderApi;
import com.lanbelor.bm.domain.model.service.ServiceOrderDto;
import com.lanbelor.bm.presentation.model.mapper.service.ServiceOrderMapper;
import com.lanbelor.bm.presentation.model.service.IServiceOrderModel;
import com.lanbelor.bm.presentation.view.order.OrderDetailView;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

@EBean
public class OrderDetailPresenter extends ValueBinder<OrderDetailView> {

    /**
     * Provides getOrder; loadOrder calls it with the order number read from the bound view.
     */
    @Bean(OrderDataRepository.class)
    protected OrderApi orderRepo;

    @Bean(ServiceOrderMapper.class)
    protected Mapper<ServiceOrderDto, IServiceOrderModel> orderModel;

    @Override
    protected void onValueChanged(OrderDetailView newValue) {
        bindView(newValue);
    }

    /**
     * Binding a view starts the load right away, so the view must already answer getOrderNo.
     */
    protected void bindView(OrderDetailView value) {
        loadOrder();
    }

    /**
     * 加载订单
     */
    public void loadOrder() {
        // On error the view gets the fixed failure message from doOnError and the hide call from
        // doOnTerminate. The stack trace is then printed by the subscriber's error handler.
        this.orderRepo.getOrder(this.value.getOrderNo())
                .map(OrderDetailMapper.create((new UniResultMapper<>(this.orderModel))))
                .compose(SchedulerTransformers.ioToMainThread())
                .doOnSubscribe(ShowLoadingAction.create(value))
                .doOnTerminate(HideLoadingAction.create(value))
                .doOnError(e -> value.showMessage("获取订单信息失败"))
                .subscribe((result) -> {
                    // Code 1 with a non-empty list shows the first mapped order if it is non-null. Otherwise a non-blank
                    // server message is shown, or else the fixed failure message.
                    if (result != null && 1 == result.code && !result.data.isEmpty()) {
                        // Only the first mapped order is shown; any further entries are ignored.
                        IServiceOrderModel order = result.data.get(0);
                        if (order != null) {
                            value.showOrder(order);
                        }
                    } else if (result != null && CommonUtils.isNotBlank(result.getMessage())) {
                        value.showMessage(result.getMessage());
                    } else {
                        value.showMessage("获取订单信息失败");
                    }
                }, Throwable::printStackTrace);
    }

}
