package com.lanbelor.bm.presentation.model;

import android.os.Parcelable;

import com.ogaclejapan.rx.binding.RxProperty;

/**
 * One medicine line of a prescription; IPrescriptionModel keeps these in an RxList. Quantity and
 * price are doubles and times is an int. Frequency, dosage and timeText have setters only.
 */
public interface IMedicineUsageModel extends Parcelable {
    RxProperty<String> nameProperty();

    String getName();

    RxProperty<String> unitProperty();

    void setFrequency(String frequency);

    RxProperty<String> usageProperty();

    RxProperty<String> descriptionProperty();

    RxProperty<String> routeProperty();

    void setQuantity(double quantity);

    void setUsage(String usage);

    String getUnit();

    void setTimes(int times);

    void setRoute(String route);

    void setDescription(String description);

    void setDosage(String dosage);

    void setPrice(double price);

    void setTimeText(String timeText);

    RxProperty<Integer> timesProperty();

    void setName(String name);

    RxProperty<Double> quantityProperty();

    RxProperty<Double> priceProperty();
}
