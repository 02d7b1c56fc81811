/*
 * Shows one patient's body-fat records for a chosen month in a swipe-to-refresh list, and serves
 * as the WeightChartView for a RefreshableDetailPresenter. setupViews builds the list, date popup
 * and paging helper, hands itself to the presenter, then binds selectedDate so that every new date
 * reloads through presenter.onRefreshFinished. Through WeightChartView it exposes the user id,
 * year-month, loaded count and page limit, and receives rows in setChartData, which replaces the
 * list, or setStatsData, which appends a page. Swipe-to-refresh and the date popup share one
 * reload path; reaching the list's end calls presenter.onRefresh.
 */
package com.lanbelor.bluetooth.presentation.view.weight.impl;

import android.support.v4.widget.PopupWindowCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.common.file.DateUtils;
import com.bm.lib.common.android.presentation.adapter.RxRecyclerAdapter;
import com.bm.lib.common.android.presentation.adapter.delegate.CompositeDelegate;
import com.bm.lib.common.android.presentation.adapter.delegate.DelegatingAdapter;
import com.bm.lib.common.android.presentation.adapter.paging.PagingHelper;
import com.bm.lib.common.android.presentation.ui.CommonBaseFragment;
import com.bm.lib.common.android.presentation.util.AppUtils;
import com.lanbelor.bluetooth.R;
import com.lanbelor.bluetooth.adapter.DateAdapter;
import com.lanbelor.bluetooth.adapter2.BodyFatHeaderItem;
import com.lanbelor.bluetooth.adapter2.BodyFatItem;
import com.lanbelor.bluetooth.adapter2.WeightHistoryTitleItem;
import com.lanbelor.bluetooth.presentation.model.IBluetoothPatientModel;
import com.lanbelor.bluetooth.presentation.weight.RefreshableDetailPresenter;
import com.lanbelor.bluetooth.presentation.view.weight.WeightChartView;
import com.ogaclejapan.rx.binding.RxProperty;
import com.ogaclejapan.rx.binding.RxWeakRef;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

import rx.subscriptions.SerialSubscription;
import rx.subscriptions.Subscriptions;

/**
 * Fragment that lists body-fat records for one patient model, with a title row, a date picker
 * popup and paging in steps of getPageLimit() items.
 */
@EFragment
public class WeightRecordFragment extends CommonBaseFragment implements WeightChartView {

    @ViewById
    protected SwipeRefreshLayout refreshLayout;
    @ViewById
    protected RecyclerView recyclerView;
    @Bean
    protected RefreshableDetailPresenter presenter;

    /**
     * Title row plus record rows; getLoadedCount returns its size.
     */
    private DelegatingAdapter adapter;
    private DateAdapter dateAdapter;
    private PagingHelper pagingHelper;
    /**
     * Created once in createDatePopup and reused, anchored to the title row view tapped last.
     */
    private PopupWindow datePopup;
    private View anchorView;
    /**
     * Set from the arguments in setupViews, so getMeasureUserId depends on setup having run.
     */
    private IBluetoothPatientModel patientModel;
    /**
     * Key shared by setPatientModel, which writes, and setupViews, which reads.
     */
    private static final String ARG_PATIENT = "patient";
    private BodyFatHeaderItem itemType;
    private WeightHistoryTitleItem dateHeaderType;
    private BodyFatItem chartItemType;

    /**
     * Keeps the selectedDate binding alive until onDestroy unsubscribes it.
     */
    private SerialSubscription subscription = new SerialSubscription();
    /**
     * Begins at the current time, so the first load is for the current month.
     */
    private RxProperty<Date> selectedDate = RxProperty.of(new Date());

    /**
     * Returns the generated subclass. The patient model is kept in the arguments bundle, so a
     * fragment the system recreates still has it.
     */
    public static WeightRecordFragment newInstance(IBluetoothPatientModel device) {
        return WeightHistoryFragment.bindSelectedDate().newFragment().setPatientModel(device);
    }

    /**
     * Writes into the arguments bundle the instance already carries, so that bundle must exist.
     */
    private WeightRecordFragment setPatientModel(IBluetoothPatientModel patientModel) {
        getArguments().putParcelable(ARG_PATIENT, patientModel);
        return this;
    }

    @AfterViews
    protected void setupViews() {
        patientModel = getArguments().getParcelable(ARG_PATIENT);
        header.setVisibility(View.GONE);
        refreshLayout.setColorSchemeResources(R.color.colorAccent);
        refreshLayout.setOnRefreshListener(this::reload);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setItemAnimator(null);

        // Load-more begins off; the page-size check in setChartData and setStatsData turns it back
        // on.
        pagingHelper = PagingHelper.attach(recyclerView).setLoadMoreListener(this::loadMore);
        pagingHelper.setHasMore(false);
        itemType = BodyFatHeaderItem.create(1);
        dateHeaderType = WeightHistoryTitleItem.create(2);
        // Remembers the tapped row as the anchor used by showDatePopup.
        dateHeaderType.setListener(v -> {
            anchorView = v;
            showDatePopup(datePopup);
        });
        chartItemType = BodyFatItem.create(3);

        adapter = new DelegatingAdapter(getActivity());
        // Type ids 1, 2 and 3 all pass the filter, which only rejects 0.
        adapter.setTypeDelegate(new CompositeDelegate()
                .addDelegate(itemType)
                .addDelegate(dateHeaderType)
                .addDelegate(chartItemType)).setTypeFilter((type) -> type != 0);
        recyclerView.setAdapter(adapter);
        // Until data arrives the list holds only the title text.
        adapter.setItems2(createInitialItems());

        dateAdapter = new DateAdapter(getActivity());
        dateAdapter.setSelectable(false);
        // Clicking a date hands it to selectDate.
        dateAdapter.setItemClickListener((v, i, item) -> selectDate(item));
        createDatePopup();

        // Spinner shows until finishRefreshing stops it.
        refreshLayout.setRefreshing(true);
        // The presenter gets the view before the date binding, whose first value loads the month.
        presenter.setValue(this);
        bindSelectedDate();
    }

