/*
 * Base activity that shows a vertical list of T items inside a CircleRefreshLayout, with a tips
 * view for the empty state. setContentView finds the three views by id and runs
 * initRecyclerViewBase, which asks the subclass for its adapter, routes item clicks back to this
 * activity, and binds the refresh-mode bit flags to the layout. Pull or push gestures reach the
 * abstract onRefresh through the refresh listener, while startRefreshing starts a load directly,
 * showing a smooth loading animation when firstLoading was called first. Subclasses report page
 * sizes through onDataSize to toggle push, and call finishRefreshing when a load ends.
 */
package com.bm.lib.common.android.presentation.ui;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bm.lib.common.android.R;
import com.bm.lib.common.android.common.rx.RxViewBinder;
import com.bm.lib.common.android.presentation.adapter.RecyclerListAdapter;
import com.bm.lib.common.android.presentation.ui.components.CircleRefreshLayout;
import com.bm.lib.common.android.presentation.ui.design.Refreshable.RefreshMode;
import com.bm.lib.common.android.presentation.ui.util.SmoothLoader;
import com.ogaclejapan.rx.binding.RxProperty;

import rx.Subscription;

/**
 * Subclasses supply initAdapter and onRefresh; the click and long-click handlers do nothing by
 * default.
 */
public abstract class BaseRecyclerActivity<T> extends BaseActivity implements RecyclerListAdapter.OnItemClickListener<T>, RecyclerListAdapter.OnItemLongClickListener<T> {

    protected RecyclerView mRecyclerView;

    protected View tipsView;

    protected CircleRefreshLayout mCircleRefreshLayout;

    protected RecyclerListAdapter<T> mAdapter;

