/*
 * Holds one advertisement entry for the presentation layer. Setters push values in, and the
 * getters return either plain strings or the same RxProperty instances on every call, so anything
 * bound to title, summary or url sees later set calls. No method validates or copies its input.
 */
package com.lanbelor.bm.presentation.model.impl;

import com.bm.lib.common.android.common.rx.RxProperties;
import com.lanbelor.bm.presentation.model.IContactModel;
import com.ogaclejapan.rx.binding.RxProperty;

/**
 * Advertisement data exposed through the IContactModel accessors. getId returns id, getTitle
 * returns title, getSummary returns summary, getUrl returns url, and getAction returns action.
 * id and action are plain strings, not properties.
 */
public class AdvertisementModel implements IContactModel {

    private String id;
    private RxProperty<String> title = RxProperties.newProperty();
    private RxProperty<String> summary = RxProperties.newProperty();
    private RxProperty<String> url = RxProperties.newProperty();
    private String action;

    @Override
    public String getId() {
        return id;
    }

    @Override
    public RxProperty<String> getTitle() {
        return title;
    }

    @Override
    public RxProperty<String> getSummary() {
        return summary;
    }

    @Override
    public RxProperty<String> getUrl() {
        return url;
    }

    @Override
    public String getAction() {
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

    @Override
    public String toString() {
        // Only id and action are quoted. The property values are printed bare through get(), so
        // the text reflects the latest set calls.
        return "AdvertisementModel{" +
                "id='" + id + '\'' +
                ", title=" + title.get() +
                ", summary=" + summary.get() +
                ", url=" + url.get() +
                ", action='" + action + '\'' +
                '}';
    }
}
