/*
 * Holds one prescribed medicine line as observable properties that screens can bind to, and copies
 * it through an Android Parcel. The id and name are plain strings; the dosage, timing, quantity,
 * doses, specification and prices are RxProperty holders that no shown code replaces, so bindings
 * made through the getters stay valid while setters push new values. The Parcel constructor and
 * writeToParcel must handle the same thirteen values in the same order. PrescriptionModel rebuilds
 * its medicine list through CREATOR.
 */
package com.lanbelor.bm.presentation.model.impl.prescription;

import android.os.Parcel;
import android.os.Parcelable;

import com.bm.lib.common.android.common.rx.RxProperties;
import com.lanbelor.bm.presentation.model.IMedicineUsageModel;
import com.ogaclejapan.rx.binding.RxProperty;

public class MedicineUsageModel implements IMedicineUsageModel {

    /**
     * These are plain values, not properties, so changing them with their setters sends no
     * notification to bound views.
     */
    private String medicineId;
    private String medicineName;

    private RxProperty<String> dosage = RxProperties.newProperty();
    private RxProperty<String> frequency = RxProperties.newProperty();
    private RxProperty<String> usage = RxProperties.newProperty();
    private RxProperty<String> timing = RxProperties.newProperty();
    private RxProperty<String> remark = RxProperties.newProperty();
    /**
     * The numeric holders start with values (quantity 1, doses 0), so a freshly built item already
     * has numbers to unbox when it is written to a Parcel.
     */
    private RxProperty<Integer> quantity = RxProperty.of(1);
    private RxProperty<Double> singleDose = RxProperty.of(0d);
    private RxProperty<Double> totalDose = RxProperty.of(0d);
    /**
     * Specification and prices have no setters here; they are final and get values only from the
     * Parcel constructor or by writing to the returned properties.
     */
    private final RxProperty<String> specifications = RxProperties.newProperty();
    private final RxProperty<Double> sysPrice = RxProperty.of(0d);
    private final RxProperty<Double> marketPrice = RxProperty.of(0d);

    public MedicineUsageModel() {
    }

    /**
     * Reads in exactly the order writeToParcel writes, so a new field must be added at the same
     * position in both methods.
     */
    protected MedicineUsageModel(Parcel in) {
        medicineId = in.readString();
        medicineName = in.readString();
        dosage.set(in.readString());
        frequency.set(in.readString());
        usage.set(in.readString());
        timing.set(in.readString());
        remark.set(in.readString());
        quantity.set(in.readInt());
        singleDose.set(in.readDouble());
        totalDose.set(in.readDouble());
        specifications.set(in.readString());
        sysPrice.set(in.readDouble());
        marketPrice.set(in.readDouble());
    }

    /**
     * Typed on the interface so createTypedArrayList yields IMedicineUsageModel items directly;
     * newArray still builds a MedicineUsageModel array, which Java accepts as an
     * IMedicineUsageModel array.
     */
    public static final Parcelable.Creator<IMedicineUsageModel> CREATOR = new Parcelable.Creator<IMedicineUsageModel>() {
        @Override
        public IMedicineUsageModel createFromParcel(Parcel in) {
            return new MedicineUsageModel(in);
        }

        @Override
        public IMedicineUsageModel[] newArray(int size) {
            return new MedicineUsageModel[size];
        }
    };

    @Override
    public String getMedicineId() {
        return medicineId;
    }

    @Override
    public String getMedicineName() {
        return medicineName;
    }

    @Override
    public RxProperty<String> getDosage() {
        return dosage;
    }

    @Override
    public RxProperty<String> getFrequency() {
        return frequency;
    }

    @Override
    public RxProperty<String> getUsage() {
        return usage;
    }

    @Override
    public RxProperty<String> getTiming() {
        return timing;
    }

    @Override
    public RxProperty<String> getRemark() {
        return remark;
    }

    @Override
    public RxProperty<Integer> getQuantity() {
        return quantity;
    }

    @Override
    public RxProperty<Double> getSingleDose() {
        return singleDose;
    }

    @Override
    public RxProperty<String> getSpecifications() {
        return specifications;
    }

    @Override
    public RxProperty<Double> getSysPrice() {
        return sysPrice;
    }

    @Override
    public RxProperty<Double> getMarketPrice() {
        return marketPrice;
    }

    @Override
    public RxProperty<Double> getTotalDose() {
        return totalDose;
    }

    @Override
    public void setMedicineId(String medicineId) {
        this.medicineId = medicineId;
    }

    @Override
    public void setMedicineName(String medicineName) {
        this.medicineName = medicineName;
    }

    /**
     * Setters write into the existing property instead of replacing it, so anything bound through
     * getDosage sees the change.
     */
    @Override
    public void setDosage(String dosage) {
        this.dosage.set(dosage);
    }

    @Override
    public void setFrequency(String frequency) {
        this.frequency.set(frequency);
    }

    @Override
    public void setUsage(String usage) {
        this.usage.set(usage);
    }

    @Override
    public void setTiming(String timing) {
        this.timing.set(timing);
    }

    @Override
    public void setRemark(String remark) {
        this.remark.set(remark);
    }

    @Override
    public void setQuantity(int quantity) {
        this.quantity.set(quantity);
    }

    @Override
    public void setSingleDose(double singleDose) {
        this.singleDose.set(singleDose);
    }

    @Override
    public void setTotalDose(double totalDose) {
        this.totalDose.set(totalDose);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(medicineId);
        parcel.writeString(medicineName);
        parcel.writeString(dosage.get());
        parcel.writeString(frequency.get());
        parcel.writeString(usage.get());
        parcel.writeString(timing.get());
        parcel.writeString(remark.get());
        parcel.writeInt(quantity.get());
        parcel.writeDouble(singleDose.get());
        parcel.writeDouble(totalDose.get());
        parcel.writeString(specifications.get());
        parcel.writeDouble(sysPrice.get());
        parcel.writeDouble(marketPrice.get());
    }
}
