/*
 * Exposes observable text as an RxProperty, with a setter that takes a plain string.
 */
package com.lanbelor.bm.presentation.model.common;

import com.ogaclejapan.rx.binding.RxProperty;

public interface TextHolder {

    public RxProperty<String> getText();

    public void setText(final String text);
}
