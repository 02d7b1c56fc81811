/*
 * Shows the user's orders in a pull/push refreshable list, with three drop-down filters (time,
 * category, status) above it that share one popup window. Tapping a filter header opens the popup
 * with that filter's options and sets selectedMenu, whose RxView bindings expand that header and
 * collapse the others. Picking an option writes into the shared searchParams, updates the header
 * text and reloads the list. The OrderListView methods hand the presenter the search params,
 * loaded count and page size, and take results back through showOrders. Payment and order-status
 * events also trigger a refresh, and while the popup shows, any touch or back press on the
 * activity only closes it.
 */
package com.lanbelor.bm.presentation.view.order.impl;

import android.animation.IntEvaluator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.widget.PopupWindowCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.bm.lib.common.android.common.file.DateUtils;
import com.bm.lib.common.android.presentation.adapter.RxRecyclerAdapter;
import com.bm.lib.common.android.presentation.adapter.decoration.TopOffsetDecoration;
import com.bm.lib.common.android.presentation.ui.BaseRxRecyclerActivity;
import com.bm.lib.common.android.presentation.ui.design.Refreshable;
import com.bm.lib.common.android.presentation.util.AppUtils;
import com.bm.lib.common.android.presentation.util.StatusBarUtils;
import com.bm.lib.common.android.utils.CommonUtils;
import com.example.beautifulmumu.R;
import com.lanbelor.bm.data.entity.enums.OrderSearchTime;
import com.lanbelor.bm.data.entity.enums.ServiceCategory;
import com.lanbelor.bm.data.entity.event.OrderStatusChangeEvent;
import com.lanbelor.bm.data.entity.event.PaySuccessEvent;
import com.lanbelor.bm.data.entity.query.OrderSearchParams;
import com.lanbelor.bm.presentation.adapter.MenuOptionAdapter;
import com.lanbelor.bm.presentation.adapter.OrderAdapter;
import com.lanbelor.bm.presentation.model.impl.IdName;
import com.lanbelor.bm.presentation.model.service.IServiceModel;
import com.lanbelor.bm.presentation.model.service.IServiceOrderModel;
import com.lanbelor.bm.presentation.presenter.order.AllOrderPresenter;
import com.lanbelor.bm.presentation.view.components.BottomBarLayout;
import com.lanbelor.bm.presentation.view.components.OptionsMenu;
import com.lanbelor.bm.presentation.view.components.html.TextSizeTagHandler;
import com.lanbelor.bm.presentation.view.order.OrderListView;
import com.lanbelor.bm.session.UserManager;
import com.ogaclejapan.rx.binding.RxProperty;
import com.ogaclejapan.rx.binding.RxView;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscription;
import rx.subscriptions.Subscriptions;

@EActivity
public class AllOrderActivity extends BaseRxRecyclerActivity implements View.OnClickListener, OrderListView {
    /**
     * 时间筛选器
     */
    private static final int TIME_FILTER = 0;
    /**
     * 类型筛选器
     */
    private static final int TYPE_FILTER = 1;
    /**
     * 状态筛选器
     */
    private static final int STATE_FILTER = 2;
    /**
     * The filter headers come from the search view inflated in initFilterMenus and stay null until
     * then, so bindMenuStates must run after it.
     */
    private OptionsMenu timeMenu;
    private OptionsMenu typeMenu;
    private OptionsMenu stateMenu;
    @Bean
    protected AllOrderPresenter presenter;
    @Bean
    protected UserManager resourceProvider;
    /**
     * One popup serves all three filters; only the adapter's items and highlighted row change
     * between them.
     */
    private PopupWindow popupWindow;
    private MenuOptionAdapter optionsAdapter;
    /**
     * Holds the three menu bindings together so onDestroy can end them with one unsubscribe.
     */
    private Subscription subscription;
    private View spaceView;
    /**
     * Which filter's popup was last opened (TIME_FILTER, TYPE_FILTER or STATE_FILTER), or -1
     * before any. Dismissing does not reset it, so dismissPopup and onFilterSelected both decide
     * by it.
     */
    private RxProperty<Integer> selectedMenu = RxProperty.of(-1);
    /**
     * Mutable query state handed out by getSearchParams; filter selections change its fields in
     * place.
     */
    private OrderSearchParams searchParams = new OrderSearchParams();

    /**
     * The last chosen row per filter, highlighted again when that popup reopens; 0 marks the first
     * row before any choice.
     */
    private int timeSelectedPosition = 0;
    private int typeSelectedPosition = 0;
    private int stateSelectedPosition = 0;

