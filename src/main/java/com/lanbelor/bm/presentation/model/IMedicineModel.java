package com.lanbelor.bm.presentation.model;

import android.os.Parcelable;

import com.ogaclejapan.rx.binding.RxProperty;

/**
 * Medicine entry. selectedProperty makes the selection state observable. priceText and remark have
 * setters only, with no matching property or getter here.
 */
public interface IMedicineModel extends Parcelable {
    void setPriceText(String priceText);

    String getName();

    void setSpec(String spec);

    void setName(String name);

    void setRemark(String remark);

    RxProperty<String> indicationProperty();

    void setIndication(String indication);

    RxProperty<String> nameProperty();

    void setSelected(boolean selected);

    RxProperty<Boolean> selectedProperty();

    void setRoute(String route);

    RxProperty<String> routeProperty();

    RxProperty<String> batchProperty();

    String getSpec();

    void setUsage(String usage);

    void setManufacturer(String manufacturer);

    void setFrequency(String frequency);

    void setDosage(String dosage);

    RxProperty<String> manufacturerProperty();

    void setBatch(String batch);

    void setUnit(String unit);

    RxProperty<String> usageProperty();

    RxProperty<String> specProperty();

    void setNote(String note);

    RxProperty<String> noteProperty();

    RxProperty<String> frequencyProperty();

    RxProperty<String> unitProperty();

    RxProperty<String> dosageProperty();
}
