/*
 * Holds one medicine entry: an id, nine descriptive strings, a checked flag, a note, a
 * manufacturer and a remark. Most are RxProperty values whose getters return the property itself,
 * so views can bind to them. Further detail texts, a recommended flag and an arbitrary data object
 * sit alongside but stay out of the Parcel round trip. The private Parcel constructor, reached
 * through CREATOR, feeds each value through its setter in the order writeToParcel writes them, so
 * the two lists must change together.
 */
package com.lanbelor.bm.presentation.model.impl.prescription;

import android.os.Parcel;

import com.lanbelor.bm.presentation.model.IMedicineModel;
import com.ogaclejapan.rx.binding.RxProperty;

import static com.bm.lib.common.android.common.rx.RxProperties.newProperty;

public class MedicineModel implements IMedicineModel {

    /**
     * Unparceling through this CREATOR always yields a MedicineModel.
     */
    public static final Creator<MedicineModel> CREATOR = new Creator<MedicineModel>() {
        @Override
        public MedicineModel createFromParcel(Parcel source) {
            return new MedicineModel(source);
        }

        @Override
        public MedicineModel[] newArray(int size) {
            return new MedicineModel[size];
        }
    };

    /**
     * id is a plain String, not a property, so setId changes nothing a view is subscribed to.
     */
    private String id;
    private RxProperty<String> name = newProperty();
    private RxProperty<String> brand = newProperty();
    private RxProperty<String> specification = newProperty();
    private RxProperty<String> dosage = newProperty();
    private RxProperty<String> usage = newProperty();
    private RxProperty<String> frequency = newProperty();
    private RxProperty<String> unit = newProperty();
    private RxProperty<String> price = newProperty();
    private RxProperty<String> packaging = newProperty();

    /**
     * Starts as false, and setChecked takes a primitive, so writeToParcel finds a value to turn
     * into a byte.
     */
    private RxProperty<Boolean> checked = RxProperty.of(false);
    private RxProperty<String> note = newProperty();
    private RxProperty<String> manufacturer = newProperty();
    /**
     * Detail fields below are filled after loading and are not written to the Parcel.
     */
    private RxProperty<String> character = newProperty();
    private RxProperty<String> element = newProperty();
    private RxProperty<String> function = newProperty();
    private RxProperty<String> taboo = newProperty();
    private RxProperty<String> untowardEffect = newProperty();
    private RxProperty<String> approvalNumber = newProperty();
    /**
     * Starts false; getRecommended returns the property itself, so a bound view sees later
     * setRecommended calls.
     */
    private RxProperty<Boolean> recommended = RxProperty.of(false);
    /**
     * Holds whatever object setData receives, without any type check; getData returns that same
     * reference.
     */
    private Object data;
    /**
     * remark is a plain String like id but, unlike the detail fields above, it is parcelled, as
     * the last value.
     */
    private String remark;

    public MedicineModel() {

    }

