/*
 * Ties BaseListAdapter to an RxList so each data-set event from the list calls
 * notifyDataSetChanged. The list is swapped in through createList, and the constructor registers
 * the adapter as its listener. Each edit is overridden to mutate the list without calling
 * onDataChanged, so any refresh comes from the list's event. Rows are bound through bindItem with
 * the item already looked up.
 */
package com.bm.lib.common.android.presentation.adapter;

import android.content.Context;
import android.view.View;

import com.bm.lib.common.android.common.file.CommonUtils;
import com.ogaclejapan.rx.binding.RxList;
import com.ogaclejapan.rx.binding.RxReadOnlyList;

import java.util.List;

public abstract class RxListAdapter<T> extends BaseListAdapter<T> implements RxReadOnlyList.OnDataSetChangeListener {
    /**
     * Per-instance lock, separate from BaseListAdapter's static one, so distinct adapters do not
     * block each other.
     */
    private final Object lock = new Object();

    public RxListAdapter(Context context) {
        super(context);
        // The cast holds because the super constructor calls the overridden createList, which
        // returns an RxList.
        CommonUtils.<RxList<T>>cast(items).setOnDataSetChangeListener(this);
    }

    @Override
    protected List<T> createList() {
        return RxList.create();
    }

    @Override
    public void onDataSetChanged(RxReadOnlyList.Event type) {
        switch (type) {
            case addAt:
                // Insertion at an index, like every other event, only signals a change.
                notifyDataSetChanged();
                break;
            default:
                notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void setItems2(List<T> items2) {
        synchronized (lock) {
            items.clear();
            items.addAll(items2);
        }
    }

    @Override
    public void clearItems() {
        synchronized (lock) {
            if (items != null) {
                items.clear();
            }
        }
    }

    @Override
    public void addItem(T item) {
        if (item != null) {
            try {
                items.add(item);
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
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void removeItem(int position) {
        synchronized (lock) {
            if (items.size() > position && position >= 0) {
                items.remove(position);
            }
        }
    }

    @Override
    public void insertItem(int position, T item) {
        if (item != null && (position >= 0 && position <= getCount())) {
            synchronized (lock) {
                if (items != null) {
                    items.add(position, item);
                }
            }
        }
    }

    @Override
    public void updateItem(int position, T item) {
        if (item != null && (position >= 0 && position <= getCount() - 1)) {
            synchronized (lock) {
                if (items != null) {
                    items.set(position, item);
                }
            }
        }
    }

    @Override
    public void moveItem(int from, int to) {
        if (items != null) {
            if (isValidPosition(from) && isValidPosition(to)) {
                synchronized (lock) {
                    T item = items.remove(from);
                    items.add(to, item);
                }
            }
        }

    }

    @Override
    public T getItem(int position) {
        // No bounds check, so an out-of-range position throws from the list.
        return items.get(position);
    }

    @Override
    protected void bindView(int position, View convertView) {
        // Looks up the item first so subclasses receive it directly.
        bindItem(getItem(position), position, convertView);
    }

    protected abstract void bindItem(T item, int position, View convertView);
}
