/*
 * Fragment form of the recycler base: a vertical list of T items in a CircleRefreshLayout, a tips
 * view for the empty state, and refresh-mode bit flags bound to the layout. onCreateView keeps the
 * first root view it gets and reuses it, detaching it from any old parent, then finds the three
 * views and reruns the setup: adapter from initAdapter, click routing, layout listener, status
 * handling and binding. Gestures reach the abstract onRefresh through the refresh listener;
 * startRefreshing starts loads directly, with a smooth loader during the first load. onDestroyView
 * releases the binding, and the next onCreateView binds it again.
 */
package com.bm.lib.common.android.presentation.ui;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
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
public abstract class BaseRecyclerFragment<T> extends CommonBaseFragment
        implements RecyclerListAdapter.OnItemClickListener<T>, RecyclerListAdapter.OnItemLongClickListener<T> {

    protected RecyclerView mRecyclerView;

    protected View tipsView;

    protected CircleRefreshLayout mCircleRefreshLayout;

    protected RecyclerListAdapter<T> mAdapter;

    /**
     * Root view kept across view re-creation, so the same view objects are returned each time.
     */
    protected View cachedView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the first call builds the view; later calls return the same root.
        if (cachedView == null) {
            cachedView = super.onCreateView(inflater, container, savedInstanceState);
        }
        if (cachedView != null) {
            // A view can have only one parent, so the cached root is removed from the container it
            // was last added to before it is returned for re-attachment.
            ViewParent parent = cachedView.getParent();
            if (parent != null && parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(cachedView);
            }
            mRecyclerView = cachedView.findViewById(R.id.mRecyclerView);
            tipsView = cachedView.findViewById(R.id.tipsView);
            mCircleRefreshLayout = cachedView.findViewById(R.id.mCircleRefreshLayout);
            // This runs whenever a view exists, including a cached one, so a new adapter comes
            // from initAdapter on each onCreateView.
            initRecyclerViewBase();
        }
        return cachedView;
    }

    private void initRecyclerViewBase() {
        // getActivity supplies the context, so this needs the fragment to be attached, as it is
        // during onCreateView.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setHasFixedSize(true);
        mAdapter = initAdapter();
        mAdapter.setItemClickListener(this);
        mAdapter.setItemLongClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
        forcePinsHeader();
        // Pins the header while the list content fits on screen
        mRecyclerView.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            // A zero extent means nothing is laid out yet, so the pin state is left alone.
            // Example: extent 1000 plus header height 200 gives 1200; a range of 1500 exceeds
            // that, so the header unpins, while 1100 pins it.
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
        // Pull-only (flag 1) is set before bindRefreshMode, so this value is in place when the
        // binding is made.
        setRefreshMode(1);
        mCircleRefreshLayout.getStatusProperty().asObservable().subscribe(status -> {
            // Status 17 hides the tips; 19 and 20 show them only when the adapter is empty. Other
            // statuses change nothing.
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
        // Feeds each refreshMode value into CircleRefreshLayout.setMode; kept so onDestroyView can
        // release it.
        subscription = RxViewBinder.wrap(mCircleRefreshLayout).bind(refreshMode, CircleRefreshLayout::setMode);
    }

    private Subscription subscription;

    @Override
    public void onDestroyView() {
        // Released when the view goes away; initRecyclerViewBase binds again on the next
        // onCreateView.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        super.onDestroyView();
    }

    /**
     * Set by firstLoading and cleared by the refresh listener; while it is true, startRefreshing
     * also runs the smooth loader.
     */
    private boolean firstLoading = false;

    protected void firstLoading() {
        firstLoading = true;
        hideTipsView();
    }

    /**
     * Starts a load without a gesture: the smooth loader shows only during the first load, then
     * the mode goes to the subclass's onRefresh.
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
            // Ends the first-load phase once and stops the loader; gesture loads themselves begin
            // in onPullModeChanged.
            if (firstLoading) {
                firstLoading = false;
                stopSmoothLoading();
            }
        }

        @Override
        public void onPullModeChanged(CircleRefreshLayout.PullMode pullMode) {
            // map turns the layout's pull mode into a RefreshMode for the subclass.
            BaseRecyclerFragment.this.onRefresh(map(pullMode));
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
     * A full page enables push, and a short page disables it. Example: with limit 20, size 20
     * turns mode 1 into 3, and size 7 turns 3 back into 1.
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
        // Clears only bit 2, e.g. 3 & ~2 = 1.
        refreshMode.set(refreshMode.get() & ~2);
    }

    protected void enablePush() {
        refreshMode.set(refreshMode.get() | 2);
    }

    protected void disablePull() {
        // Clears only bit 1, e.g. 3 becomes 2.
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

    protected abstract RecyclerListAdapter<T> initAdapter();

    /**
     * Hook called last in setup, once per onCreateView that has a view.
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

    @Override
    protected int getLayoutResId() {
        // The same layout the activity form uses, holding the three ids that onCreateView looks
        // up.
        return R.layout.layout_act_recyclerview_base;
    }

    protected void setTipsViewText(CharSequence charSequence) {
        // Null or empty text is ignored; only a TextView tips view can show text.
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
            // Bounds must be set for setCompoundDrawables to draw; a null drawable clears the top
            // one.
            if (drawable != null)
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            ((TextView) tipsView).setCompoundDrawables(null, drawable, null, null);
        }
    }

    protected void setTipsViewText(int str) {
        // getString fails on an unknown id or when the fragment is not attached; such errors are
        // printed, not thrown.
        try {
            setTipsViewText(getString(str));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private SmoothLoader helper;

    protected void startSmoothLoading() {
        if (helper == null)
            helper = new SmoothLoader(mCircleRefreshLayout, getActivity());
        helper.startSmoothLoading();
    }

    protected void stopSmoothLoading() {
        // Does nothing if startSmoothLoading never ran.
        if (helper != null)
            helper.stopSmoothLoading();
    }

}
