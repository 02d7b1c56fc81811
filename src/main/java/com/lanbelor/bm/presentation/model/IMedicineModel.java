/*
 * Declares a medicine's accessors: most fields as an RxProperty getter with a plain setter,
 * package-insert fields with getters named without a get prefix, and default methods that give
 * existing properties the names the detail screen uses. Id, remark and the untyped data slot are
 * plain values.
 */
package com.lanbelor.bm.presentation.model;

import android.os.Parcelable;

import com.ogaclejapan.rx.binding.RxProperty;

/**
 * Medicine entry (MedicineModel): observable fields with plain setters, plus the detail text shown
 * by the medicine detail screen.
 */
public interface IMedicineModel extends Parcelable {

    String getId();

    RxProperty<String> getName();

    RxProperty<String> getBrand();

    RxProperty<String> getSpecification();

    RxProperty<String> getDosage();

    RxProperty<String> getUsage();

    RxProperty<String> getFrequency();

    RxProperty<String> getUnit();

    RxProperty<String> getPrice();

    RxProperty<String> getPackaging();

    RxProperty<Boolean> getChecked();

    RxProperty<String> getNote();

    RxProperty<String> getManufacturer();

    /**
     * Remark, like the id, is a plain String rather than a property.
     */
    String getRemark();

    void setId(String id);

    void setName(String name);

    void setBrand(String brand);

    void setSpecification(String specification);

    void setDosage(String dosage);

    void setUsage(String usage);

    void setFrequency(String frequency);

    void setUnit(String unit);

    void setPrice(String price);

    void setPackaging(String packaging);

    void setChecked(boolean checked);

    void setNote(String note);

    void setManufacturer(String manufacturer);

    void setRemark(String remark);

    // Detail text of the medicine (package insert), filled by the mapper from the domain.

    RxProperty<String> character();

    void setCharacter(String character);

    RxProperty<String> element();

    void setElement(String element);

    RxProperty<String> function();

    void setFunction(String function);

    RxProperty<String> taboo();

    void setTaboo(String taboo);

    RxProperty<String> untowardEffect();

    void setUntowardEffect(String untowardEffect);

    RxProperty<String> approvalNumber();

    void setApprovalNumber(String approvalNumber);

    RxProperty<Boolean> getRecommended();

    void setRecommended(boolean recommended);

    /**
     * Untyped payload; callers must cast what they read.
     */
    Object getData();

    void setData(Object data);

    // Names the detail screen reads for members held above.

    default RxProperty<String> name() {
        return getName();
    }

    default RxProperty<String> specification() {
        return getSpecification();
    }

    default RxProperty<String> usage() {
        return getUsage();
    }

    default RxProperty<String> companyName() {
        // Company name is the manufacturer property itself.
        return getManufacturer();
    }

    default void setCompanyName(String companyName) {
        // Writes through setManufacturer, so getManufacturer sees the change.
        setManufacturer(companyName);
    }

    default RxProperty<String> attention() {
        // Attention is the note property; setAttention writes through setNote.
        return getNote();
    }

    default void setAttention(String attention) {
        setNote(attention);
    }

    default RxProperty<Boolean> flag() {
        // Same property as getRecommended.
        return getRecommended();
    }

    default void setFlag(Boolean flag) {
        // Null maps to false, because setRecommended takes a primitive boolean: setFlag(null)
        // gives setRecommended(false).
        setRecommended(flag != null && flag);
    }
}
