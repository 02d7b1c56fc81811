/*
 * Ties RecyclerListAdapter to an RxList and turns each list event into the matching RecyclerView
 * notification: targeted insert, remove or change where the event carries a position, and a full
 * refresh otherwise. The constructor subscribes to the list's event stream, which works because
 * the overridden createList already ran inside the super constructor. Holders attached to the
 * window are tracked so that detach() can release them all at once. Each holder is also released
 * as it is recycled, and both paths go through DetachHelper.
 */
package com.bm.lib.common.android.presentation.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.bm.lib.common.android.common.Debugger;
import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.presentation.adapter.base.attach.DetachHelper;
import com.bm.lib.common.android.presentation.adapter.base.attach.Detachable;
import com.ogaclejapan.rx.binding.Kind;
import com.ogaclejapan.rx.binding.RxList;
import com.ogaclejapan.rx.binding.RxReadOnlyList;
import com.ogaclejapan.rx.binding.tuple.Tuple;
import com.ogaclejapan.rx.binding.tuple.Tuple1;
import com.ogaclejapan.rx.binding.tuple.Tuple2;

import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

import rx.functions.Action1;

public abstract class RxRecyclerAdapter<T> extends RecyclerListAdapter<T> implements Detachable {

    private static final String TAG = "RxRecycleBaseAdapter";

    /**
     * Holders currently attached to the window, with no duplicates; detach() empties it.
     */
    private List<RecyclerView.ViewHolder> attachedHolders = new LinkedList<>();

    public RxRecyclerAdapter(Context context) {
        super(context);
        // items is already an RxList here because the super constructor called the overridden
        // createList.
        CommonUtils.<RxList>cast(items).onDataSetChanged().asObservable().subscribe(new Action1<Kind<RxReadOnlyList.Event, Tuple>>() {
            @Override
            public void call(Kind<RxReadOnlyList.Event, Tuple> kind) {
                onRxEvent(kind);
            }
        });
    }

    private void onRxEvent(Kind<RxReadOnlyList.Event, Tuple> kind) {
        switch (kind.type) {
            case add:
                // The new item is taken to be last, so its index is the count minus one; with 4
                // items after the add, index 3.
                notifyItemInserted(getCount() - 1);
                break;
            case addAll:
                // position and size are declared in this case but scoped to the whole switch; each
                // later case assigns them before reading.
                int position;
                int size;
            {
                // A Tuple2 carries the start index and the added collection. A Tuple1 carries only
                // the collection, so the start is the count minus its size: 8 items after adding 3
                // gives start 5 and range 5 to 7.
                if (kind.data instanceof Tuple2) {
                    final Tuple2<Integer, Collection> tuple = CommonUtils.<Tuple2<Integer, Collection>>cast(kind.data);
                    position = tuple.item1;
                    size = tuple.item2.size();
                } else {
                    final Tuple1<Collection> tuple = CommonUtils.<Tuple1<Collection>>cast(kind.data);
                    position = getCount() - tuple.item1.size();
                    size = tuple.item1.size();
                }
                notifyItemRangeInserted(position, size);
            }
            break;
            case addAt:
                position = ((Tuple2<Integer, Collection>) CommonUtils.cast(kind.data)).item1;
                notifyItemInserted(position);
                break;
            case addAllAt:
                position = ((Tuple2<Integer, Collection>) CommonUtils.cast(kind.data)).item1;
                size = ((Tuple2<Integer, Collection>) CommonUtils.cast(kind.data)).item2.size();
                notifyItemRangeInserted(position, size);
                break;
            case clear:
                notifyDataSetChanged();
                break;
            // Like clear, removeAll and retainAll, removal by object is handled with a full
            // refresh.
            case remove:
                notifyDataSetChanged();
                break;
            case removeAt:
                // removeAt data is read as a Tuple1 holding the removed index.
                position = ((Tuple1<Integer>) CommonUtils.cast(kind.data)).item1;
                notifyItemRemoved(position);
                break;
            case removeAll:
                notifyDataSetChanged();
                break;
            case retainAll:
                notifyDataSetChanged();
                break;
            case set:
                // set data is read as a Tuple2 whose first item is the replaced index.
                position = ((Tuple2<Integer, Object>) CommonUtils.cast(kind.data)).item1;
                notifyItemChanged(position);
                break;
        }
    }

    @Override
    protected List<T> createList() {
        return RxList.create();
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        Debugger.printLog(TAG, "onViewRecycled:" + holder, Log.ERROR);
        super.onViewRecycled(holder);
        // Releases the holder through DetachHelper once RecyclerView recycles it.
        DetachHelper.detach(holder);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        attachedHolders.remove(holder);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // The contains check keeps one entry per holder if an attach is reported again.
        if (!attachedHolders.contains(holder)) {
            attachedHolders.add(holder);
        }
    }

    @Override
    public void detach() {
        // Releases every attached holder, then forgets them all; holders attached later are
        // tracked afresh.
        for (RecyclerView.ViewHolder holder : attachedHolders) {
            DetachHelper.detach(holder);
        }
        attachedHolders.clear();
    }
}
