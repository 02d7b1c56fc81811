/*
 * Wraps a raw list so that each call reports the list's size at that moment, not when the wrapper
 * was made.
 */
package com.lanbelor.bm.presentation.view.live.impl;

import com.bm.lib.common.android.common.functional.ThrowingSupplier;

import java.util.List;

final class ListSizeCallable implements ThrowingSupplier {
    private final List items;

    private ListSizeCallable(List items) {
        this.items = items;
    }

    static ThrowingSupplier of(List list) {
        return new ListSizeCallable(list);
    }

    @Override
    public Object call() {
        // The size is autoboxed to an Integer, and a null list only throws here, not in of.
        return items.size();
    }
}
