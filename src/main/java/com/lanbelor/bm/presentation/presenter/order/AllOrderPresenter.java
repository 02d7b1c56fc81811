/*
 * Loads a user's orders page by page through OrderApi, maps each DTO list to view models and hands
 * them to the OrderListView. It also builds option lists for the time, category and status
 * filters. The page, user id and search parameters are all read from the bound view at call time.
 * Each option getter builds its list on the first call and returns that same instance afterward.
 */
package com.lanbelor.bm.presentation.presenter.order;

import com.bm.lib.common.android.common.mapper.Mapper;
import com.bm.lib.common.android.common.rx.SchedulerTransformers;
import com.bm.lib.common.android.data.entity.Page;
import com.bm.lib.common.android.data.entity.UniResult;
import com.bm.lib.common.android.utils.CommonUtils;
import com.bm.lib.common.android.presentation.binder.ValueBinder;
import com.lanbelor.bm.aspect.annotations.NetWorkRequire;
import com.lanbelor.bm.data.entity.enums.OrderSearchTime;
import com.lanbelor.bm.data.entity.enums.OrderState;
import com.lanbelor.bm.data.entity.enums.ServiceCategory;
import com.lanbelor.bm.data.order.OrderDataRepository;
import com.lanbelor.bm.domain.order.OrderApi;
import com.lanbelor.bm.domain.model.service.ServiceOrderDto;
import com.lanbelor.bm.presentation.model.impl.IdName;
import com.lanbelor.bm.presentation.model.mapper.service.ServiceOrderMapper;
import com.lanbelor.bm.presentation.model.service.IServiceOrderModel;
import com.lanbelor.bm.presentation.view.order.OrderListView;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

import rx.Observable;

@EBean
public class AllOrderPresenter extends ValueBinder<OrderListView> {

    /**
     * Source of the order search; read on every refresh.
     */
    @Bean(OrderDataRepository.class)
    protected OrderApi orderRepo;

    /**
     * Converts each page of ServiceOrderDto into the models passed to showOrders.
     */
    @Bean(ServiceOrderMapper.class)
    protected Mapper<ServiceOrderDto, IServiceOrderModel> orderModel;

    @Override
    protected void onValueChanged(OrderListView newValue) {
        bindView(newValue);
    }

    /**
     * Puts the view into its loading state and then starts a refresh before any data arrives.
     */
    protected void bindView(OrderListView value) {
        this.value.showLoading();
        this.value.refresh();
    }

    /**
     * 刷新数据
     *
     * @param append 是否追加
     */
    @NetWorkRequire
    public void refresh(boolean append) {
        // The page comes from the view's loaded count and page size together with the append flag,
        // so the view's count must be current before calling.
        Page page = CommonUtils.getPage(this.value.getLoadedCount(), this.value.getPageSize(), append);
        // A result whose code is not 1, or whose data is null, emits nothing. showOrders is then
        // skipped, but finishRefreshing still runs when the stream completes or fails.
        this.orderRepo
                .searchOrders(this.value.getUid(), page, this.value.getSearchParams())
                .filter(result -> result != null && 1 == result.code)
                .map(UniResult::getData)
                .filter(data -> data != null)
                .map(orderModel::mapList)
                .compose(SchedulerTransformers.<List<IServiceOrderModel>>ioToMainThread())
                .doOnTerminate(this.value::finishRefreshing)
                .subscribe((data) -> {
                    // The append flag is passed through so the view decides whether to replace or
                    // extend its list.
                    this.value.showOrders(data, append);
                }, Throwable::printStackTrace);
    }

    /**
     * Cached option lists, built lazily by the getters below; null means not yet built.
     */
    private List<IdName> searchTimes;
    private List<IdName> categories;
    private List<IdName> statuses;

    /**
     * Each OrderSearchTime becomes an IdName whose id is its code as text, in enum declaration
     * order. The list is cached, so callers share one instance and any change they make persists.
     */
    public List<IdName> getSearchTimes() {
        if (this.searchTimes != null) {
            return this.searchTimes;
        }
        this.searchTimes = new ArrayList<>();
        for (OrderSearchTime time : OrderSearchTime.values()) {
            this.searchTimes.add(new IdName(String.valueOf(time.code), time.text));
        }
        return this.searchTimes;
    }

    public List<IdName> getCategories() {
        if (this.categories != null) {
            return this.categories;
        }
        // Built through a blocking Observable over the enum values. toList emits one list even for
        // no values, so the default empty list is not reached here.
        this.categories = Observable
                .from(ServiceCategory.values())
                .map(category -> new IdName(category.id, category.name))
                .toList()
                .toBlocking()
                .firstOrDefault(new ArrayList<>());
        return this.categories;
    }

    public List<IdName> getStatuses() {
        if (this.statuses != null) {
            return this.statuses;
        }
        // The first entry has a null id with an all-statuses label; the five after it hold each
        // OrderState code as text in a fixed order.
        this.statuses = new ArrayList<>();
        this.statuses.add(new IdName(null, "全部状态"));
        this.statuses.add(new IdName(String.valueOf(OrderState.INIT.code), "待付款"));
        this.statuses.add(new IdName(String.valueOf(OrderState.PAID.code), "已付款"));
        this.statuses.add(new IdName(String.valueOf(OrderState.DONE.code), "已完成"));
        this.statuses.add(new IdName(String.valueOf(OrderState.WAIT_APPRAISE.code), "待评价"));
        this.statuses.add(new IdName(String.valueOf(OrderState.REFUND.code), "退款"));
        return this.statuses;
    }

}
