/*
 * Shows one patient's muscle and weight records in a refreshable, pageable list, with a popup for
 * picking the date to show. newInstance stores the patient in the arguments. init wires the list
 * with three delegate item types, builds the date popup, attaches the RefreshableChartPresenter,
 * and binds selectedDate so that each date change calls the presenter. The presenter reads the
 * query inputs (getMeasureUserId, getYearMonth, getLoadedCount, getPageLimit) and pushes results
 * back through setChartData, setStatsData, setDates and finishRefreshing. Picking a date in the
 * popup dismisses it and sets selectedDate, which starts the cycle again.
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
import com.lanbelor.bluetooth.adapter2.BodyFatHeaderAltItem;
import com.lanbelor.bluetooth.adapter2.MuscleItem;
import com.lanbelor.bluetooth.adapter2.WeightHistoryTitleItem;
import com.lanbelor.bluetooth.presentation.model.IBluetoothPatientModel;
import com.lanbelor.bluetooth.presentation.weight.RefreshableChartPresenter;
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

@EFragment
public class WeightChangeFragment extends CommonBaseFragment
        implements WeightChartView {


    @ViewById
    protected RecyclerView recyclerView;

    @ViewById
    protected SwipeRefreshLayout refreshLayout;

    @Bean
    protected RefreshableChartPresenter presenter;

    private DelegatingAdapter adapter;
    private DateAdapter dateAdapter;
    private PagingHelper loadMoreAdapter;

    private BodyFatHeaderAltItem weightItem;
    private WeightHistoryTitleItem historyItem;
    private MuscleItem headerItem;

    private PopupWindow datePopup;
    private View anchorView;

    /**
     * Holds the selectedDate binding; it is released in onDestroy.
     */
    private SerialSubscription subscriptions = new SerialSubscription();
    /**
     * The date being viewed; it starts as the current time, and getYearMonth derives the query
     * month from it.
     */
    private RxProperty<Date> selectedDate = RxProperty.of(new Date());
    private IBluetoothPatientModel patientModel;
    private static final String ARG_PATIENT = "patient";


    public static WeightChangeFragment newInstance(IBluetoothPatientModel model) {
        // setPatient relies on the fragment made by the builder already having an arguments Bundle
        // to write into.
        return MuscleFragmentViews.bindSelectedDate().create().setPatient(model);
    }

    private WeightChangeFragment setPatient(IBluetoothPatientModel model) {
        getArguments().putParcelable(ARG_PATIENT, model);
        return this;
    }

    @AfterViews
    protected void init() {
        // The patient is read back from the arguments when the views are ready; getMeasureUserId
        // depends on this having run.
        patientModel = getArguments().getParcelable(ARG_PATIENT);
        header.setVisibility(View.GONE);

        refreshLayout.setColorSchemeResources(R.color.colorAccent);
        // A pull-to-refresh goes through reload to presenter.onRefreshFinished.
        refreshLayout.setOnRefreshListener(this::reload);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setItemAnimator(null);
        loadMoreAdapter = PagingHelper.attach(recyclerView)
                .setOnLoadMoreListener(this::loadMore);

        // Load-more stays off until a delivered list reaches the page limit.
        loadMoreAdapter.setLoadMoreEnabled(false);

        // The three delegates use view types 1, 2 and 3. The filter below rejects type 0, so none
        // of them may use 0.
        weightItem = BodyFatHeaderAltItem.create(1);
        historyItem = WeightHistoryTitleItem.create(2);
        // Clicking the history title remembers the clicked view as the popup anchor. datePopup is
        // built later in init and is read only when the click happens.
        historyItem.setListener(view -> {
            anchorView = view;
            showDatePopup(datePopup);
        });

        headerItem = MuscleItem.create(3);


        adapter = new DelegatingAdapter(getActivity())
                .setTypeDelegate(new CompositeDelegate()
                        .addDelegate(weightItem)
                        .addDelegate(historyItem)
                        .addDelegate(headerItem))
                .setViewTypeFilter(viewType -> viewType != 0);

        recyclerView.setAdapter(adapter);

        // The list starts with a single title string until the presenter delivers data.
        adapter.setItems2(createDataList());

        dateAdapter = new DateAdapter(getActivity());
        dateAdapter.setAnimationEnabled(false);
        dateAdapter.setItemClickListener((view, position, date) -> {
            selectDate(date);
        });


        initDatePopup();

        // The spinner stays on until finishRefreshing is called.
        refreshLayout.setRefreshing(true);

        presenter.setValue(this);

        // Bound after setValue, so changes to selectedDate reach a presenter that already has its
        // view.
        bindSelectedDate();
    }

    private void bindSelectedDate() {
        // RxWeakRef holds the presenter weakly, so this binding does not keep the presenter alive.
        // Each selectedDate value calls onRefreshFinished.
        subscriptions.set(
                Subscriptions.from(RxWeakRef.of(presenter).bind(
                        selectedDate, (p, value) -> p.onRefreshFinished())
                ));

    }

    private List<Object> createDataList() {
        List<Object> list = new ArrayList<>();
        list.add("肌肉记录");
        return list;
    }

    private void initDatePopup() {
        View popupView = mInflater.inflate(R.layout.view_pw_date, null, false);
        RecyclerView dateRecycler = (RecyclerView) popupView.findViewById(R.id.recyclerView);
        dateRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        dateRecycler.setAdapter(dateAdapter);

        // The popup is 120dp wide with wrap-content height and does not take focus. A touch
        // outside closes it, and the dismiss listener removes the dim.
        datePopup = new PopupWindow(popupView,
                AppUtils.dpToPx(getActivity(), 120), ViewGroup.LayoutParams.WRAP_CONTENT, false);
        datePopup.setOutsideTouchable(true);
        datePopup.setOnDismissListener(() -> {
            AppUtils.setDimmed(getActivity(), false);
        });
    }

    private void showDatePopup(PopupWindow datePopup) {
        AppUtils.setDimmed(getActivity(), true);
        View contentView = datePopup.getContentView();
        // PopupWindow的宽度设置可能为 WRAP_CONTENT 需要再次测量
        if (contentView.getMeasuredWidth() == 0) {
            contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        }
        // Drops the popup below the anchor, moved 97dp left and 4dp down; at density 2 that is
        // -194px and 8px.
        PopupWindowCompat.showAsDropDown(datePopup, anchorView,
                -AppUtils.dpToPx(getActivity(), 97), AppUtils.dpToPx(getActivity(), 4),
                Gravity.BOTTOM);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_weightchange;
    }

    @Override
    public String onPageTitle() {
        return "肌肉";
    }

    ////////////////////////////////////////////////////////////////////
    // general
    ////////////////////////////////////////////////////////////////////

    protected RxRecyclerAdapter<Object> createAdapter() {
        // Builds the same three delegates as init, but without the view-type filter.
        return new DelegatingAdapter(getContext())
                .setTypeDelegate(new CompositeDelegate()
                        .addDelegate(weightItem)
                        .addDelegate(historyItem)
                        .addDelegate(headerItem));
    }


    @Override
    public void onDestroy() {
        // Releases the date binding so it stops calling the presenter after the fragment is gone.
        if (subscriptions != null && !subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
        }
        super.onDestroy();
    }

    /**
     * Reaching the end of the list asks the presenter for the next page.
     */
    private void loadMore() {
        presenter.onRefresh();
    }

    @Override
    public String getMeasureUserId() {
        return patientModel.getDeviceName();
    }

    @Override
    public String getYearMonth() {
        // The month of the selected date, formatted by DateUtils for the presenter's query.
        return DateUtils.formatCompactYearMonth(selectedDate.get());
    }

    @Override
    public void reload() {
        presenter.onRefreshFinished();
    }

    @Override
    public int getLoadedCount() {
        // Counts every item in the adapter, including non-record rows such as the title string.
        return adapter.getCount();
    }

    @Override
    public int getPageLimit() {
        // Page size. A delivered list of 10 or more items turns load-more on; 9 items means the
        // last page was reached and turns it off.
        return 10;
    }

    @Override
    public void finishRefreshing() {
        refreshLayout.setRefreshing(false);
        loadMoreAdapter.finishLoading();
    }

    @Override
    public void setChartData(List<Object> data) {
        // sizeOf comes from a different CommonUtils than the imported file.CommonUtils, which is
        // why it is written out in full. Chart data replaces the whole list.
        loadMoreAdapter.setLoadMoreEnabled(com.bm.lib.common.android.utils.CommonUtils.sizeOf(data) >= getPageLimit());
        loadMoreAdapter.finishLoading();
        adapter.setItems2(data);
    }

    @Override
    public void setStatsData(List<Object> data) {
        loadMoreAdapter.setLoadMoreEnabled(com.bm.lib.common.android.utils.CommonUtils.sizeOf(data) >= getPageLimit());
        loadMoreAdapter.finishLoading();
        List<Object> stats = CommonUtils.cast(data);
        // Stats data is appended after the items that are already there.
        adapter.addItems(stats);
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void setDates(List<Date> dates) {
        dateAdapter.setItems2(dates);
    }

    private void selectDate(Date date) {
        // The popup closes before the date changes, and the change then triggers the presenter
        // through the binding.
        dismissDatePopup();
        selectedDate.set(date);
    }

    private void dismissDatePopup() {
        if (datePopup != null && datePopup.isShowing()) {
            // The dim is cleared here, and the dismiss listener clears it again, which has no
            // further effect.
            AppUtils.setDimmed(getActivity(), false);
            datePopup.dismiss();
        }
    }


}
