package com.lanbelor.bm.presentation.model.impl;

import com.bm.lib.common.android.common.rx.RxProperties;
import com.lanbelor.bm.presentation.model.IContactModel;
import com.ogaclejapan.rx.binding.RxProperty;

/**
 * Advertisement data exposed through the IContactModel accessors. getName returns id, getPhone
 * returns title, getAddress returns summary, getEmail returns url, and getRemark returns action.
 * id and action are plain strings, not properties.
 */
public class AdvertisementModel implements IContactModel {

    private String id;
    private RxProperty<String> title = RxProperties.newProperty();
    private RxProperty<String> summary = RxProperties.newProperty();
    private RxProperty<String> url = RxProperties.newProperty();
    private String action;

    @Override
    public String getName() {
        return id;
    }

    @Override
    public RxProperty<String> getPhone() {
        return title;
    }

    @Override
    public RxProperty<String> getAddress() {
        return summary;
    }

    @Override
    public RxProperty<String> getEmail() {
        return url;
    }

    @Override
    public String getRemark() {
        return action;
    }

    @Override
    public void setId(String value) {
        id = value;
    }

    @Override
    public void setTitle(String value) {
        title.set(value);
    }

    @Override
    public void setSummary(String value) {
        summary.set(value);
    }

    @Override
    public void setUrl(String value) {
        url.set(value);
    }

    @Override
    public void setAction(String value) {
        action = value;
    }

    /**
     * Prints the property values rather than the property objects.
     */
    @Override
    public String toString() {
        return "AdvertisementModel{" +
                "id='" + id + '\'' +
                ", title=" + title.get() +
                ", summary=" + summary.get() +
                ", url=" + url.get() +
                ", action='" + action + '\'' +
                '}';
    }
}
