package com.bm.lib.common.android.presentation.adapter.base;

/**
 * A view holder that shows one item. RecyclerListAdapter calls {@link #bind(Object)}; holders
 * override either bind or bindModel.
 */
public interface Bindable<T> {

    default void bind(T item) {
        bindModel(item);
    }

    default void bindModel(T item) {
    }
}