    private SmoothLoader helper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This goes through the overridden setContentView below, so the list is fully set up when
        // onCreate returns.
        setContentView(R.layout.layout_act_recyclerview_base);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Any layout passed here must contain mRecyclerView, tipsView and mCircleRefreshLayout;
        // calling setContentView again reruns the lookups and the whole list setup.
        mRecyclerView = findViewById(R.id.mRecyclerView);
        tipsView = findViewById(R.id.tipsView);
        mCircleRefreshLayout = findViewById(R.id.mCircleRefreshLayout);
        // setupTipsView runs before the adapter is created, so it cannot rely on mAdapter.
        setupTipsView();
        initRecyclerViewBase();
    }

    /**
     * Called once the tips (empty state) view is found; subclasses may adjust or replace it.
     */
    protected void setupTipsView() {
    }

    protected abstract RecyclerListAdapter<T> initAdapter();

    private void initRecyclerViewBase() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setHasFixedSize(true);
        // The subclass adapter is created only after the views exist; afterInit at the end is the
        // first point where a subclass can rely on the adapter being bound.
        mAdapter = initAdapter();
        mAdapter.setItemClickListener(this);
        mAdapter.setItemLongClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
        forcePinsHeader();
        // Pins the header while the list content fits on screen
        mRecyclerView.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            // A zero extent means nothing is laid out yet, so the pin state is left alone.
            // Example: extent 1000 plus header height 200 gives 1200; a range of 1500 exceeds
            // that, so the header unpins, while a range of 1100 pins it.
            int scrollExtent = mRecyclerView.computeVerticalScrollExtent();
            if (scrollExtent > 0) {
                verticalScrollExtent = scrollExtent;
                if (verticalScrollExtent + header.getHeight() < mRecyclerView.computeVerticalScrollRange()) {
                    unpinsHeader();
                } else {
                    pinsHeader();
                }
            }
        });
        mCircleRefreshLayout.setOnRefreshListener(mRefreshListener);
        // Starts in pull-only mode (flag 1); it is set before bindRefreshMode, so this value is in
        // place when the property is connected to the layout.
        refreshMode.set(1);
        mCircleRefreshLayout.getStatusProperty().asObservable().subscribe(status -> {
            // Status 17 hides the tips; 19 and 20 show them only when the adapter is empty, so a
            // load that ends with items keeps them hidden. Other statuses change nothing.
            switch (status) {
                case 17:
                    hideTipsView();
                    break;
                case 19:
                case 20:
                    if (mAdapter.getCount() <= 0) {
                        showTipsView();
                    }
                    break;
                default:
            }
        });
        bindRefreshMode();
        afterInit();
    }

    private void bindRefreshMode() {
        // Pushes each refreshMode value into CircleRefreshLayout.setMode; the subscription is kept
        // so finish can release it.
        subscription = RxViewBinder.wrap(mCircleRefreshLayout).bind(refreshMode, CircleRefreshLayout::setMode);
    }

    private Subscription subscription;

    @Override
    public void finish() {
        // Released before super.finish, so refresh-mode changes stop reaching the layout once the
        // activity finishes.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        super.finish();
    }

    /**
     * Set by firstLoading and cleared by the refresh listener's onRefresh; while it is true,
     * startRefreshing also runs the smooth loader.
     */
    private boolean firstLoading = false;

    protected void firstLoading() {
        firstLoading = true;
        hideTipsView();
    }

    /**
     * Entry point for loads not started by a gesture: it shows the smooth loader only during the
     * first load, then hands the mode to the subclass's onRefresh.
     */
    public void startRefreshing(RefreshMode mode) {
        if (firstLoading) {
            startSmoothLoading();
        }
        onRefresh(mode);
    }

    private CircleRefreshLayout.OnRefreshListener mRefreshListener = new CircleRefreshLayout.OnRefreshListener() {

        @Override
        public void onRefresh() {
            // Ends the first-load phase: the flag is cleared once and the loader is stopped, so
            // later refreshes skip both. This callback starts no load itself; gesture loads begin
            // in onPullModeChanged.
            if (firstLoading) {
                firstLoading = false;
                stopSmoothLoading();
            }
        }

        @Override
        public void onPullModeChanged(CircleRefreshLayout.PullMode pullMode) {
            // map turns the layout's pull mode into a RefreshMode before the subclass receives it.
            BaseRecyclerActivity.this.onRefresh(map(pullMode));
        }

    };

    public boolean isFirstLoading() {
        return firstLoading;
    }

    public void finishRefreshing() {
        mCircleRefreshLayout.finishRefreshing();
    }

    @Override
    public void onItemClick(View view, int position, T data) {
    }

    @Override
    public boolean onItemLongClick(View view, int position, T data) {
        return false;
    }

    /**
     * A full page enables push to load more, and a short page disables it. Example: with limit 20,
     * size 20 turns push on (mode 1 becomes 3), and size 7 turns it off (3 becomes 1).
     */
    public void onDataSize(int size, int limit) {
        if (size >= limit) {
            enablePush();
        } else {
            disablePush();
        }
    }

    protected abstract void onRefresh(RefreshMode refreshMode);

    protected void disablePush() {
        // Clears only bit 2 and keeps pull, e.g. 3 & ~2 = 1.
        refreshMode.set(refreshMode.get() & ~2);
    }

    protected void enablePush() {
        refreshMode.set(refreshMode.get() | 2);
    }

    protected void disablePull() {
        // Clears only bit 1 and keeps push, e.g. 3 becomes 2.
        refreshMode.set(refreshMode.get() & ~1);
    }

    protected void enablePull() {
        refreshMode.set(refreshMode.get() | 1);
    }

    private RefreshMode map(CircleRefreshLayout.PullMode pullMode) {
        switch (pullMode) {
            case PULL:
                return RefreshMode.PULL;
            case PUSH:
                return RefreshMode.PUSH;
            default:
                // Any other pull mode reaches onRefresh as UNKNOWN.
                return RefreshMode.UNKNOWN;
        }
    }

    // Bit flags: 1 = pull, 2 = push
    private RxProperty<Integer> refreshMode = RxProperty.of(0);

    /**
     * Last non-zero scroll extent seen by the layout listener.
     */
    private int verticalScrollExtent = 0;

    /**
     * Hook called last in setup, after the adapter, the listeners and the refresh-mode binding are
     * in place.
     */
    protected void afterInit() {

    }

    /**
     * Replaces all flags at once: 3 enables pull and push, 0 disables both.
     */
    public void setRefreshMode(int mode) {
        this.refreshMode.set(mode);
    }

    public void hideTipsView() {
        tipsView.setVisibility(View.GONE);
    }

    public void showTipsView() {
        tipsView.setVisibility(View.VISIBLE);
    }

    protected void setTipsViewMargin(int left, int top, int right, int bottom) {
        // The cast assumes the parent gives margin params; null params leave the view unchanged.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) tipsView.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.setMargins(left, top, right, bottom);
            tipsView.setLayoutParams(layoutParams);
        }
    }

    protected void setTipsViewText(CharSequence charSequence) {
        // Null or empty text is ignored and keeps the current text; only a TextView tips view can
        // show text.
        if (!TextUtils.isEmpty(charSequence) && tipsView instanceof TextView) {
            ((TextView) tipsView).setText(charSequence);
        }
    }

    protected void setTipsViewDrawable(int drawableRes) {
        if (tipsView instanceof TextView) {
            setTipsViewDrawable(getResources().getDrawable(drawableRes));
        }
    }

    protected void setTipsViewDrawable(Drawable drawable) {
        if (tipsView instanceof TextView) {
            // setCompoundDrawables draws nothing without bounds, so they are set to the intrinsic
            // size; a null drawable clears the one above the text.
            if (drawable != null)
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            ((TextView) tipsView).setCompoundDrawables(null, drawable, null, null);
        }
    }

    protected void setTipsViewText(int str) {
        // Errors such as an unknown string id are printed instead of thrown.
        try {
            setTipsViewText(getString(str));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    protected void startSmoothLoading() {
        // The loader is created once and reused by later calls.
        if (helper == null)
            helper = new SmoothLoader(mCircleRefreshLayout, this);
        helper.startSmoothLoading();
    }

    protected void stopSmoothLoading() {
        // Does nothing if startSmoothLoading never ran.
        if (helper != null)
            helper.stopSmoothLoading();
    }

}