    @Override
    public void onItemClick(View view, int position, Object model) {
        // createAdapter builds an adapter of IServiceOrderModel items, so every clicked model has
        // this type.
        onOrderItemClick(view, position, (IServiceOrderModel) model);
    }

    /**
     * 启动全部订单
     */
    public static void start(Context context) {
        // Starts the AndroidAnnotations subclass AllOrderActivity_, which injects the @Bean fields
        // and calls the @AfterViews method; starting this class directly would skip both.
        context.startActivity(new Intent(context, AllOrderActivity_.class));
    }

    @AfterViews
    protected void initViews() {
        header.setHeaderTitle(R.string.title_allorder);
        header.showBackButton();
        header.setBackOnClickListener(this);

        setTipsViewDrawable(R.mipmap.default_order2x);
        // The custom textSize tag is unknown to Html.fromHtml, so it is passed to
        // TextSizeTagHandler to set the 15 size.
        setTipsViewText(Html.fromHtml("<font color=#333333><textSize size=15>您还没有任何订单</textSize></font>", null, new TextSizeTagHandler()));
        mRecyclerView.addItemDecoration(new TopOffsetDecoration(AppUtils.dpToPx(this, 10)));

        // 透明状态栏初始化
        AppBarLayout appBarLayout = (AppBarLayout) findViewById(com.lanbelor.im.R.id.appbar);
        // The app bar may be missing from the layout, in which case no status bar handling is
        // installed.
        if (appBarLayout != null) {
            int statusBarHeight = AppUtils.getStatusBarHeight(this);
            IntEvaluator intEvaluator = new IntEvaluator();

            // Offset 0 means the bar is fully expanded; only then is pull-to-refresh enabled, so
            // scrolling the collapsed bar back down does not start a refresh.
            appBarLayout.addOnOffsetChangedListener((appBarLayout1, verticalOffset) -> {
                if (verticalOffset == 0) {
                    enablePull();
                    StatusBarUtils.clearLightStatusBar(getWindow());
                } else {
                    disablePull();
                    StatusBarUtils.setLightStatusBar(getWindow());
                }
                // Collapse progress runs from 0 to 1 and scales the spacer up to the status bar
                // height. Example: offset -50 with a scroll range of 100 gives 0.5, and a 72 px
                // status bar gives a spacer of 36 px.
                float progress = Math.abs(verticalOffset / (float) appBarLayout.getTotalScrollRange());
                setSpaceHeight(intEvaluator.evaluate(progress, 0, statusBarHeight));
            });
        }

        // Needed for the two @Subscribe handlers; the registration is undone in both finish and
        // onDestroy.
        CommonUtils.registerEvents(this);

        // Order matters: the menus must exist before bindMenuStates uses them, and the popup
        // before any header click.
        initFilterMenus();
        initPopupWindow();
        bindMenuStates();
        // The presenter gets the view last, once menus, popup and searchParams are ready.
        presenter.setValue(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPaySuccess(PaySuccessEvent event) {
        // A payment elsewhere can change the order list, so it is queried again with a pull
        // refresh.
        refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderStatusChanged(OrderStatusChangeEvent event) {
        refresh();
    }

    @Override
    public void finish() {
        CommonUtils.unregisterEvents(this);
        super.finish();
    }

    private void setSpaceHeight(int height) {
        // The offset listener is added before initFilterMenus runs, so spaceView can still be null
        // when it fires.
        if (spaceView != null) {
            ViewGroup.LayoutParams layoutParams = spaceView.getLayoutParams();
            layoutParams.height = height;
            spaceView.setLayoutParams(layoutParams);
        }
    }

    private void bindMenuStates() {
        // Each binding reruns on every selectedMenu change, so one set expands the matching menu
        // and collapses the other two; -1 collapses all three.
        subscription = Subscriptions.from(
                RxView.of(timeMenu).bind(selectedMenu, (menu, integer) -> {
                    if (integer == TIME_FILTER) {
                        menu.expand();
                    } else {
                        menu.collapse();
                    }
                }),
                RxView.of(typeMenu).bind(selectedMenu, (menu, integer) -> {
                    if (integer == TYPE_FILTER) {
                        menu.expand();
                    } else {
                        menu.collapse();
                    }
                }),
                RxView.of(stateMenu).bind(selectedMenu, (menu, integer) -> {
                    if (integer == STATE_FILTER) {
                        menu.expand();
                    } else {
                        menu.collapse();
                    }
                }));
    }

    private void initFilterMenus() {
        // The search bar goes in at index 0 and the divider at index 1, ahead of the wrapped list
        // content.
        BottomBarLayout rootView = new BottomBarLayout(this);
        View searchView = LayoutInflater.from(this).inflate(R.layout.view_allorder_search, rootView, false);

        // This spacer is resized by the app bar offset listener to stand in for the status bar
        // height.
        spaceView = searchView.findViewById(R.id.space);

        rootView.wrap((View) mCircleRefreshLayout.getParent());

        // space 上面添加搜索视图
        rootView.addView(searchView, 0);

        View divider = new View(this);
        // A full-width divider 1px high.
        divider.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
        divider.setBackgroundColor(ResourcesCompat.getColor(getResources(), com.lanbelor.im.R.color.colorBorderSecondary, getTheme()));
        rootView.addView(divider, 1);

        timeMenu = (OptionsMenu) searchView.findViewById(R.id.time_menu);
        typeMenu = (OptionsMenu) searchView.findViewById(R.id.type_menu);
        stateMenu = (OptionsMenu) searchView.findViewById(R.id.state_menu);

        timeMenu.setOnClickListener(this);
        typeMenu.setOnClickListener(this);
        stateMenu.setOnClickListener(this);

    }

    private void initPopupWindow() {
        // No parent is given because the PopupWindow sets the size of its content.
        View contentView = View.inflate(this, R.layout.view_popup_options_menu, null);
        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.recyclerView);
        // 关闭点击事件
        contentView.findViewById(R.id.hide).setOnClickListener(view -> dismissPopup());

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        optionsAdapter = new MenuOptionAdapter(this);
        optionsAdapter.setAnimationEnabled(false);
        // Option rows from any of the three filters end up in onFilterSelected.
        optionsAdapter.setItemClickListener((view, position, idName) -> {
            onFilterSelected(view, position, idName);
        });
        recyclerView.setAdapter(optionsAdapter);

        // The popup fills the screen and is not focusable; it is closed by the hide view,
        // dispatchTouchEvent and the back key.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
        popupWindow.setOutsideTouchable(false);
    }

    private void onFilterSelected(View view, int position, IdName idName) {
        // The shared adapter carries no filter type, so selectedMenu decides which search field
        // the chosen id goes to. With -1 nothing is applied, but the popup is still dismissed.
        switch (selectedMenu.get()) {
            case TIME_FILTER:
                applyTimeFilter(idName.getId());
                timeSelectedPosition = position;
                timeMenu.setText(idName.getName().get());
                reloadOrders();
                break;
            case TYPE_FILTER:
                searchParams.categoryId = idName.getId();
                typeSelectedPosition = position;
                typeMenu.setText(idName.getName().get());
                reloadOrders();
                break;
            case STATE_FILTER:
                // The status id is stored as the option's string id without parsing, unlike the
                // time filter.
                searchParams.orderStatus = idName.getId();
                stateSelectedPosition = position;
                stateMenu.setText(idName.getName().get());
                reloadOrders();
                break;
            default:
                break;
        }
        dismissPopup();
        presenter.refresh(false);
    }

    private void reloadOrders() {
        // Enters the first-load state, then starts a pull refresh so the list is requested again
        // with the changed params.
        firstLoading();
        refresh();
    }

    @Override
    protected RxRecyclerAdapter<IServiceOrderModel> createAdapter() {
        return new OrderAdapter(this);
    }

    @Override
    protected void onRefresh(Refreshable.RefreshMode refreshMode) {
        // Pull passes false and push passes true to the presenter, the same split showOrders makes
        // with its more flag.
        switch (refreshMode) {
            case PULL:
                presenter.refresh(false);
                break;
            case PUSH:
                presenter.refresh(true);
                break;
        }
    }

    public void onOrderItemClick(View view, int pos, IServiceOrderModel model) {
        super.onItemClick(view, pos, model);
        IServiceModel service = model.getService().get();
        if (null != service) {
            // Instant-message, telephone and quick-prescription orders open OrderDetailActivity,
            // outpatient and operation orders open OperationDetailActivity; any other category or
            // a null service opens nothing.
            if (ServiceCategory.IM_SERVICE == service.getCategory().get() ||
                    ServiceCategory.TEL_SERVICE == service.getCategory().get() ||
                    service.getCategory().get() == ServiceCategory.QUICK_PRESCRIPTION) {
                OrderDetailActivity.start(this, model);
            } else if (ServiceCategory.OUTPATIENT_SERVICE == service.getCategory().get() ||
                    ServiceCategory.OPERATION_SERVICE == service.getCategory().get()) {
                OperationDetailActivity.start(this, model);
            }
        }
    }

    private void showFilterPopup(List<IdName> items, int position) {
        optionsAdapter.setItems2(items);
        // 设置选中项
        optionsAdapter.setSelectedPosition(position);
        // When the popup already shows, switching filters only swaps its content and keeps its
        // position.
        if (!popupWindow.isShowing()) {
            // On API 24 and up the height is set to the screen height minus timeMenu's bottom
            // edge, e.g. 1920 - 300 = 1620 px. The popup is anchored under timeMenu for all three
            // filters.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Rect rect = new Rect();
                timeMenu.getGlobalVisibleRect(rect);
                popupWindow.setHeight(getResources().getDisplayMetrics().heightPixels - rect.bottom);
            }
            PopupWindowCompat.showAsDropDown(popupWindow, timeMenu, 0, 0, Gravity.BOTTOM);
        }
    }

    private void dismissPopup() {
        // Collapses only the header recorded in selectedMenu and leaves selectedMenu unchanged.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
            switch (selectedMenu.get()) {
                case TIME_FILTER:
                    timeMenu.collapse();
                    break;
                case TYPE_FILTER:
                    typeMenu.collapse();
                    break;
                case STATE_FILTER:
                    stateMenu.collapse();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean result;
        // While the popup shows, a touch on the activity window only closes it and is not passed
        // to any view.
        if (popupWindow != null && popupWindow.isShowing()) {
            dismissPopup();
            result = true;
        } else {
            result = super.dispatchTouchEvent(ev);
        }
        return result;
    }

    @Override
    public String onPageTitle() {
        return "全部订单";
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.time_menu:
                selectFilter(TIME_FILTER, presenter.getSearchTimes(), timeSelectedPosition);
                break;
            case R.id.type_menu:
                selectFilter(TYPE_FILTER, presenter.getCategories(), typeSelectedPosition);
                break;
            case R.id.state_menu:
                selectFilter(STATE_FILTER, presenter.getStatuses(), stateSelectedPosition);
                break;
            // The header's back button, set up in initViews, is handled here with the filter
            // headers.
            case com.lanbelor.im.R.id.baseheader_back:
                finish();
                break;
        }
    }

    private void selectFilter(int type, List<IdName> items, int selectedPosition) {
        // Tapping the header whose popup is open closes it. Otherwise the popup opens or swaps
        // content, and setting selectedMenu afterwards expands that header and collapses the
        // previous one.
        if (selectedMenu.get() == type && popupWindow.isShowing()) {
            dismissPopup();
        } else {
            showFilterPopup(items, selectedPosition);
            selectedMenu.set(type);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Only the key-down of a back press closes the popup; returning true keeps the
                // activity open.
                if (popupWindow != null && popupWindow.isShowing() && event.getAction() == KeyEvent.ACTION_DOWN) {
                    dismissPopup();
                } else {
                    result = super.onKeyDown(keyCode, event);
                }
                break;
            default:
                result = super.onKeyDown(keyCode, event);
                break;
        }
        return result;
    }

    @Override
    protected void onDestroy() {
        CommonUtils.unregisterEvents(this);
        // Ends the three menu bindings so they no longer act on the menus after destruction.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    public void showLoading() {
        firstLoading();
    }

    @Override
    public void refresh() {
        startRefreshing(Refreshable.RefreshMode.PULL);
    }

    /**
     * The number of items already loaded works as an offset. After 20 items, the next request
     * starts at 20.
     */
    @Override
    public int getLoadedCount() {
        return mAdapter.getCount();
    }

    @Override
    public int getPageSize() {
        // Results are requested ten at a time; showOrders reports each batch size against this.
        return 10;
    }

    @Override
    public void showOrders(List<IServiceOrderModel> items, boolean more) {
        // The base class gets the batch size and the page size, e.g. 7 and 10.
        onDataSize(CommonUtils.sizeOf(items), getPageSize());
        // A first page or reload replaces the list; a load-more batch is appended.
        if (!more) {
            mAdapter.setItems2(items);
        } else {
            mAdapter.addItems(items);
        }
    }

    @Override
    public void showError(String error) {
        showMsg(error);
    }

    @Override
    public String getUid() {
        return resourceProvider.getUid();
    }

    @Override
    public int getStatusViewId() {
        return R.id.status;
    }

    @Override
    public OrderSearchParams getSearchParams() {
        return searchParams;
    }

    private void applyTimeFilter(String timeId) {
        // The id is parsed as an int, with 0 used if parsing fails, e.g. "3" gives 3 and "abc"
        // gives 0. If fromCode returns null, the start and end times keep their previous values.
        OrderSearchTime searchTime = OrderSearchTime.fromCode(com.bm.lib.common.android.common.file.CommonUtils.callLoggedOr(() -> Integer.valueOf(timeId), 0));
        if (searchTime != null) {
            searchParams.startTime = DateUtils.formatDate(searchTime.startTime());
            searchParams.endTime = DateUtils.formatDate(searchTime.endTime());
        }
    }
}