    private void bindSelectedDate() {
        // Every value set on selectedDate triggers presenter.onRefreshFinished through a weak
        // reference. SerialSubscription.set unsubscribes the previous binding, so a repeated
        // setupViews leaves one binding.
        subscription.set(Subscriptions.from(RxWeakRef.of(presenter).bind(selectedDate, (target, date) -> target.onRefreshFinished())));
    }

    private List<Object> createInitialItems() {
        List<Object> list = new ArrayList<>();
        list.add("体脂记录");
        return list;
    }

    private void createDatePopup() {
        View popupContentView = mInflater.inflate(R.layout.view_pw_date, null, false);
        RecyclerView recyclerView = (RecyclerView) popupContentView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(dateAdapter);
        // The popup is 120dp wide and as tall as its content; when dismissed, its listener removes
        // the dim added in showDatePopup.
        datePopup = new PopupWindow(popupContentView, AppUtils.dpToPx(getActivity(), 120), ViewGroup.LayoutParams.WRAP_CONTENT, false);
        datePopup.setOutsideTouchable(true);
        datePopup.setOnDismissListener(() -> AppUtils.setDimmed(getActivity(), false));
    }

    private void showDatePopup(PopupWindow popup) {
        AppUtils.setDimmed(getActivity(), true);
        View contentView = popup.getContentView();
        // With width 0 the popup has never been measured, so measure(0, 0) with unspecified specs
        // gives it a natural size first.
        if (contentView.getMeasuredWidth() == 0)
            contentView.measure(0, 0);
        // Placed 97dp left of and 4dp below the anchor.
        PopupWindowCompat.showAsDropDown(
                popup,
                anchorView,
                -AppUtils.dpToPx(getActivity(), 97),
                AppUtils.dpToPx(getActivity(), 4),
                Gravity.BOTTOM);
    }

    protected RxRecyclerAdapter<Object> createAdapter() {
        return new DelegatingAdapter(getContext()).setTypeDelegate(new CompositeDelegate()
                .addDelegate(itemType)
                .addDelegate(dateHeaderType)
                .addDelegate(chartItemType));
    }

    @Override
    public void onDestroy() {
        // Stops the binding so date changes stop reaching the presenter.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }

    private void loadMore() {
        // Paging goes through onRefresh; swipe and date changes use onRefreshFinished.
        presenter.onRefresh();
    }

    @Override
    public String getMeasureUserId() {
        return patientModel.getDeviceName();
    }

    @Override
    public String getYearMonth() {
        // Tracks selectedDate, so a picked date updates this before the binding fires the reload.
        return DateUtils.formatCompactYearMonth(selectedDate.get());
    }

    @Override
    public void reload() {
        // Same path the date binding takes.
        presenter.onRefreshFinished();
    }

    @Override
    public int getLoadedCount() {
        return adapter.getCount();
    }

    // Page size: a page this large means more items may be loaded
    @Override
    public int getPageLimit() {
        return 10;
    }

    @Override
    public void finishRefreshing() {
        // Stops the swipe spinner and any pending load-more together.
        refreshLayout.setRefreshing(false);
        pagingHelper.finishLoading();
    }

    @Override
    public void setChartData(List<Object> chartItems) {
        // Example: a page of 10 rows keeps load-more on (10 >= 10), while 4 rows switch it off as
        // the last page.
        pagingHelper.setHasMore(com.bm.lib.common.android.utils.CommonUtils.sizeOf(chartItems) >= getPageLimit());
        pagingHelper.finishLoading();
        // Replaces every row, the title row included; setStatsData appends instead.
        adapter.setItems2(chartItems);
    }

    @Override
    public void setStatsData(List<Object> statsItems) {
        pagingHelper.setHasMore(com.bm.lib.common.android.utils.CommonUtils.sizeOf(statsItems) >= getPageLimit());
        pagingHelper.finishLoading();
        // Adds after the existing rows, so the loaded count rises page by page.
        adapter.addItems(CommonUtils.cast(statsItems));
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void setDates(List<Date> dates) {
        // These dates fill the popup list.
        dateAdapter.setItems(dates);
    }

    private void selectDate(Date item) {
        // Closes the popup first so the reload runs once it is gone.
        hideDatePopup();
        selectedDate.set(item);
    }

    private void hideDatePopup() {
        if (datePopup != null && datePopup.isShowing()) {
            // Undims directly, ahead of the dismiss listener doing the same.
            AppUtils.setDimmed(getActivity(), false);
            datePopup.dismiss();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_weightchange;
    }

    @Override
    public String onPageTitle() {
        return "体脂率";
    }
}
