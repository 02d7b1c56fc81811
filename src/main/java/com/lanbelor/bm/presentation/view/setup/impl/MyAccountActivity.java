/*
 * Shows account statistics for a month, starting from a balance passed in the Intent. Until the
 * presenter answers, the list shows one ScoreModel holding that balance. The presenter gets this
 * activity through setValue and reports results back: showItems replaces the list, showCategories
 * appends a page, and showDates fills the month popup. Load-more is enabled only when a page is
 * full. Tapping the header item opens the month popup. Picking a month sets selectedDate, which
 * refreshes the statistics and retitles the header item. Accumulated scroll distance drives the
 * header's background alpha. All bindings live in one SerialSubscription that finish releases.
 */
package com.lanbelor.bm.presentation.view.setup.impl;


import com.bm.lib.common.android.common.file.CommonUtils;
import android.animation.IntEvaluator;
import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.PopupWindowCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.bm.lib.common.android.common.rx.ErrorActions;
import com.bm.lib.common.android.common.rx.RxViewBinder;
import com.bm.lib.common.android.common.rx.SchedulerTransformers;
import com.bm.lib.common.android.common.file.DateUtils;
import com.bm.lib.common.android.data.net.GsonHolder;
import com.bm.lib.common.android.presentation.adapter.delegate.CompositeDelegate;
import com.bm.lib.common.android.presentation.adapter.delegate.DelegatingAdapter;
import com.bm.lib.common.android.presentation.adapter.paging.PagingHelper;
import com.bm.lib.common.android.presentation.ui.BaseActivity;
import com.bm.lib.common.android.presentation.util.AppUtils;
import com.example.beautifulmumu.R;
import com.lanbelor.bm.presentation.adapter.DateAdapter;
import com.lanbelor.bm.presentation.adapter.processor.AccountHeaderItem;
import com.lanbelor.bm.presentation.adapter.processor.PaymentLogItem;
import com.lanbelor.bm.presentation.model.IRecordModel;
import com.lanbelor.bm.presentation.model.impl.ScoreModel;
import com.lanbelor.bm.presentation.presenter.setup.RevenueStatisticsPresenter;
import com.lanbelor.bm.presentation.view.setup.StatisticsView;
import com.lanbelor.bm.session.UserManager;
import com.ogaclejapan.rx.binding.RxProperty;
import com.ogaclejapan.rx.binding.RxWeakRef;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

import rx.subscriptions.SerialSubscription;
import rx.subscriptions.Subscriptions;

/**
 * 账户余额
 */
@EActivity(R.layout.activity_myaccount)
public class MyAccountActivity extends BaseActivity implements StatisticsView {

    private static final String EXTRA_FLAG_BALANCE = "flag_balance";

    @ViewById
    protected RecyclerView recyclerView;

    @ViewById
    protected SwipeRefreshLayout refreshLayout;

    @Bean
    protected RevenueStatisticsPresenter presenter;

    @Bean
    protected UserManager userManager;

    @Extra(EXTRA_FLAG_BALANCE)
    protected double balance;

    private DelegatingAdapter listAdapter;
    private DateAdapter dateAdapter;
    private PagingHelper loadMoreAdapter;

    private PopupWindow datePopup;
    private View anchorView;
    private AccountHeaderItem dateProcessor;

    /**
     * headerAlpha is the header background alpha, from 0 to 255. scrollOffset is the running sum
     * of vertical scroll deltas, starting at 0 at the top.
     */
    private RxProperty<Integer> headerAlpha = RxProperty.of(0);
    private RxProperty<Integer> scrollOffset = RxProperty.of(0);
    /**
     * SerialSubscription.set unsubscribes any previous value, so calling bindHeaderAlpha again
     * replaces the old bindings instead of stacking them.
     */
    private SerialSubscription subscriptions = new SerialSubscription();
    private IntEvaluator alphaEvaluator = new IntEvaluator();

    /**
     * -1 is the "not computed yet" marker. bindHeaderAlpha skips the alpha math while
     * headerTopThreshold still holds it, and computeScrollThreshold only measures headerHeight
     * while it holds it.
     */
    private float headerTopThreshold = -1.0f;
    private float headerHeight = -1.0f;

    /**
     * Starts at the current month; getYearMonth formats it for the presenter, and each change
     * triggers a refresh through bindHeaderAlpha.
     */
    private RxProperty<Date> selectedDate = RxProperty.of(new Date());

    public static void start(Context context, double total) {
        Intent intent = new Intent(context, MyAccountActivity_.class);
        intent.putExtra(EXTRA_FLAG_BALANCE, total);
        context.startActivity(intent);
    }