    /**
     * Each value goes through its setter, so the properties created when the fields were
     * initialised are kept and only their contents change.
     */
    private MedicineModel(Parcel in) {
        setId(in.readString());
        setName(in.readString());
        setBrand(in.readString());
        setSpecification(in.readString());
        setDosage(in.readString());
        setUsage(in.readString());
        setFrequency(in.readString());
        setUnit(in.readString());
        setPrice(in.readString());
        setPackaging(in.readString());
        // The flag travels as a byte: writeToParcel writes 1 for true and 0 for false, and any
        // non-zero byte reads back as true.
        setChecked(in.readByte() != 0);
        setNote(in.readString());
        setManufacturer(in.readString());
        // Read last because writeToParcel writes it last; a new parcelled field has to be inserted
        // at the same position on both sides.
        setRemark(in.readString());
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public RxProperty<String> getName() {
        return name;
    }

    @Override
    public RxProperty<String> getBrand() {
        return brand;
    }

    @Override
    public RxProperty<String> getSpecification() {
        return specification;
    }

    @Override
    public RxProperty<String> getDosage() {
        return dosage;
    }

    @Override
    public RxProperty<String> getUsage() {
        return usage;
    }

    @Override
    public RxProperty<String> getFrequency() {
        return frequency;
    }

    @Override
    public RxProperty<String> getUnit() {
        return unit;
    }

    @Override
    public RxProperty<String> getPrice() {
        return price;
    }

    @Override
    public RxProperty<String> getPackaging() {
        return packaging;
    }

    @Override
    public RxProperty<Boolean> getChecked() {
        return checked;
    }

    @Override
    public RxProperty<String> getNote() {
        return note;
    }

    @Override
    public RxProperty<String> getManufacturer() {
        return manufacturer;
    }

    @Override
    public String getRemark() {
        return remark;
    }

    @Override
    public void setId(String id) {
        this.id = id;
    }

    @Override
    public void setName(String name) {
        this.name.set(name);
    }

    @Override
    public void setBrand(String brand) {
        this.brand.set(brand);
    }

    @Override
    public void setSpecification(String specification) {
        this.specification.set(specification);
    }

    @Override
    public void setDosage(String dosage) {
        this.dosage.set(dosage);
    }

    @Override
    public void setUsage(String usage) {
        this.usage.set(usage);
    }

    @Override
    public void setFrequency(String frequency) {
        this.frequency.set(frequency);
    }

    @Override
    public void setUnit(String unit) {
        this.unit.set(unit);
    }

    @Override
    public void setPrice(String price) {
        this.price.set(price);
    }

    @Override
    public void setPackaging(String packaging) {
        this.packaging.set(packaging);
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked.set(checked);
    }

    @Override
    public void setNote(String note) {
        this.note.set(note);
    }

    @Override
    public void setManufacturer(String manufacturer) {
        this.manufacturer.set(manufacturer);
    }

    @Override
    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * These detail accessors also return the live properties, so a view bound to character() sees
     * a later setCharacter call.
     */
    @Override
    public RxProperty<String> character() {
        return character;
    }

    @Override
    public void setCharacter(String character) {
        this.character.set(character);
    }

    @Override
    public RxProperty<String> element() {
        return element;
    }

    @Override
    public void setElement(String element) {
        this.element.set(element);
    }

    @Override
    public RxProperty<String> function() {
        return function;
    }

    @Override
    public void setFunction(String function) {
        this.function.set(function);
    }

    @Override
    public RxProperty<String> taboo() {
        return taboo;
    }

    @Override
    public void setTaboo(String taboo) {
        this.taboo.set(taboo);
    }

    @Override
    public RxProperty<String> untowardEffect() {
        return untowardEffect;
    }

    @Override
    public void setUntowardEffect(String untowardEffect) {
        this.untowardEffect.set(untowardEffect);
    }

    @Override
    public RxProperty<String> approvalNumber() {
        return approvalNumber;
    }

    @Override
    public void setApprovalNumber(String approvalNumber) {
        this.approvalNumber.set(approvalNumber);
    }

    @Override
    public RxProperty<Boolean> getRecommended() {
        return recommended;
    }

    @Override
    public void setRecommended(boolean recommended) {
        this.recommended.set(recommended);
    }

    @Override
    public Object getData() {
        return data;
    }

    @Override
    public void setData(Object data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes id, name, brand, specification, dosage, usage, frequency, unit, price, packaging,
     * checked, note, manufacturer, remark, matching the Parcel constructor one to one.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name.get());
        dest.writeString(brand.get());
        dest.writeString(specification.get());
        dest.writeString(dosage.get());
        dest.writeString(usage.get());
        dest.writeString(frequency.get());
        dest.writeString(unit.get());
        dest.writeString(price.get());
        dest.writeString(packaging.get());
        dest.writeByte((byte) (checked.get() ? 1 : 0));
        dest.writeString(note.get());
        dest.writeString(manufacturer.get());
        dest.writeString(remark);
    }
}
