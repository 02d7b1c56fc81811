package com.lanbelor.bm.presentation.model;

import android.os.Parcelable;

import com.ogaclejapan.rx.binding.RxProperty;

/**
 * One medicine line of a prescription; IPrescriptionModel keeps these in an RxList.
 */
public interface IMedicineUsageModel extends Parcelable {

    String getMedicineId();

    String getMedicineName();

    RxProperty<String> getDosage();

    RxProperty<String> getFrequency();

    RxProperty<String> getUsage();

    RxProperty<String> getTiming();

    RxProperty<String> getRemark();

    RxProperty<Integer> getQuantity();

    RxProperty<Double> getSingleDose();

    RxProperty<Double> getTotalDose();

    /** Specification text, system price and market price (in hundredths of the shown unit). */
    RxProperty<String> getSpecifications();

    RxProperty<Double> getSysPrice();

    RxProperty<Double> getMarketPrice();

    void setMedicineId(String medicineId);

    void setMedicineName(String medicineName);

    void setDosage(String dosage);

    void setFrequency(String frequency);

    void setUsage(String usage);

    void setTiming(String timing);

    void setRemark(String remark);

    void setQuantity(int quantity);

    void setSingleDose(double singleDose);

    void setTotalDose(double totalDose);
}
