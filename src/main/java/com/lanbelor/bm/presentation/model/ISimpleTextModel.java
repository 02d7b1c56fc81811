package com.lanbelor.bm.presentation.model;

import com.ogaclejapan.rx.binding.RxProperty;

/**
 * The text is a plain string; only the hint is observable.
 */
public interface ISimpleTextModel {
    String getText();

    void setText(String text);

    RxProperty<String> getHint();

    void setHint(String hint);
}
