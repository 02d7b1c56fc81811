/*
 * Aggregates one prescription: patient, diseases, medical history, medicine lines, doctor, clinic
 * data, order state and dispensing details, mostly as observable properties or RxLists for
 * binding. Nested models travel as Parcelables, the doctor and order state through Java
 * serialization, and the create time as a long. The private Parcel constructor replays every value
 * through the public setters in the order writeToParcel emits them, so both must be edited
 * together. List setters refill the existing RxList instances rather than swapping them, so
 * bindings on getDiseases and getMedicines stay attached.
 */
package com.lanbelor.bm.presentation.model.impl.prescription;

import android.os.Parcel;
import android.os.Parcelable;

import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.common.rx.RxProperties;
import com.lanbelor.bm.data.entity.Doctor;
import com.lanbelor.bm.data.entity.enums.PrescriptionOrderState;
import com.lanbelor.bm.presentation.model.IDiseaseModel;
import com.lanbelor.bm.presentation.model.IMedicalHistoryModel;
import com.lanbelor.bm.presentation.model.IMedicineUsageModel;
import com.lanbelor.bm.presentation.model.IPatientModel;
import com.lanbelor.bm.presentation.model.IPrescriptionModel;
import com.lanbelor.bm.presentation.model.impl.DiseaseModel;
import com.lanbelor.bm.presentation.model.impl.PatientModel;
import com.lanbelor.bm.presentation.model.prescription.IMedicineStoreModel;
import com.ogaclejapan.rx.binding.RxList;
import com.ogaclejapan.rx.binding.RxProperty;

import java.util.Date;
import java.util.List;

import lombok.Getter;

public class PrescriptionModel implements IPrescriptionModel {

    /**
     * Plain fields such as the code, doctor and order number raise no change notifications when
     * set.
     */
    private String prescriptionCode;
    /**
     * The getters of the fields marked @Getter are written out below (no Lombok processor runs).
     */
    @Getter
    private IPatientModel patient;
    private RxList<IDiseaseModel> diseases = RxList.create();
    @Getter
    private IMedicalHistoryModel medicalHistory;
    private RxList<IMedicineUsageModel> medicines = RxList.create();
    private RxProperty<String> symptoms = RxProperties.newProperty();
    private RxProperty<String> notes = RxProperties.newProperty();
    /**
     * Defaults to the moment the model is constructed rather than null; reading from a Parcel can
     * replace it with null.
     */
    private RxProperty<Date> createTime = RxProperty.of(new Date());
    private RxProperty<String> advice = RxProperties.newProperty();
    private RxProperty<String> hospital = RxProperties.newProperty();
    private RxProperty<String> department = RxProperties.newProperty();
    private RxProperty<String> clinicName = RxProperties.newProperty();
    private Doctor doctor;
    /**
     * Starts as UNKNOWN, so a new model always has a state to serialize.
     */
    private RxProperty<PrescriptionOrderState> orderState = RxProperty.of(PrescriptionOrderState.UNKNOWN);
    @Getter
    String orderNo;
    /**
     * Starts at -1; writeToParcel writes it unchanged and the Parcel constructor restores it as
     * is.
     */
    @Getter
    RxProperty<Integer> dispensedCount = RxProperty.of(-1);

    @Getter
    RxProperty<IMedicineStoreModel> medicineStore = RxProperties.newProperty();
    /**
     * These three have no setters; they are filled from the Parcel or by writing to the returned
     * properties.
     */
    private final RxProperty<String> status = RxProperties.newProperty();
    private final RxProperty<String> pharmacist = RxProperties.newProperty();
    private final RxProperty<String> images = RxProperties.newProperty();

    public PrescriptionModel() {
    }

    private PrescriptionModel(Parcel in) {
        setPrescriptionCode(in.readString());
        // readParcelable resolves the concrete class from the name stored by writeParcelable, and
        // a patient written as null comes back as null.
        setPatient((IPatientModel)in.readParcelable(PatientModel.class.getClassLoader()));
        // Diseases and medicines need the concrete CREATORs because writeTypedList stores no class
        // names.
        setDiseases(in.createTypedArrayList(DiseaseModel.CREATOR));
        setMedicalHistory((IMedicalHistoryModel)in.readParcelable(MedicalHistoryModel.class.getClassLoader()));
        setMedicines(in.createTypedArrayList(MedicineUsageModel.CREATOR));
        setSymptoms(in.readString());
        setNotes(in.readString());
        // -1 marks a missing create time
        long date = in.readLong();
        setCreateTime(date == -1 ? null : new Date(date));
        setAdvice(in.readString());
        // The doctor is rebuilt through Java serialization, so the result is a separate object
        // from the one that was written.
        setDoctor((Doctor) in.readSerializable());
        setHospital(in.readString());
        setDepartment(in.readString());
        setClinicName(in.readString());
        setOrderNo(in.readString());
        setDispensedCount(in.readInt());
        // The interface's class loader is passed, but the concrete class named in the Parcel is
        // still the one created.
        setMedicineStore((IMedicineStoreModel) in.readParcelable(IMedicineStoreModel.class.getClassLoader()));
        // Java serialization of an enum yields the same constant instance, so comparisons with ==
        // still hold.
        setOrderState((PrescriptionOrderState) in.readSerializable());
        status.set(in.readString());
        pharmacist.set(in.readString());
        images.set(in.readString());
    }

