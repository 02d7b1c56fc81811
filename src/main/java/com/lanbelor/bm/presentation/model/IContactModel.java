package com.lanbelor.bm.presentation.model;

import com.ogaclejapan.rx.binding.RxProperty;

/**
 * Not Parcelable. Phone, address and email getters return RxProperty, while name and remark return
 * plain strings.
 */
public interface IContactModel {
    String getName();

    RxProperty<String> getPhone();

    void setPhone(String phone);

    void setName(String name);

    void setAddress(String address);

    RxProperty<String> getAddress();

    RxProperty<String> getEmail();

    void setEmail(String email);

    void setRemark(String remark);

    String getRemark();
}
