/*
 * Id and action are read as plain strings, title, summary and url as RxProperty wrappers, and
 * every setter takes a plain String.
 */
package com.lanbelor.bm.presentation.model;

import com.ogaclejapan.rx.binding.RxProperty;

/**
 * Advertisement/contact entry (AdvertisementModel).
 */
public interface IContactModel {

    String getId();

    RxProperty<String> getTitle();

    RxProperty<String> getSummary();

    RxProperty<String> getUrl();

    String getAction();

    void setId(String value);

    void setTitle(String value);

    void setSummary(String value);

    void setUrl(String value);

    void setAction(String value);
}