    @AfterViews
    protected void init() {
        System.out.println("账户余额:" + balance);
        //header
        header.hideRightButton();
        header.setHeaderTitle(R.string.title_myaccount);
        letHeaderFloating();
        //refreshLayout
        refreshLayout.setColorSchemeResources(com.lanbelor.im.R.color.colorAccent);
        // Pull-to-refresh reloads statistics through reloadStatistics.
        refreshLayout.setOnRefreshListener(this::reloadStatistics);
        //recyclerView
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(null);
        loadMoreAdapter = PagingHelper.attach(recyclerView)
                .setLoadMoreListener(this::loadMore);
        // Load-more stays off until a page of at least getPageLimit() (10) items arrives.
        loadMoreAdapter.setEnabled(false);
        //list
        listAdapter = new DelegatingAdapter(this);
        // View type 1 is the month header item and type 2 is the payment log item; the animation
        // filter returns true for every type except 0, so both registered types pass.
        dateProcessor = new AccountHeaderItem(1);
        dateProcessor.setTitle(DateUtils.formatChineseMonth(new Date()));
        // anchorView must be stored before showDatePopup runs, because that method anchors the
        // popup to the field, not to a parameter.
        dateProcessor.setListener(anchor -> {
            anchorView = anchor;
            showDatePopup(datePopup);
        });
        listAdapter
                .setTypeDelegate(new CompositeDelegate()
                        .addDelegate(dateProcessor)
                        .addDelegate(new PaymentLogItem(2))
                )
                .setAnimationFilter(viewType -> viewType != 0);
        recyclerView.setAdapter(listAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The dy values add up, so scrolling down 30 and then up 10 leaves scrollOffset at
                // 20.
                scrollOffset.set(scrollOffset.get() + dy);
                System.out.println("scroll:" + dy + "  " + scrollOffset.get());
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // Until data loads, the list holds one ScoreModel that carries the passed-in balance, with
        // income and expense set to 0.
        listAdapter.setItems2(buildDummyItems());
        //popup menu
        dateAdapter = new DateAdapter(this);
        dateAdapter.setAnimationEnabled(false);
        dateAdapter.setItemClickListener((view, position, date) -> onDateSelected(date));
        // Computed before bindHeaderAlpha, so the first scroll event already maps to an alpha.
        headerTopThreshold = computeScrollThreshold();
        createDatePopup();
        // The spinner stays on until the presenter calls finishRefreshing.
        refreshLayout.setRefreshing(true);
        //bind presenter
        presenter.setValue(this);
        //init obs
        bindHeaderAlpha();
    }

    @Override
    public double getBalance() {
        return balance;
    }

    private List<Object> buildDummyItems() {
        List<Object> objects = new ArrayList<>();
        ScoreModel scoreModel = new ScoreModel();
        scoreModel.setTotal(getBalance());
        scoreModel.setIncome(0);
        scoreModel.setExpense(0);
        objects.add(scoreModel);
        return objects;
    }

    private void bindHeaderAlpha() {
        // Four bindings: scroll offset to alpha, alpha to the header background, selectedDate to a
        // presenter refresh, and selectedDate to the header item's month title.
        subscriptions.set(Subscriptions.from(
                RxViewBinder.wrap(header)
                        .bind(scrollOffset, (header, offset) -> {
                            if (-1.0f != headerTopThreshold) {
                                //背景渐变
                                float fraction = Math.min(offset, headerTopThreshold) / headerTopThreshold;
                                int alpha = alphaEvaluator.evaluate(fraction, 0, 255);
                                // Setting the property only on a change avoids re-emitting the
                                // same alpha on every scroll pixel.
                                if (headerAlpha.get() != alpha) {
                                    headerAlpha.set(alpha);
                                }
                            }
                        }),
                headerAlpha.asObservable()
                        .onBackpressureDrop()
                        .compose(SchedulerTransformers.ioToMainThread())
                        .subscribe(alpha -> {
                            // Values arrive on the main thread through ioToMainThread;
                            // onBackpressureDrop discards alphas the consumer cannot keep up with.
                            System.out.println("设置headerAlpha:" + alpha);
                            header.setBackgroundAlpha(alpha);
                        }, ErrorActions.logError()),
                RxWeakRef.of(presenter).bind(selectedDate, (presenter, date) -> presenter.refreshStatistics()),
                RxWeakRef.of(dateProcessor).bind(selectedDate,
                        ((processor, date) -> processor.setTitle(DateUtils.formatChineseMonth(date))))
        ));
    }

    /**
     * 计算头部header背景完全不透明时的滚动距离阈值
     */
    private float computeScrollThreshold() {
        // The header height plus the status bar height is measured once and cached in
        // headerHeight.
        if (headerHeight < 0) {
            headerHeight = getResources().getDimension(com.lanbelor.im.R.dimen.headerHeight) +
                    AppUtils.getStatusBarHeight(this);
        }
        // The header becomes fully opaque after scrolling 164dp minus the header height. For
        // example, if 164dp is 492px and the header plus status bar is 216px, the threshold is
        // 276px.
        return AppUtils.dpToPx(this, 164) - headerHeight;
    }

    //----------------------------------Popup menu---------------------------------------------
    private void createDatePopup() {
        View popView = LayoutInflater.from(this).inflate(R.layout.view_pw_date, null, false);
        RecyclerView recyclerView = (RecyclerView) popView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(dateAdapter);
        // The popup is 120dp wide and not focusable, so touches and the back key still reach the
        // activity, where dispatchTouchEvent and onKeyDown close it.
        datePopup = new PopupWindow(popView, AppUtils.dpToPx(this, 120),
                ViewGroup.LayoutParams.WRAP_CONTENT, false);
    }

    private void showDatePopup(PopupWindow popupWindow) {
        AppUtils.setDimmed(this, true);
        View contentView = popupWindow.getContentView();
        // The content view is measured only on first show, while its measured width is still 0.
        if (contentView.getMeasuredWidth() == 0) {
            contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        }
        // Drops below the anchor, shifted 97dp left and 4dp down, while the rest of the window is
        // dimmed.
        PopupWindowCompat.showAsDropDown(popupWindow, anchorView,
                -AppUtils.dpToPx(this, 97),
                AppUtils.dpToPx(this, 4),
                Gravity.BOTTOM);
    }

    @Override
    public void showDates(List<Date> dates) {
        System.out.println("时间列表:" + GsonHolder.getGson().toJson(dates));
        dateAdapter.setItems2(dates);
    }

    private void onDateSelected(Date date) {
        // The popup closes before the date changes; the selectedDate bindings then refresh the
        // statistics and retitle the header item.
        dismissDatePopup();
        selectedDate.set(date);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While the popup is showing, any touch only closes it and is consumed; otherwise the
        // touch is handled normally.
        return dismissDatePopup() || super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back key press closes an open popup first; only when none is showing does back reach
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (dismissDatePopup())
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private boolean dismissDatePopup() {
        if (datePopup != null && datePopup.isShowing()) {
            // Undoes the dimming that showDatePopup applied.
            AppUtils.setDimmed(this, false);
            datePopup.dismiss();
            return true;
        }
        return false;
    }

    //----------------------lifecycle---------------------------------------
    @Override
    public void finish() {
        // Releases every binding held by the SerialSubscription; this activity does not override
        // onDestroy.
        if (subscriptions != null && !subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
        }
        super.finish();
    }

    //----------------------presenter----------------------------------
    private void loadMore() {
        presenter.loadNextPage();
    }

    @Override
    public String getUid() {
        return userManager.getUid();
    }

    @Override
    public String getYearMonth() {
        return DateUtils.formatCompactYearMonth(selectedDate.get());
    }

    @Override
    public void reloadStatistics() {
        presenter.refreshStatistics();
    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public int getLoadedCount() {
        // The loaded count comes from the adapter itself, so it reflects whatever the list
        // currently holds.
        return listAdapter.getCount();
    }

    @Override
    public int getPageLimit() {
        return 10;
    }

    @Override
    public void showItems(List<Object> days) {
        // Replaces the whole list. A page of 10 or more keeps load-more on; 7 items turns it off.
        loadMoreAdapter.setEnabled(com.bm.lib.common.android.utils.CommonUtils.sizeOf(days) >= getPageLimit());
        loadMoreAdapter.finishLoading();
        listAdapter.setItems2(days);
    }

    @Override
    public void showCategories(List<IRecordModel> models) {
        // Appends a page to the existing list, using the same full-page rule to decide whether
        // load-more stays on.
        loadMoreAdapter.setEnabled(com.bm.lib.common.android.utils.CommonUtils.sizeOf(models) >= getPageLimit());
        loadMoreAdapter.finishLoading();
        List<Object> objects = CommonUtils.cast(models);
        listAdapter.addItems(objects);
    }

    @Override
    public void finishRefreshing() {
        // Stops both the pull-to-refresh spinner and any load-more in progress.
        refreshLayout.setRefreshing(false);
        loadMoreAdapter.finishLoading();
    }

    @Override
    public String onPageTitle() {
        return getString(R.string.title_myaccount);
    }

    @Click({com.lanbelor.im.R.id.baseheader_back})
    protected void onClick(View view) {
        switch (view.getId()) {
            case com.lanbelor.im.R.id.baseheader_back:
                onBackPressed();
                break;
        }
    }
}
