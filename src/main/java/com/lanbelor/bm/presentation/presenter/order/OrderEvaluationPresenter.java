/*
 * Loads an order and its appraisal for an OrderOperationView in two independent requests. Each
 * request maps the UniResult's data and shows only its first element. Both requests use the same
 * appraise-loading show and hide actions, so hideAppraiseLoading is called once per request, first
 * by whichever finishes earlier. A failure in one request does not stop the other.
 */
package com.lanbelor.bm.presentation.presenter.order;

import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.common.mapper.Mapper;
import com.bm.lib.common.android.common.mapper.UniResultMapper;
import com.bm.lib.common.android.common.rx.SchedulerTransformers;
import com.bm.lib.common.android.data.entity.UniResult;
import com.bm.lib.common.android.presentation.binder.ValueBinder;
import com.lanbelor.bm.data.order.OrderDataRepository;
import com.lanbelor.bm.domain.order.OrderApi;
import com.lanbelor.bm.domain.model.service.Order;
import com.lanbelor.bm.domain.model.service.ServiceOrderDto;
import com.lanbelor.bm.presentation.model.mapper.service.ExtendedServiceAppraiseMapper;
import com.lanbelor.bm.presentation.model.mapper.service.ServiceOrderMapper;
import com.lanbelor.bm.presentation.model.service.IServiceAppraiseModel;
import com.lanbelor.bm.presentation.model.service.IServiceOrderModel;
import com.lanbelor.bm.presentation.view.order.OrderOperationView;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

@EBean
public class OrderEvaluationPresenter extends ValueBinder<OrderOperationView> {

    /**
     * Serves both getOrder and getOrderAppraisal, each keyed by the order number read from the
     * view.
     */
    @Bean(OrderDataRepository.class)
    protected OrderApi orderRepo;

    @Bean(ServiceOrderMapper.class)
    protected Mapper<ServiceOrderDto, IServiceOrderModel> orderModel;

    /**
     * Maps Order entries from the appraisal response into IServiceAppraiseModel.
     */
    @Bean(ExtendedServiceAppraiseMapper.class)
    protected Mapper<Order, IServiceAppraiseModel> appraiseModel;
    @Override
    protected void onValueChanged(OrderOperationView newValue) {
        bindView(newValue);
    }

    /**
     * Binding a view asks it to reload, which starts loadOrder and loadAppraise.
     */
    protected void bindView(OrderOperationView value) {
        this.value.reloadData();
    }

    /**
     * Code 1 with no data shows nothing and no message. Any other code shows the server message
     * when it is not blank, and otherwise the fixed order failure text. Errors show that text
     * through doOnError before the stack trace is printed.
     */
    public void loadOrder() {
        this.orderRepo.getOrder(value.getOrderNo())
                .map(OrderEvaluationMapper.create(new UniResultMapper<>(this.orderModel)))
                .compose(SchedulerTransformers.<UniResult<IServiceOrderModel>>ioToMainThread())
                .doOnSubscribe(ShowEvaluationLoadingAction.create(value))
                .doOnTerminate(HideEvaluationLoadingAction.create(value))
                .doOnError(e -> value.showMessage("获取订单信息失败"))
                .subscribe((result) -> {
                    if (result != null && 1 == result.code) {
                        if (CommonUtils.isNotEmptyCollection(result.data)) {
                            this.value.showOrder(result.data.get(0));
                        }
                    } else if (result != null && CommonUtils.isNotBlank(result.getMessage())) {
                        value.showMessage(result.getMessage());
                    } else {
                        value.showMessage("获取订单信息失败");
                    }
                }, Throwable::printStackTrace);
    }

    /**
     * Follows the same rules as loadOrder with appraisal data and its own failure text. Example:
     * code 1 with two appraisals shows only the first.
     */
    public void loadAppraise() {
        this.orderRepo.getOrderAppraisal(this.value.getOrderNo())
                .map(AppraiseMapper.create(new UniResultMapper<>(this.appraiseModel)))
                .compose(SchedulerTransformers.<UniResult<IServiceAppraiseModel>>ioToMainThread())
                .doOnSubscribe(ShowEvaluationLoadingAction.create(value))
                .doOnTerminate(HideEvaluationLoadingAction.create(value))
                .doOnError(e -> value.showMessage("获取订单评价信息失败"))
                .subscribe((result) -> {
                    if (result != null && 1 == result.code) {
                        if (CommonUtils.isNotEmptyCollection(result.data)) {
                            this.value.showAppraise(result.data.get(0));
                        }
                    } else if (result != null && CommonUtils.isNotBlank(result.getMessage())) {
                        value.showMessage(result.getMessage());
                    } else {
                        value.showMessage("获取订单评价信息失败");
                    }
                }, Throwable::printStackTrace);
    }
}
