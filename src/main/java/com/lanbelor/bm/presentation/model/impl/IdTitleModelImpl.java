package com.lanbelor.bm.presentation.model.impl;

import com.lanbelor.bm.presentation.model.ISimpleTextModel;
import com.ogaclejapan.rx.binding.RxProperty;

/**
 * getId returns the id, and getTitle returns the bindable title set by setTitle.
 */
public class IdTitleModelImpl implements ISimpleTextModel {
    private String id;
    private RxProperty<String> title = RxProperty.create();

    @Override
    public String getId() {
        return id;
    }

    @Override
    public RxProperty<String> getTitle() {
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
