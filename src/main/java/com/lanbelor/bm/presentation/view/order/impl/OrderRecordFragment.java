/*
 * Shows one paged list of orders for a single order type and opens a detail screen when an order
 * is tapped. orderStatus selects the type. Through the OrderListPageView methods the fragment
 * reports the uid, type, page size and loaded count, and accepts orders or an error message. Pull
 * and push refreshes from the list go to presenter.refresh. setupViews sets up the empty-list tip
 * and spacing, registers for EventBus events and hands this view to the presenter; onDestroyView
 * unregisters, and payment or order-status events restart a pull refresh.
 */
package com.lanbelor.bm.presentation.view.order.impl;

import android.text.Html;
import android.view.View;

import com.bm.lib.common.android.utils.CommonUtils;
import com.bm.lib.common.android.presentation.adapter.RxRecyclerAdapter;
import com.bm.lib.common.android.presentation.adapter.decoration.TopOffsetDecoration;
import com.bm.lib.common.android.presentation.ui.BaseRxRecyclerFragment;
import com.bm.lib.common.android.presentation.ui.design.Refreshable;
import com.bm.lib.common.android.presentation.util.AppUtils;
import com.example.beautifulmumu.R;
import com.lanbelor.bm.data.entity.enums.ServiceCategory;
import com.lanbelor.bm.data.entity.event.OrderStatusChangeEvent;
import com.lanbelor.bm.data.entity.event.PaySuccessEvent;
import com.lanbelor.bm.presentation.adapter.OrderAdapter;
import com.lanbelor.bm.presentation.model.service.IServiceModel;
import com.lanbelor.bm.presentation.model.service.IServiceOrderModel;
import com.lanbelor.bm.presentation.presenter.order.OrderListPagePresenter;
import com.lanbelor.bm.presentation.view.components.html.TextSizeTagHandler;
import com.lanbelor.bm.presentation.view.order.OrderListPageView;
import com.lanbelor.bm.session.UserManager;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@EFragment
public class OrderRecordFragment extends BaseRxRecyclerFragment implements OrderListPageView {

    /**
     * Order type codes 0 to 3, used as orderStatus and as the page types in OrderListMainFragment.
     */
    public static final int IMAGE_CONSULT = 0;
    public static final int TEL_CONSULT = 1;
    public static final int OUTPATIENT_APPOINTMENT = 2;
    public static final int OPERATION_APPOINTMENT = 3;
    @FragmentArg
    protected int orderStatus = IMAGE_CONSULT;

    @Bean
    protected OrderListPagePresenter presenter;

    @Bean
    protected UserManager helper;
    /**
     * Held so that the top spacing is added to the list only on the first setupViews call for this
     * instance.
     */
    private TopOffsetDecoration itemDecoration;

    public static OrderRecordFragment newInstance(int orderStatus) {
        // Returns the OrderListFragment subclass, which reads the status argument and runs
        // setupViews.
        return OrderListFragment.builder()
                .withStatus(orderStatus)
                .create();
    }

    @AfterViews
    protected void setupViews() {
        header.setVisibility(View.GONE);
        setTipsViewDrawable(R.mipmap.default_order2x);
        setTipsViewText(Html.fromHtml("<font color=#333333><textSize size=15>您还没有任何订单</textSize></font>", null, new TextSizeTagHandler()));
        // Without this check, each later setupViews call on the same instance would add another
        // 10dp offset.
        if (itemDecoration == null) {
            itemDecoration = new TopOffsetDecoration(AppUtils.dpToPx(getActivity(), 10));
            mRecyclerView.addItemDecoration(itemDecoration);
        }
        // Paired with unregisterEvents in onDestroyView, so events are delivered only while the
        // view exists.
        CommonUtils.registerEvents(this);
        // Runs last, so the presenter gets this view only after the list is set up.
        presenter.setValue(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPaySuccess(PaySuccessEvent event) {
        // Both events reload the list by going through refresh, which starts a pull refresh.
        refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderStatusChanged(OrderStatusChangeEvent event) {
        refresh();
    }

    @Override
    public void onDestroyView() {
        CommonUtils.unregisterEvents(this);
        super.onDestroyView();
    }

    @Override
    protected RxRecyclerAdapter<IServiceOrderModel> initRxAdapter() {
        return new OrderAdapter(getContext());
    }

    @Override
    public void onItemClick(View view, int position, Object object) {
        this.onOrderClicked(view, position, (IServiceOrderModel)object);
    }

    @Override
    protected void onRefresh(Refreshable.RefreshMode mode) {
        // PULL calls presenter.refresh(false) and PUSH calls presenter.refresh(true); any other
        // mode does nothing.
        switch (mode) {
            case PULL:
                this.presenter.refresh(false);
                break;
            case PUSH:
                this.presenter.refresh(true);
                break;
        }
    }

    public void onOrderClicked(View view, int position, IServiceOrderModel orderModel) {
        super.onItemClick(view, position, orderModel);
        // IM and TEL categories open OrderDetailActivity, and OUTPATIENT and OPERATION categories
        // open OperationDetailActivity. Any other category opens nothing beyond the superclass
        // click handling.
        IServiceModel serviceModel = orderModel.getService().get();
        if (ServiceCategory.IM_SERVICE == serviceModel.getCategory().get() || ServiceCategory.TEL_SERVICE == serviceModel.getCategory().get()) {
            OrderDetailActivity.start(getContext(), orderModel);
        } else if (ServiceCategory.OUTPATIENT_SERVICE == serviceModel.getCategory().get()
                || ServiceCategory.OPERATION_SERVICE == serviceModel.getCategory().get()) {
            OperationDetailActivity.start(getContext(), orderModel);
        }
    }

    @Override
    public String onPageTitle() {
        return "订单记录";
    }

    @Override
    public void showLoading() {
        this.firstLoading();
    }

    @Override
    public void refresh() {
        // Starts a pull refresh, which onRefresh maps to presenter.refresh(false).
        this.startRefreshing(Refreshable.RefreshMode.PULL);
    }

    @Override
    public int getLoadedCount() {
        return mAdapter.getCount();
    }

    @Override
    public int getPageSize() {
        // Fixed at 10; showOrders also passes this to onDataSize.
        return 10;
    }

    @Override
    public void showOrders(List<IServiceOrderModel> orders, boolean append) {
        // onDataSize receives the batch size and the page size before the adapter changes. For
        // example, a batch of 7 passes (7, 10).
        this.onDataSize(CommonUtils.sizeOf(orders), getPageSize());
        // When append is false, setItems2 replaces the whole list; when it is true, addItems adds
        // the batch to the current items.
        if (false == append) {
            mAdapter.setItems2(orders);
        } else {
            mAdapter.addItems(orders);
        }
    }

    @Override
    public void showError(String error) {
        this.showMsg(error);
    }

    @Override
    public String getUid() {
        // Relies on helper, which OrderListFragment creates in onCreate.
        return helper.getUid();
    }

    @Override
    public int getOrderStatus() {
        // OrderListFragment fills this from the "status" argument in onCreate.
        return this.orderStatus;
    }
}
