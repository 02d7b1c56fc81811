package com.lanbelor.bm.presentation.model;

import com.ogaclejapan.rx.binding.RxProperty;

/**
 * Advertisement/contact entry (AdvertisementModel).
 */
public interface IContactModel {

    String getName();

    RxProperty<String> getPhone();

    RxProperty<String> getAddress();

    RxProperty<String> getEmail();

    String getRemark();

    void setId(String value);

    void setTitle(String value);

    void setSummary(String value);

    void setUrl(String value);

    void setAction(String value);
}
