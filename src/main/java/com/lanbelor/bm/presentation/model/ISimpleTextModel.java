/*
 * Id is a plain String and title an RxProperty, each with a plain setter.
 */
package com.lanbelor.bm.presentation.model;

import com.ogaclejapan.rx.binding.RxProperty;

/**
 * Id-and-title entry (IdTitleModelImpl).
 */
public interface ISimpleTextModel {

    String getId();

    RxProperty<String> getTitle();

    void setId(String id);

    void setTitle(String title);
}
