/*
 * Adds a load-more row to a RecyclerView list by wrapping its adapter in a dynamic proxy. Creating
 * the proxy object forces a LinearLayoutManager and attaches a scroll listener. When the last
 * visible row comes within PRELOAD_THRESHOLD of the end, that listener appends a LoadMoreItem to
 * the adapter's item list, sets the loading flag and calls the OnLoadMoreListener. Calls to the
 * proxied adapter pass through the interceptors, which report the special view type for
 * LoadMoreItem rows and inflate their view holder; every other call reaches the real adapter.
 * After a load the caller must call removeLoadMoreItems, which drops the row and re-arms the
 * trigger.
 */
package com.lanbelor.im.impl.rongim.conversation2;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bm.lib.common.android.common.Debugger;
import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.presentation.adapter.MutableItemList;
import com.bm.lib.common.android.reflect.Reflector;
import com.lanbelor.im.R;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 加载更多功能
 */

public class LoadMoreAdapterProxy<T extends RecyclerView.Adapter> {

    private class LoadMoreItem {

        public LoadMoreItem() {

        }
    }

    private class LoadMoreViewHolder extends RecyclerView.ViewHolder {
        LoadMoreViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Returns a non-null value to answer an adapter call itself, or null to let dispatch try the
     * next interceptor and finally the real adapter.
     */
    private interface Interceptor2<T extends RecyclerView.Adapter> {
        Object intercept(T adapter, Method method, Object[] args);
    }

    private class ViewTypeInterceptor implements Interceptor2<T> {
        @Override
        public Object intercept(T adapter, Method method, Object[] args) {
            if ("getItemViewType".equals(method.getName())) {
                int position = (int) args[0];
                // Matches the exact class, so only rows added by the scroll listener get
                // LOAD_MORE_TYPE; any other item falls through to the adapter's own
                // getItemViewType.
                if (((MutableItemList) adapter).getItem(position).getClass() == LoadMoreItem.class)
                    return loadMoreViewType();
            }
            return null;
        }
    }

    private class ViewHolderInterceptor implements Interceptor2<T> {
        @Override
        public Object intercept(T adapter, Method method, Object[] args) {
            if ("onCreateViewHolder".equals(method.getName())) {
                // args[1] is the viewType argument of onCreateViewHolder(ViewGroup, int), so this
                // catches exactly the type that ViewTypeInterceptor returned.
                if ((int) args[1] == LOAD_MORE_TYPE) {
                    return createLoadMoreViewHolder((ViewGroup) args[0]);
                }
            }
            return null;
        }
    }

    private static final String TAG = "LoadMoreAdapterProxy";
    private RecyclerView recyclerView;
    /**
     * Negative view type reported for load-more rows; if the wrapped adapter used this value for
     * its own rows, they would also get the load-more holder.
     */
    private static final int LOAD_MORE_TYPE = -65535;
    /**
     * Rows before the end at which loading starts: with 20 items, reaching last visible position
     * 15 gives 20 <= 15 + 5 and triggers it, while position 14 does not.
     */
    private static final int PRELOAD_THRESHOLD = 5;
    private List<Interceptor2<T>> handlers = new ArrayList<>();

    /**
     * True from the moment a load-more row is added until removeLoadMoreItems runs; while it is
     * set, scrolling adds no further rows and does not call the listener again.
     */
    private boolean loading = false;
    private OnLoadMoreListener loadMoreListener;

    private LoadMoreAdapterProxy(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // The scroll listener casts the layout manager to LinearLayoutManager, so it is replaced
        // here before attachScrollListener runs.
        if (!(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.VERTICAL, false));
            Debugger.printLog(TAG, "发现RecyclerView未使用LinearLayoutManager。LoadMoreAdapterProxy现在只支持LinearLayoutManager, " +
                    "所以LoadMoreAdapterProxy已经自动将RecyclerView的LayoutManager设置为LinearLayoutManager。", Log.WARN);
        }
        initHandlers();
        attachScrollListener();
    }

    /**
     * Each call builds a new instance, which adds another scroll listener to the same
     * RecyclerView.
     */
    public static <T extends RecyclerView.Adapter> LoadMoreAdapterProxy<T> wrap(RecyclerView recyclerView) {
        return new LoadMoreAdapterProxy<>(recyclerView);
    }

    public LoadMoreAdapterProxy<T> setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
        return this;
    }

    public void removeLoadMoreItems() {
        MutableItemList myAdapter = (MutableItemList) this.recyclerView.getAdapter();
        List<Object> items = myAdapter.getItems();
        // Indexes are gathered first and removed afterwards so the item list is not changed while
        // it is being scanned.
        List<Integer> indexes = new ArrayList<>();
        for (int i = 0, len = items.size(); i < len; i++) {
            Object item = myAdapter.getItem(i);
            if (item.getClass() == LoadMoreItem.class) {
                indexes.add(i);
            }
        }
        for (Integer i : indexes) {
            myAdapter.removeItem(i);
        }
        // Clearing the flag lets the next scroll near the end start another load.
        this.loading = false;
    }

    public T createProxy(T adapter) {
        // The interceptors and the scroll listener both cast the adapter to MutableItemList, so
        // any other adapter is rejected up front.
        if (!(adapter instanceof MutableItemList))
            throw new RuntimeException("适配器需要实现com.bm.lib.common.android.presentation.adapter.IAdapter接口");
        // The handler hands dispatch the original adapter, not the proxy, so forwarded calls run
        // on the real object.
        InvocationHandler handler = (proxy, method, args) -> dispatch(adapter, method, args);
        Class<?> clazz = adapter.getClass();
        // The proxy implements the interfaces that Class.getInterfaces reports for the adapter's
        // own class.
        return CommonUtils.cast(Proxy.newProxyInstance(clazz.getClassLoader(), clazz.getInterfaces(), handler));
    }

    /**
     * The first non-null answer wins in dispatch; the two interceptors react to different method
     * names, so neither hides the other.
     */
    private void initHandlers() {
        handlers.clear();
        handlers.add(new ViewTypeInterceptor());
        handlers.add(new ViewHolderInterceptor());
    }

    private void attachScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            // Read once when the listener is created; the constructor has already made sure it is
            // a LinearLayoutManager.
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int itemCount = layoutManager.getItemCount();
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                Debugger.printLog(TAG, String.format(Locale.getDefault(), "ItemCount:[%d], LastVisibleItemPosition[%d]"
                        , itemCount, lastVisibleItem), Log.INFO);
                // The row is added to the RecyclerView's current adapter, which must implement
                // MutableItemList.
                if (!loading && itemCount <= lastVisibleItem + PRELOAD_THRESHOLD) {
                    ((MutableItemList) LoadMoreAdapterProxy.this.recyclerView.getAdapter()).addItem(new LoadMoreItem());
                    loading = true;
                    if (loadMoreListener != null)
                        loadMoreListener.onLoadMore();
                }
            }
        });
    }

    /**
     * Interceptors are asked in list order and the first non-null result is returned; if none
     * answers, the method is invoked on the wrapped adapter through Reflector and its result
     * returned.
     */
    private Object dispatch(T adapter, Method method, Object[] args) {
        for (Interceptor2<T> handler : handlers) {
            Object result = handler.intercept(adapter, method, args);
            if (result != null)
                return result;
        }
        return Reflector.of(adapter).call(method, args).get();
    }

    private int loadMoreViewType() {
        return LOAD_MORE_TYPE;
    }

    private RecyclerView.ViewHolder createLoadMoreViewHolder(ViewGroup parent) {
        return new LoadMoreViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_load_more, parent, false));
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
