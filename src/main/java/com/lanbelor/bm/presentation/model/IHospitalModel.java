package com.lanbelor.bm.presentation.model;

import android.os.Parcelable;

import com.lanbelor.bm.data.entity.GeoPosition;
import com.ogaclejapan.rx.binding.RxProperty;

import java.util.List;

/**
 * Hospital model (HospitalModel): observable fields with plain setters and its departments.
 */
public interface IHospitalModel extends Parcelable {

    String getId();

    RxProperty<String> getName();

    RxProperty<String> getAddress();

    RxProperty<String> getLevel();

    RxProperty<String> getIntroduction();

    RxProperty<String> getPhone();

    RxProperty<String> getWebsite();

    RxProperty<String> getFax();

    RxProperty<List<IDepartmentModel>> getDepartments();

    /** The hospital's place on the map (null when unknown); display-only, not parcelled. */
    RxProperty<GeoPosition> getPosition();

    void setId(String id);

    void setName(final String name);

    void setAddress(String address);

    void setLevel(String level);

    void setIntroduction(String introduction);

    /** Detail text (HTML) shown on the hospital page. */
    RxProperty<String> getDescription();

    void setDescription(String description);

    void setPhone(String phone);

    void setWebsite(String website);

    void setFax(String fax);

    void setDepartments(final List<IDepartmentModel> departments);
}
