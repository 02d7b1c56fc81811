/*
 * Declares a prescription: code and order number as plain strings, diseases and medicine lines in
 * RxLists, patient, medical history and doctor as plain objects, and the other fields as
 * RxProperty wrappers with plain-value setters. The doctor is the data-layer Doctor entity, not a
 * presentation model.
 */
package com.lanbelor.bm.presentation.model;

import android.os.Parcelable;

import com.lanbelor.bm.data.entity.Doctor;
import com.lanbelor.bm.data.entity.enums.PrescriptionOrderState;
import com.lanbelor.bm.presentation.model.prescription.IMedicineStoreModel;
import com.ogaclejapan.rx.binding.RxList;
import com.ogaclejapan.rx.binding.RxProperty;

import java.util.Date;
import java.util.List;

public interface IPrescriptionModel extends Parcelable {

    String getPrescriptionCode();

    RxList<IDiseaseModel> getDiseases();

    RxList<IMedicineUsageModel> getMedicines();

    RxProperty<String> getSymptoms();

    RxProperty<String> getNotes();

    RxProperty<Date> getCreateTime();

    RxProperty<String> getAdvice();

    Doctor getDoctor();

    RxProperty<String> getHospital();

    RxProperty<String> getDepartment();

    RxProperty<String> getClinicName();

    RxProperty<PrescriptionOrderState> getOrderState();

    void setPrescriptionCode(String prescriptionCode);

    void setPatient(IPatientModel patient);

    /**
     * Takes a plain List although getDiseases returns an RxList; setMedicines works the same way.
     */
    void setDiseases(List<IDiseaseModel> diseases);

    void setMedicalHistory(IMedicalHistoryModel medicalHistory);

    void setMedicines(List<IMedicineUsageModel> medicines);

    void setSymptoms(String symptoms);

    void setNotes(String notes);

    void setCreateTime(Date createTime);

    void setAdvice(String advice);

    void setDoctor(Doctor doctor);

    void setHospital(String hospital);

    void setDepartment(String department);

    void setClinicName(String clinicName);

    void setOrderNo(String orderNo);

    /**
     * Takes a primitive int, while getDispensedCount returns a boxed Integer property.
     */
    void setDispensedCount(int dispensedCount);

    void setMedicineStore(IMedicineStoreModel medicineStore);

    void setOrderState(PrescriptionOrderState orderState);

    IPatientModel getPatient();

    IMedicalHistoryModel getMedicalHistory();

    String getOrderNo();

    RxProperty<Integer> getDispensedCount();

    RxProperty<IMedicineStoreModel> getMedicineStore();

    /** Prescription status code as text, the pharmacist's name and the prescription images. */
    RxProperty<String> getStatus();

    /**
     * Status, pharmacist and images have getters only; no setter is declared for them.
     */
    RxProperty<String> getPharmacist();

    RxProperty<String> getImages();
}
