/*
 * A filter option that reports its kind and exposes its display text as an observable property.
 */
package com.lanbelor.bm.data.entity.options;

import com.lanbelor.bm.data.entity.enums.OptionKind;
import com.ogaclejapan.rx.binding.RxProperty;

public interface IOptionMenu {
    OptionKind type();
    RxProperty<String> value();
}
