/*
 * Loads a page of the user's appraisals into an AppraiseListView. Binding a view shows loading and
 * calls the view's own refresh. refresh(isAppend) builds a Page from the view's loaded count and
 * page size, calls listUserAppraisals, keeps only code-1 results with non-null data, maps them
 * through appraiseMapper and passes the list to showAppraises.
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
import com.lanbelor.bm.domain.model.service.Order;
import com.lanbelor.bm.presentation.model.mapper.service.ExtendedServiceAppraiseMapper;
import com.lanbelor.bm.presentation.model.service.IServiceAppraiseModel;
import com.lanbelor.bm.presentation.view.order.AppraiseListView;

import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

@EBean
public class AppraiseListPresenter extends ValueBinder<AppraiseListView> {

    /**
     * Declared as the OrderApi interface so ContextAppraiseListPresenter can assign its own
     * instance in place of the injected one.
     */
    @Bean(OrderDataRepository.class)
    protected OrderApi orderApi;

    @Bean(ExtendedServiceAppraiseMapper.class)
    protected Mapper<Order, IServiceAppraiseModel> appraiseMapper;

    @Override
    protected void onValueChanged(AppraiseListView value) {
        bindView(value);
    }

    protected void bindView(AppraiseListView value) {
        // Loading is shown and a refresh started on every bind, using the stored value rather than
        // the argument.
        this.value.showLoading();
        this.value.refresh();
    }

    /**
     * isAppend is used twice: getPage uses it to build the request page, and showAppraises
     * receives it along with the mapped list.
     */
    public void refresh(boolean isAppend) {
        Page page = CommonUtils.getPage(value.getLoadedCount(), value.getPageSize(), isAppend);
        // A result whose code is not 1, or whose data is null, emits nothing, so showAppraises is
        // skipped but finishRefreshing still runs on completion; on error it also runs and the
        // throwable is only printed. The mapper is captured when this chain is built, so swapping
        // it later does not affect a request already under way.
        orderApi.listUserAppraisals(value.getUid(), page)
                .filter(result -> result != null && 1 == result.code)
                .map(UniResult::getData)
                .filter(list -> list != null)
                .map(AppraiseMapFunc.create(appraiseMapper))
                .compose(SchedulerTransformers.ioToMainThread())
                .doOnTerminate(FinishAppraiseListRefreshingAction.create(value))
                .subscribe(o -> value.showAppraises((List<IServiceAppraiseModel>) o, isAppend), Throwable::printStackTrace);
    }
}
