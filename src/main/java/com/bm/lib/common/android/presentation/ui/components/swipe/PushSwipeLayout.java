/*
 * Adds a push-up load-more footer to a swipe-to-refresh layout and reports both kinds of load
 * through one listener and an observable state. Pull refresh arrives through the base class's
 * onRefresh. Push loading arrives from a scroll listener on the last RecyclerView child added,
 * which calls setState(2) when the list stops with its last item fully visible. setState filters
 * requests through allowedMode, notifyRefresh records currentMode and calls the listener, and the
 * caller ends the load with refresh(), which closes the spinner or the footer according to
 * currentMode.
 */
package com.bm.lib.common.android.presentation.ui.components.swipe;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bm.lib.common.android.R;
import com.bm.lib.common.android.common.Debugger;
import com.bm.lib.common.android.presentation.ui.design.Refreshable;
import com.ogaclejapan.rx.binding.RxProperty;

/**
 * 上拉加载
 */
public class PushSwipeLayout extends SwipeRefreshLayout implements SwipeRefreshLayout.OnRefreshListener, Refreshable {
    /**
     * Duration in ms of every slide of the list and the footer.
     */
    private static final long ANIMATION_DURATION = 200;

    protected RecyclerView recyclerView;
    // 1: 下拉刷新, 2: 上拉加载
    private int allowedMode = 1;
    /**
     * Mode of the load in progress, written by notifyRefresh and read by refresh() to know which
     * indicator to close.
     */
    private int currentMode = 1;
    private Refreshable.RefreshListener refreshCallback;
    /**
     * Footer view, null until ensurePushView inflates it during the first measure.
     */
    private View pushView;
    /**
     * pushShown holds from startPush until hidePushView; pushHidden marks a shown footer that
     * hidePushOnScroll slid out of sight.
     */
    private boolean pushShown = false;
    private boolean pushHidden = false;
    private RxProperty<Integer> stateProperty;
    protected RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        // Set from each scroll delta: true when the last scroll moved toward the start of the list
        // (dy < 0), which stops a push from firing.
        boolean scrollingDown = false;

