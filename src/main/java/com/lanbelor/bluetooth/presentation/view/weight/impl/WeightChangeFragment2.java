/*
 * Shows a patient's weight-change list in a RecyclerView with swipe-to-refresh, paging and a popup
 * for choosing a date. forPatient builds the instance through WeightChangeFragmentViews and stores
 * the patient in the arguments. setupViews runs once the views are bound: it reads the patient
 * back, configures refresh, paging, the row delegates and the popup, and then attaches the
 * presenter. The presenter calls back through WeightChartView. setChartData replaces the list,
 * setStatsData appends to it, setDates fills the popup, and finishRefreshing stops both spinners.
 * The chosen date is kept in dateProperty; getYearMonth reads it, and changing it triggers the
 * presenter through bindDate.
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
import com.lanbelor.bluetooth.adapter2.WeightChangeHeaderItem;
import com.lanbelor.bluetooth.adapter2.WeightChangeListItem;
import com.lanbelor.bluetooth.adapter2.WeightHistoryTitleItem;
import com.lanbelor.bluetooth.presentation.model.IBluetoothPatientModel;
import com.lanbelor.bluetooth.presentation.weight.RefreshableListPresenter;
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
public class WeightChangeFragment2 extends CommonBaseFragment implements WeightChartView {

    @Bean
    protected RefreshableListPresenter presenter;

    @ViewById
    protected RecyclerView recyclerView;
    @ViewById
    protected SwipeRefreshLayout refreshLayout;

    private DelegatingAdapter adapter;
    private DateAdapter dateAdapter;
    private PagingHelper headerAdapter;

    private PopupWindow datePopup;
    private View anchorView;

    private IBluetoothPatientModel patient;
    private static final String ARG_PATIENT = "patient";

    private WeightChangeHeaderItem chartRow;
    private WeightHistoryTitleItem bmiRow;
    private WeightChangeListItem fatRow;

    /**
     * Holds the date binding so that onDestroy can cancel it; set replaces and unsubscribes any
     * earlier binding.
     */
    private SerialSubscription subscription = new SerialSubscription();
    /**
     * Starts at the moment of construction, so getYearMonth gives the current month until the user
     * picks a date.
     */
    private RxProperty<Date> dateProperty = RxProperty.of(new Date());

    /**
     * The patient must be non-null, because getMeasureUserId calls patient.getDeviceName().
     */
    public static WeightChangeFragment2 forPatient(IBluetoothPatientModel bluetoothPatientModel) {
        WeightChangeFragment2 fragment = WeightChangeFragmentViews
                .bindDate()
                .create();

        return fragment.setPatient(bluetoothPatientModel);
    }

    private WeightChangeFragment2 setPatient(IBluetoothPatientModel patient) {
        // Writes into the argument bundle that the builder's create attached, so this must run on
        // a builder-created instance before the fragment is shown.
        getArguments().putParcelable(ARG_PATIENT, patient);
        return this;
    }

    @AfterViews
    protected void setupViews() {
        // Read here rather than kept from setPatient, so the patient also comes back when the
        // fragment is recreated from its arguments.
        patient = getArguments().getParcelable(ARG_PATIENT);
        header.setVisibility(View.GONE);

        refreshLayout.setColorSchemeResources(R.color.colorAccent);
        refreshLayout.setOnRefreshListener(this::reload);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // With the item animator removed, replacing or appending items takes effect without change
        // animations.
        recyclerView.setItemAnimator(null);

        headerAdapter = PagingHelper.create(recyclerView)
                .setOnLoadMore(this::loadData);
        // Load-more starts disabled. setChartData and setStatsData turn it on only when a batch
        // holds at least getPageLimit() items.
        headerAdapter.setLoadMoreEnabled(false);

        chartRow = WeightChangeHeaderItem.create(1);

        bmiRow = WeightHistoryTitleItem.create(2);
        // Remembers the tapped row view as the popup's anchor before showing the popup, because
        // showDatePopup positions it relative to anchorView.
        bmiRow.setListener(view -> {
            anchorView = view;
            showDatePopup(this.datePopup);
        });

        fatRow = WeightChangeListItem.create(3);

        adapter = new DelegatingAdapter(getActivity());
        adapter.setTypeDelegate(new CompositeDelegate()
                .addDelegate(chartRow)
                .addDelegate(bmiRow)
                .addDelegate(fatRow))
                .setViewTypeFilter(viewType -> viewType != 0);

        recyclerView.setAdapter(adapter);
        // Seeds the list with a single title string so that it has content before the first load;
        // setChartData later replaces this whole list.
        adapter.setItems2(createDefaultItems());

        dateAdapter = new DateAdapter(getActivity());
        dateAdapter.setAnimationEnabled(false);
        // A date tapped in the popup closes the popup and updates dateProperty.
        dateAdapter.setItemClickListener((view, position, date) -> {
            onDateSelected(date);
        });

        // Must follow the DateAdapter setup, because the popup's inner list is given dateAdapter
        // when it is created.
        createDatePopup();

        // The spinner is shown before the presenter attaches and is cleared by finishRefreshing.
        refreshLayout.setRefreshing(true);
        presenter.setValue(this);
        bindDate();
    }

    private void bindDate() {
        // RxWeakRef keeps only a weak reference to the presenter; each value the date property
        // emits calls presenter.onRefreshFinished.
        subscription.set(Subscriptions.from(RxWeakRef.of(presenter)
                .bind(dateProperty, (presenter, date) -> presenter.onRefreshFinished())));
    }


    private List<Object> createDefaultItems() {
        List<Object> items = new ArrayList<>();
        items.add("体重记录");
        return items;
    }

    private void createDatePopup() {
        View view = mInflater.inflate(R.layout.view_pw_date, null, false);
        RecyclerView recyclerView = ((RecyclerView) view.findViewById(R.id.recyclerView));

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(dateAdapter);

        // Width is fixed at 120dp and height wraps the content. The popup is not focusable, but it
        // does dismiss on touches outside it.
        this.datePopup = new PopupWindow(view, AppUtils.dpToPx(getActivity(), 120),
                ViewGroup.LayoutParams.WRAP_CONTENT, false);
        this.datePopup.setOutsideTouchable(true);
        // Undims the activity however the popup is dismissed, including by an outside touch.
        this.datePopup.setOnDismissListener(() -> AppUtils.dim(getActivity(), false));
    }

    private void showDatePopup(PopupWindow popupWindow) {
        AppUtils.dim(getActivity(), true);
        View view = popupWindow.getContentView();
        // A popup's content has zero width until it is first laid out. measure(0, 0) uses the
        // unspecified measure spec, so the size is known before the popup is shown.
        if (view.getMeasuredWidth() == 0) {
            view.measure(0, 0);
        }

        // The popup is shifted 97dp to the left and 4dp down from the anchor, with bottom gravity.
        PopupWindowCompat.showAsDropDown(popupWindow, anchorView,
                -AppUtils.dpToPx(getActivity(), 97),
                AppUtils.dpToPx(getActivity(), 4),
                Gravity.BOTTOM);
    }

    protected RxRecyclerAdapter<Object> createAdapter() {
        return new DelegatingAdapter(getContext())
                .setTypeDelegate(new CompositeDelegate()
                        .addDelegate(chartRow)
                        .addDelegate(bmiRow)
                        .addDelegate(fatRow));
    }

    @Override
    public void onDestroy() {
        dismissDatePopup();
        // Cancels the date binding so that later date changes no longer reach the presenter.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }

        super.onDestroy();
    }

    private void loadData() {
        presenter.onRefresh();
    }

    @Override
    public String getMeasureUserId() {
        // Reads the patient that setupViews took from the arguments, so it is only valid after
        // setupViews has run.
        return patient.getDeviceName();
    }

    @Override
    public String getYearMonth() {
        // Reports the month of the date currently held in dateProperty.
        return DateUtils.formatCompactYearMonth(dateProperty.get());
    }

    @Override
    public void reload() {
        presenter.onRefreshFinished();
    }

    @Override
    public int getLoadedCount() {
        return adapter.getCount();
    }

    @Override
    public int getPageLimit() {
        // Batch size for paging. With 10, a batch of 12 items turns load-more on, and a batch of 7
        // turns it off.
        return 10;
    }

    @Override
    public void finishRefreshing() {
        this.refreshLayout.setRefreshing(false);
        // Also clears the paging helper's loading state, so another load-more can be triggered.
        headerAdapter.finish();
    }

    @Override
    public void setChartData(List<Object> data) {
        headerAdapter.setLoadMoreEnabled(com.bm.lib.common.android.utils.CommonUtils.size(data) >= getPageLimit());
        headerAdapter.finish();
        // Replaces all items, which also removes the default title row.
        adapter.setItems2(data);
    }

    @Override
    public void setStatsData(List<Object> data) {
        headerAdapter.setLoadMoreEnabled(com.bm.lib.common.android.utils.CommonUtils.size(data) >= getPageLimit());
        headerAdapter.finish();
        List<Object> objects = (List<Object>) CommonUtils.cast(data);
        // Appends rather than replaces, so earlier pages stay in the list.
        adapter.addItems(objects);
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void setDates(List<Date> dates) {
        dateAdapter.setItems2(dates);
    }

    private void onDateSelected(Date date) {
        dismissDatePopup();
        // Setting the property emits the new date through the binding made in bindDate, which
        // notifies the presenter.
        dateProperty.set(date);
    }

    private void dismissDatePopup() {
        // Only acts while the popup is showing, so it can be called from onDestroy before the
        // popup exists or after it has closed.
        if (datePopup != null && datePopup.isShowing()) {
            AppUtils.dim(getActivity(), false);
            datePopup.dismiss();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_weightchange;
    }

    @Override
    public String onPageTitle() {
        return "体重变化";
    }
}