    public static final Parcelable.Creator<PrescriptionModel> CREATOR = new Parcelable.Creator<PrescriptionModel>() {
        @Override
        public PrescriptionModel createFromParcel(Parcel in) {
            return new PrescriptionModel(in);
        }

        @Override
        public PrescriptionModel[] newArray(int size) {
            return new PrescriptionModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.prescriptionCode);
        parcel.writeParcelable(this.patient,i);
        // Items are written without class names, matching the concrete CREATORs used on read.
        parcel.writeTypedList(this.diseases);
        parcel.writeParcelable(this.medicalHistory,i);
        parcel.writeTypedList(this.medicines);
        parcel.writeString(this.symptoms.get());
        parcel.writeString(this.notes.get());
        // For example, a Date holding 1000 ms is written as 1000 and read back as an equal Date.
        parcel.writeLong(this.createTime.get() != null ? this.createTime.get().getTime() : -1);
        parcel.writeString(this.advice.get());
        parcel.writeSerializable(this.doctor);
        parcel.writeString(this.hospital.get());
        parcel.writeString(this.department.get());
        parcel.writeString(this.clinicName.get());
        parcel.writeString(this.orderNo);
        // Unboxed here, so the property must hold a number; its default of -1 meets that.
        parcel.writeInt(this.dispensedCount.get());
        parcel.writeParcelable(this.medicineStore.get(), i);
        parcel.writeSerializable(this.orderState.get());
        parcel.writeString(status.get());
        parcel.writeString(pharmacist.get());
        parcel.writeString(images.get());
    }

    @Override
    public RxProperty<String> getStatus() {
        return status;
    }

    @Override
    public RxProperty<String> getPharmacist() {
        return pharmacist;
    }

    @Override
    public RxProperty<String> getImages() {
        return images;
    }

    @Override
    public IPatientModel getPatient() {
        return patient;
    }

    @Override
    public IMedicalHistoryModel getMedicalHistory() {
        return medicalHistory;
    }

    @Override
    public String getOrderNo() {
        return orderNo;
    }

    @Override
    public RxProperty<Integer> getDispensedCount() {
        return dispensedCount;
    }

    @Override
    public RxProperty<IMedicineStoreModel> getMedicineStore() {
        return medicineStore;
    }

    @Override
    public String getPrescriptionCode() {
        return prescriptionCode;
    }

    @Override
    public RxList<IDiseaseModel> getDiseases() {
        return diseases;
    }

    @Override
    public RxList<IMedicineUsageModel> getMedicines() {
        return medicines;
    }

    @Override
    public RxProperty<String> getSymptoms() {
        return symptoms;
    }

    @Override
    public RxProperty<String> getNotes() {
        return notes;
    }

    @Override
    public RxProperty<Date> getCreateTime() {
        return createTime;
    }

    @Override
    public RxProperty<String> getAdvice() {
        return advice;
    }

    @Override
    public Doctor getDoctor() {
        return doctor;
    }

    @Override
    public RxProperty<String> getHospital() {
        return hospital;
    }

    @Override
    public RxProperty<String> getDepartment() {
        return department;
    }

    @Override
    public RxProperty<String> getClinicName() {
        return clinicName;
    }

    @Override
    public RxProperty<PrescriptionOrderState> getOrderState() {
        return orderState;
    }

    @Override
    public void setPrescriptionCode(String prescriptionCode) {
        this.prescriptionCode = prescriptionCode;
    }

    @Override
    public void setPatient(IPatientModel patient) {
        this.patient = patient;
    }

    @Override
    public void setDiseases(List<IDiseaseModel> diseases) {
        // Clears and refills in place so observers of the same RxList see the new contents;
        // duplicate entries in the input are kept.
        this.diseases.clear();
        this.diseases.addAll(diseases);
    }

    @Override
    public void setMedicalHistory(IMedicalHistoryModel medicalHistory) {
        this.medicalHistory = medicalHistory;
    }

    @Override
    public void setMedicines(List<IMedicineUsageModel> medicines) {
        // The list is cleared before the check, so an argument that CommonUtils treats as empty
        // leaves no old medicines behind.
        this.medicines.clear();
        if(!CommonUtils.isEmptyCollection(medicines)){
            this.medicines.addAll(medicines);
        }
    }

    @Override
    public void setSymptoms(String symptoms) {
        this.symptoms.set(symptoms);
    }

    @Override
    public void setNotes(String notes) {
        this.notes.set(notes);
    }

    @Override
    public void setCreateTime(Date createTime) {
        // Accepts null; writeToParcel then encodes it as -1.
        this.createTime.set(createTime);
    }

    @Override
    public void setAdvice(String advice) {
        this.advice.set(advice);
    }

    @Override
    public void setDoctor(Doctor doctor) {
        this.doctor = doctor;
    }

    @Override
    public void setHospital(String hospital) {
        this.hospital.set(hospital);
    }

    @Override
    public void setDepartment(String department) {
        this.department.set(department);
    }

    @Override
    public void setClinicName(String clinicName) {
        this.clinicName.set(clinicName);
    }

    @Override
    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    @Override
    public void setDispensedCount(int dispensedCount) {
        this.dispensedCount.set(dispensedCount);
    }

    @Override
    public void setMedicineStore(IMedicineStoreModel medicineStore) {
        this.medicineStore.set(medicineStore);
    }

    @Override
    public void setOrderState(PrescriptionOrderState orderState) {
        this.orderState.set(orderState);
    }
}
