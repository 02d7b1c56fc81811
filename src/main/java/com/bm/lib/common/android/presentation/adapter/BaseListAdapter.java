/*
 * Backs a ListView BaseAdapter with a mutable list built by createList, and exposes edit methods
 * that change that list and then call the onDataChanged hook. Rows are inflated from
 * getLayoutResId only when no convertView is offered, then filled by the subclass in bindView.
 * setItems2, clearItems, removeItem, insertItem, updateItem and moveItem edit under a lock shared
 * by every instance; addItem and addItems do not lock and instead print and swallow any exception.
 * The default onDataChanged is empty, so the view is not told of a change unless a subclass does
 * so.
 */
package com.bm.lib.common.android.presentation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter implements MutableItemList<T> {
    protected Context context;
    protected List<T> items;
    /**
     * Static, so every adapter of this class, across all instances, serializes these edits on one
     * monitor.
     */
    private static final Object lock = new Object();

    public BaseListAdapter(Context context) {
        this.context = context;
        this.items = createList();
    }

    @Override
    public List<T> getItems() {
        return items;
    }

    @Override
    public void setItems2(List<T> items2) {
        // Contents are replaced in place rather than swapping the reference, so holders of the
        // list object keep seeing it; a null argument leaves the list unchanged.
        if (items2 != null) {
            synchronized (lock) {
                items.clear();
                items.addAll(items2);
                onDataChanged(items);
            }
        }
    }

    @Override
    public void clearItems() {
        synchronized (lock) {
            if (items != null) {
                items.clear();
                onDataChanged(items);
            }
        }
    }

    @Override
    public void addItem(T item) {
        if (item != null) {
            try {
                items.add(item);
                onDataChanged(items);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void addItems(List<T> items) {
        if (items != null) {
            try {
                this.items.addAll(items);
                onDataChanged(this.items);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void removeItem(int position) {
        synchronized (lock) {
            // Out-of-range positions, negative or at or after the size, are ignored instead of
            // throwing.
            if (items != null && items.size() > position && position >= 0) {
                items.remove(position);
                onDataChanged(items);
            }
        }
    }

    @Override
    public void insertItem(int position, T item) {
        // position may equal getCount(), which appends; with 3 items, 3 is accepted and 4 is
        // ignored.
        if (item != null && (position >= 0 && position <= getCount())) {
            synchronized (lock) {
                if (items != null) {
                    items.add(position, item);
                    onDataChanged(items);
                }
            }
        }
    }

    @Override
    public void updateItem(int position, T item) {
        // Only existing slots 0 to getCount()-1 can be replaced.
        if (item != null && (position >= 0 && position <= getCount() - 1)) {
            synchronized (lock) {
                if (items != null) {
                    items.set(position, item);
                    onDataChanged(items);
                }
            }
        }
    }

    @Override
    public void moveItem(int from, int to) {
        if (items != null) {
            if (isValidPosition(from) && isValidPosition(to)) {
                synchronized (lock) {
                    // Remove, then insert at to in the shortened list: moving 0 to 2 in [A,B,C,D]
                    // gives [B,C,D] and then [B,C,A,D].
                    T item = items.remove(from);
                    items.add(to, item);
                    onDataChanged(items);
                }
            }
        }
    }

    protected boolean isValidPosition(int position) {
        return position >= 0 && position < getCount();
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public T getItem(int position) {
        // No bounds check, so an out-of-range position throws from the list.
        return items != null ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an item's id changes when items before it are inserted or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            final int layoutResId = getLayoutResId();
            // Inflated with no parent, so layout params declared on the XML root are not applied.
            convertView = LayoutInflater.from(context).inflate(layoutResId, null);
        }
        bindView(position, convertView);
        return convertView;
    }

    protected List<T> createList() {
        return new ArrayList<>();
    }

    protected void onDataChanged(List<T> items) {
    }

    protected void onBeforeBindView(int position, View convertView, ViewGroup parent) {
    }

    protected void onAfterBindView(int position, View convertView, ViewGroup parent) {
    }

    /**
     * Layout inflated for every row.
     */
    protected abstract int getLayoutResId();

    /**
     * Fills a freshly inflated or reused row view for the given position.
     */
    protected abstract void bindView(int position, View view);
}
