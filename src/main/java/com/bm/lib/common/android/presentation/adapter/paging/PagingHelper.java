package com.bm.lib.common.android.presentation.adapter.paging;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

/**
 * Load-more for a RecyclerView: when a scroll brings the last item into view while more data may
 * follow, the listener is called once; the next call waits until the page is in (finishLoading).
 */
public class PagingHelper extends RecyclerView.OnScrollListener {

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private final RecyclerView recyclerView;
    private OnLoadMoreListener listener;
    private boolean enabled = true;
    private boolean loading;

    private PagingHelper(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public static PagingHelper attach(RecyclerView recyclerView) {
        PagingHelper helper = new PagingHelper(recyclerView);
        recyclerView.addOnScrollListener(helper);
        return helper;
    }

    public static PagingHelper create(RecyclerView recyclerView) {
        return attach(recyclerView);
    }

    public static PagingHelper with(RecyclerView recyclerView) {
        return attach(recyclerView);
    }

    public PagingHelper setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.listener = listener;
        return this;
    }

    public PagingHelper setLoadMoreListener(OnLoadMoreListener listener) {
        return setOnLoadMoreListener(listener);
    }

    public PagingHelper setOnLoadMore(OnLoadMoreListener listener) {
        return setOnLoadMoreListener(listener);
    }

    /** The page asked for is in (or failed): the next scroll to the end may ask again. */
    public void finishLoading() {
        loading = false;
    }

    public void finish() {
        finishLoading();
    }

    public void reset() {
        finishLoading();
    }

    public void setLoadMoreEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setEnabled(boolean enabled) {
        setLoadMoreEnabled(enabled);
    }

    public void setHasMore(boolean hasMore) {
        setLoadMoreEnabled(hasMore);
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        // Only a scroll by the user asks for more; the zero-offset call after a layout does not.
        if (!enabled || loading || listener == null || (dx == 0 && dy == 0)) return;
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        int count = adapter == null ? 0 : adapter.getItemCount();
        if (count > 0 && lastVisiblePosition() >= count - 1) {
            loading = true;
            listener.onLoadMore();
        }
    }

    private int lastVisiblePosition() {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        }
        if (manager instanceof StaggeredGridLayoutManager) {
            int last = RecyclerView.NO_POSITION;
            for (int p : ((StaggeredGridLayoutManager) manager).findLastVisibleItemPositions(null)) {
                last = Math.max(last, p);
            }
            return last;
        }
        return RecyclerView.NO_POSITION;
    }
}
