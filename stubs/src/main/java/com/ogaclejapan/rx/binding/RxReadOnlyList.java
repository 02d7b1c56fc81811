// Stand-in for ogaclejapan RxBinding 1.2.0 (com.ogaclejapan.rx.binding.RxReadOnlyList), which no registry serves.
package com.ogaclejapan.rx.binding;

import com.ogaclejapan.rx.binding.tuple.Tuple;

import rx.Observable;

/** A list whose changes can be observed. */
public interface RxReadOnlyList<E> {

    /** The kind of change made to the list. */
    enum Event {
        add, addAt, addAll, addAllAt, clear, removeAt, remove, removeAll, retainAll, set
    }

    interface OnDataSetChangeListener {
        void onDataSetChanged(Event type);
    }

    Observable<Kind<Event, Tuple>> onDataSetChanged();

    void setOnDataSetChangeListener(OnDataSetChangeListener listener);
}
