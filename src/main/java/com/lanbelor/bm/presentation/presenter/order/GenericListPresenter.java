/*
 * Loads a page of orders from listInvalidOrders into a GenericListView for the view's uid. Binding
 * calls the view's refresh. refresh(isAppend) builds a Page from the loaded count and page size,
 * keeps code-1 results with non-null data, maps them through serviceOrderMapper and hands them to
 * showItems. A FinishGenericListRefreshingAction ends the refreshing state on completion or error.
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
import com.lanbelor.bm.presentation.view.order.GenericListView;

import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

@EBean
public class GenericListPresenter extends ValueBinder<GenericListView> {

    @Bean(OrderDataRepository.class)
    protected OrderApi orderApi;

    @Bean(ServiceOrderMapper.class)
    protected Mapper<ServiceOrderDto, IServiceOrderModel> serviceOrderMapper;

    @Override
    protected void onValueChanged(GenericListView value) {
        bindView(value);
    }

    protected void bindView(GenericListView value) {
        // Only a refresh is started on bind; this presenter, unlike the other list presenters,
        // shows no loading indicator.
        this.value.refresh();
    }

    /**
     * The cast before showItems uses the CommonUtils from the file package, not the imported one
     * that builds the Page; isAppend goes to both calls.
     */
    public void refresh(boolean isAppend) {
        Page page = CommonUtils.getPage(value.getLoadedCount(), value.getPageSize(), isAppend);
        // The first argument is null on every call from here. A result whose code is not 1, or
        // whose data is null, emits nothing, so showItems is skipped but finishRefreshing still
        // runs; errors also end refreshing and are only printed.
        orderApi.listInvalidOrders(null,value.getUid(), page)
                .filter(result -> result != null && 1 == result.code)
                .map(UniResult::getData)
                .filter(list -> list != null)
                .map(ServiceOrderListMapFunc.create(serviceOrderMapper))
                .compose(SchedulerTransformers.ioToMainThread())
                .doOnTerminate(FinishGenericListRefreshingAction.create(value))
                .subscribe(o -> value.showItems((List) com.bm.lib.common.android.common.file.CommonUtils.cast(o), isAppend), Throwable::printStackTrace);
    }
}
