/*
 * Declares a parcelable pharmacy whose name, address, phone, logo, description and business hours
 * are RxProperty values for binding, with a plain String id.
 */
package com.lanbelor.bm.presentation.model.prescription;

import android.os.Parcelable;

import com.ogaclejapan.rx.binding.RxProperty;

public interface IMedicineStoreModel extends Parcelable { //待选择药店

    String getId();

    void setId(String id);

    RxProperty<String> getName();

    void setName(String name);

    RxProperty<String> getAddress();

    void setAddress(String address);

    RxProperty<String> getPhone();

    void setPhone(String phone);

    RxProperty<String> getLogo();

    void setLogo(String logo);

    RxProperty<String> getDescription();

    void setDescription(String description);

    RxProperty<String> getBusinessHours();

    /**
     * The setter is named setBusinessHoursText while its getter is getBusinessHours, so
     * implementers must use this exact name.
     */
    void setBusinessHoursText(String businessHours);
}
