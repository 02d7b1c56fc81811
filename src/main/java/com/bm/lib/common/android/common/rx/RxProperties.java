package com.bm.lib.common.android.common.rx;

import com.ogaclejapan.rx.binding.RxProperty;

/**
 * Creates {@link RxProperty}.
 */
public class RxProperties {

    /**
     * Creates a new instance of {@link RxProperty}.
     *
     * @param <T> the type of value
     * @return the new instance
     */
    public static <T> RxProperty<T> newProperty() {
        // The property starts out holding null until a value is set.
        return RxProperty.of(null);
    }
}
