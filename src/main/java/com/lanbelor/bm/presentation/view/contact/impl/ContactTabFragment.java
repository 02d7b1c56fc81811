/*
 * Contacts tab: a refreshable list that mixes doctor items with one service-order entry, driven by
 * DoctorListPresenter. initViews sets up the header, the empty-state tip and item spacing, starts
 * the first load and hands this view to the presenter. Refreshes call loadDoctors, and results
 * come back through showData, which either appends to the list or replaces it. Taps open a
 * doctor's details, a conversation tied to a service order, or the order list.
 */
package com.lanbelor.bm.presentation.view.contact.impl;

import android.text.Html;
import android.view.View;

import com.bm.lib.common.android.presentation.adapter.RxRecyclerAdapter;
import com.bm.lib.common.android.presentation.adapter.decoration.TopOffsetDecoration;
import com.bm.lib.common.android.presentation.adapter.delegate.DelegatingAdapter;
import com.bm.lib.common.android.presentation.adapter.delegate.CompositeDelegate;
import com.bm.lib.common.android.presentation.ui.BaseRxRecyclerFragment;
import com.bm.lib.common.android.presentation.ui.design.Refreshable;
import com.bm.lib.common.android.presentation.util.AppUtils;
import com.bm.lib.common.android.utils.CommonUtils;
import com.example.beautifulmumu.R;
import com.lanbelor.bm.presentation.adapter.processor.ContactDoctorProcessor;
import com.lanbelor.bm.presentation.adapter.processor.ServiceOrderEntryProcessor;
import com.lanbelor.bm.presentation.presenter.doctor.DoctorListPresenter;
import com.lanbelor.bm.presentation.view.contact.ContactView;
import com.lanbelor.bm.presentation.view.components.html.TextSizeTagHandler;
import com.lanbelor.bm.presentation.view.doctor.impl.DoctorDetailActivity;
import com.lanbelor.bm.presentation.view.im.impl.ConversationActivity;
import com.lanbelor.bm.presentation.view.order.impl.AllOrderActivity;
import com.lanbelor.bm.presentation.view.order.impl.OrderListActivity;
import com.lanbelor.bm.session.UserManager;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;

@EFragment
public class ContactTabFragment extends BaseRxRecyclerFragment<Object> implements ContactView {
    /**
     * Assigned in ContactTabFragmentWrapper.initDependencies, so instances must come from
     * newInstance for this to be set.
     */
    @Bean
    protected DoctorListPresenter presenter;

    @Bean
    protected UserManager manager;

    /**
     * Returns the wrapper subclass, which supplies presenter and manager and calls initViews; a
     * bare ContactTabFragment gets neither.
     */
    public static ContactTabFragment newInstance() {
        return ContactTabFragmentWrapper.newBuilder().createFragment();
    }
    @AfterViews protected void initViews()
    {
        header.setHeaderTitle(R.string.title_tab_contact);
        header.hideBackButton();
        header.setRightButtonText(R.string.my_order);

        setTipsViewDrawable(R.mipmap.default_data2x);
        // The empty-list tip uses a custom textSize tag, which is applied through
        // TextSizeTagHandler.
        setTipsViewText(Html.fromHtml("<font color=#333333><textSize size=15>\u6682\u65e0\u6570\u636e</textSize></font>", null, new TextSizeTagHandler()));

        forcePinsHeader();
        // No offset above the first item
        mRecyclerView.addItemDecoration(new TopOffsetDecoration(AppUtils.dpToPx(getContext(), 10)).setFilter(position -> {
            if(position == 0)
                return false;
            return true;
        }));

        firstLoading();

        presenter.setValue(this);
    }

    @Override
    public void refresh() {
        startRefreshing(Refreshable.RefreshMode.PULL);
    }

    @Override
    public int getLoadedCount() {
        return mAdapter.getCount();
    }

    @Override
    protected RxRecyclerAdapter<Object> initRxAdapter() {
        // View type 1 renders doctors and type 2 renders the service-order entry; the adapter
        // picks a delegate for each item.
        CompositeDelegate delegate = new CompositeDelegate()
                .addDelegate(new ContactDoctorProcessor(1)
                        .setDoctorListener((itemView, doctor) -> {
                            DoctorDetailActivity.start(getContext(), doctor);
                        }).setServiceOrderListener((itemView, doctor, serviceOrder) -> {
                            // Opens the chat using the doctor's id and name and the order id of
                            // the tapped service order.
                            ConversationActivity.start(getContext(), doctor.getId(), doctor.getName().get(), serviceOrder.getOrderId().get());
                        }))
                .addDelegate(new ServiceOrderEntryProcessor(2)
                        .setClickListener(itemView -> {
                            OrderListActivity.launch(getContext(), true);
                        }));
        return new DelegatingAdapter(getContext())
                .setTypeDelegate(delegate);
    }

    @Click(com.lanbelor.im.R.id.baseheader_func)
    protected void onHeaderClick(View view) {
        switch (view.getId()) {
            case com.lanbelor.im.R.id.baseheader_func:
                AllOrderActivity.start(getContext());
                break;
        }
    }

    @Override
    protected void onRefresh(Refreshable.RefreshMode mode) {
        // Maps the mode to a flag: PULL passes false, and any other mode passes true.
        presenter.loadDoctors(Refreshable.RefreshMode.PULL != mode);
    }

    @Override
    public String getUid() {
        // The current user's uid.
        return manager.getUid();
    }

    @Override
    public void showData(List<Object> models, boolean fromNet) {
        // Counts the incoming models and reports them against the page limit of 10; for example, 7
        // models gives onDataSize(7, 10).
        int count = CommonUtils.sizeOf(models);
        onDataSize(count, getPageLimit());

        // When true, the models are appended after what the adapter holds; when false, they
        // replace the list.
        if(fromNet) {
            mAdapter.addItems(models);
        } else {
            // A fresh list starts with the service order entry
            models.add(0, ServiceOrderEntryProcessor.SENTINEL);
            mAdapter.setItems2(models);
        }
    }

    @Override
    public int getPageLimit() {
        return 10;
    }

    @Override
    public void clearData() {
    }

    @Override
    public String onPageTitle() {
        return getResources().getString(R.string.title_tab_contact);
    }
}