        @Override
        public void onScrollStateChanged(final RecyclerView recyclerView, final int newState) {
            RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
            if (lm instanceof LinearLayoutManager) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) lm;
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    final int lastVisiblePosition = layoutManager.findLastCompletelyVisibleItemPosition();
                    final int itemCount = layoutManager.getItemCount();
                    // itemCount > 0 keeps an empty list from triggering; with 10 items the push
                    // fires only when position 9 is fully visible and scrolling has stopped.
                    if (itemCount > 0 && lastVisiblePosition == itemCount - 1) {
                        if (!scrollingDown) {
                            // 滑动到底部了, 开始
                            Debugger.printSimpleLog("RecyclerView滚动状态变化触发Push刷新----");
                            // setState drops this request if allowedMode lacks bit 2 or the pull
                            // spinner is showing.
                            setState(2);
                        }
                    }
                }
            }
        }

        @Override
        public void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
            super.onScrolled(recyclerView, dx, dy);
            scrollingDown = dy < 0;

            boolean scrollingUp = dy < 0;
            // Scrolling back toward the start slides an open footer away, but pushShown stays true
            // so the push load is still treated as open.
            if (scrollingUp && pushShown) {
                // 向上滑动时, 移除Push-View.
                hidePushOnScroll();
            }
        }
    };

    public PushSwipeLayout(Context context) {
        this(context, null);
    }

    public PushSwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        if (!isInEditMode()) {
            // -1 means no refresh yet; then STATE_REFRESHING or STATE_LOADING while a pull or push
            // load runs and STATE_NORMAL once it finished. In edit mode stateProperty stays null.
            stateProperty = RxProperty.of(-1);
            // Registers this layout as the base class's listener, so a pull gesture reaches
            // onRefresh and notifyRefresh(1).
            setOnRefreshListener(this);
            setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
                @Override
                public void onChildViewAdded(View parent, View child) {
                    if (child instanceof RecyclerView) {
                        // Only one RecyclerView is tracked: a newly added one takes the scroll
                        // listener away from the previous.
                        if (recyclerView != null)
                            recyclerView.removeOnScrollListener(scrollListener);
                        recyclerView = (RecyclerView) child;
                        recyclerView.addOnScrollListener(scrollListener);
                    }
                }

                @Override
                public void onChildViewRemoved(View parent, View child) {
                    if (child == recyclerView) {
                        recyclerView.removeOnScrollListener(scrollListener);
                    }
                }
            });
        }
    }

    /**
     * 当初始化的时候, 现在Push-View是不存在的, 只有需要的时候
     */
    private void ensurePushView() {
        if (pushView == null) {
            // Inflated with this layout as parent so it gets matching layout params, then attached
            // by addView; bringToFront keeps it drawn above the list.
            pushView = LayoutInflater.from(getContext()).inflate(R.layout.item_refresh_loading_view, this, false);
            addView(pushView);
            pushView.bringToFront();
        }
    }

    @Override
    public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        ensurePushView();
        ViewGroup.LayoutParams layoutParams = pushView.getLayoutParams();
        // Width follows the parent spec less horizontal padding; height is exact when the footer
        // declares a positive height, otherwise the footer picks its own.
        int width = ViewGroup.getChildMeasureSpec(widthMeasureSpec, getPaddingLeft() + getPaddingRight(), layoutParams.width);
        int height = layoutParams.height;
        int childHeightSpec;
        if (height > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }

        pushView.measure(width, childHeightSpec);
    }

    @Override
    protected void onLayout(final boolean changed, final int l, final int t, final int r, final int b) {
        super.onLayout(changed, l, t, r, b);
        final int parentHeight = getMeasuredHeight();
        final int childHeight = pushView.getMeasuredHeight();
        // Pinned to the bottom edge across the full width; translation alone then decides whether
        // it is visible.
        pushView.layout(0, parentHeight - childHeight, r - l, parentHeight);

        // 初始时不显示， 隐藏在下方
        pushView.setTranslationY(pushShown && !pushHidden ? 0 : childHeight);
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public void setMode(final int mode) {
        allowedMode = mode;
    }

    @Override
    public void setOnRefreshListener(RefreshListener listener) {
        refreshCallback = listener;
    }

    @Override
    public RxProperty<Integer> stateProperty() {
        return stateProperty;
    }

    @Override
    public void setState(final int state) {
        // While the base spinner is showing, any new request is dropped.
        if (!isRefreshing()) {
            // 不在刷新状态才可以触发刷新, 否则就当新的刷新不存在.
            Debugger.printSimpleLog("刷新模式:" + state + "  允许的模式:" + allowedMode);
            // allowedMode & state picks the case: allowedMode 3 with state 2 gives 2 (push), while
            // allowedMode 1 with state 2 gives 0 and state 3 with allowedMode 3 gives 3, neither
            // of which matches a case.
            switch (allowedMode & state) {
                case 1:
                    // 下拉刷新模式的时候， 刷新则开启refreshing, 不然则没有开启刷新.
                    setRefreshing(true);
                    break;
                // A footer that is already open only slides back into view with no new listener
                // call; a closed one goes through startPush, which notifies the listener.
                case 2:
                    // 已经是打开的, 直接使用. 没有打开的就打开, 同样开始加载.
                    if (pushShown) {
                        // 使用已经打开的PushView
                        showPushView();
                    } else {
                        // 打开PushView.
                        startPush();
                    }
                    break;
            }
        }
    }

    @Override
    public void refresh() {
        // 关闭刷新.
        switch (currentMode) {
            case 1:
                if (isRefreshing()) {
                    setRefreshing(false);
                }
                break;
            case 2:
                if (pushShown) {
                    hidePushView();
                }
                break;
        }
        // Whatever the mode, the state becomes STATE_NORMAL and the scroll-hidden flag clears, so
        // the next shown footer starts visible.
        stateProperty.set(STATE_NORMAL);
        pushHidden = false;
    }

    private void hidePushView() {
        // Clearing pushShown makes the next push request go through startPush and notify the
        // listener again.
        pushShown = false;
        // recyclerView复原
        recyclerView.animate().translationY(0)
                .setDuration(ANIMATION_DURATION).start();

        // pushView 隐藏
        pushView.animate().translationY(pushView.getHeight())
                .setDuration(ANIMATION_DURATION).start();
    }

    /**
     * PushView还没有显示, 开启并且显示.
     */
    private void startPush() {
        pushShown = true;
        showPushView();
        notifyRefresh(2);
    }

    @Override
    public void onRefresh() {
        notifyRefresh(1);
    }

    /**
     * 通知刷新回调.
     *
     * @param mode 刷新模式
     */
    private void notifyRefresh(int mode) {
        // mode 2 maps to STATE_LOADING, any other mode to STATE_REFRESHING.
        stateProperty.set(mode == 2 ? STATE_LOADING : STATE_REFRESHING);
        // A pull refresh first closes any open footer, so only one indicator shows at a time.
        if (pushShown && mode != 2) {
            hidePushView();
        }
        currentMode = mode;
        // refreshCallback must be set through setOnRefreshListener(RefreshListener) before any
        // load starts, because it is called without a null check.
        refreshCallback.onRefresh(mode);
    }

    private void showPushView() {
        Debugger.printSimpleLog("显示PushView-----------");
        ensurePushView();

        // Slides the list up by the footer's height and the footer to 0, so the footer sits in the
        // space freed under the list.
        pushView.bringToFront();

        // recyclerView向上移动.
        recyclerView.animate().translationY(-pushView.getHeight())
                .setDuration(ANIMATION_DURATION).start();

        // pushView向上移动
        pushView.animate().translationY(0)
                .setDuration(ANIMATION_DURATION).start();

        pushHidden = false;
    }

    private void hidePushOnScroll() {
        Debugger.printSimpleLog("隐藏PushView----------");
        // Runs once per showing: pushHidden blocks repeat animations during continued scrolling
        // until showPushView or refresh clears it.
        if (!pushHidden) {
            // recyclerView移动到初始位置
            recyclerView.animate().translationY(0).setDuration(ANIMATION_DURATION).start();
            // pushView移动到隐藏位置. 这个位置是在父容器底部
            pushView.animate().translationY(pushView.getHeight())
                    .setDuration(ANIMATION_DURATION).start();
            pushHidden = true;
        }
    }
}
