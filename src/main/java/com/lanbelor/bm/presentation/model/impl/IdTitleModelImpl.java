package com.lanbelor.bm.presentation.model.impl;

import com.lanbelor.bm.presentation.model.ISimpleTextModel;
import com.ogaclejapan.rx.binding.RxProperty;

/**
 * getText returns the id, and getHint returns the bindable title set by setTitle.
 */
public class IdTitleModelImpl implements ISimpleTextModel {
    private String id;
    private RxProperty<String> title = RxProperty.create();

    @Override
    public String getText() {
        return id;
    }

    @Override
    public RxProperty<String> getHint() {
        return title;
    }

    @Override
    public void setId(String id) {
        this.id = id;
    }

    @Override
    public void setTitle(String title) {
        this.title.set(title);
    }
}
