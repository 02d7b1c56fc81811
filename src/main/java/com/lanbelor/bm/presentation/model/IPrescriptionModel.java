package com.lanbelor.bm.presentation.model;

import android.os.Parcelable;

import com.lanbelor.bm.data.entity.Doctor;
import com.lanbelor.bm.data.entity.enums.PrescriptionOrderState;
import com.lanbelor.bm.presentation.model.prescription.IMedicineStoreModel;
import com.ogaclejapan.rx.binding.RxList;
import com.ogaclejapan.rx.binding.RxProperty;

import java.util.Date;
import java.util.List;

/**
 * Prescription order. Diseases and medicines are RxLists; patient, medical history and medicine
 * store are nested models. The doctor is the data-layer Doctor entity, not IDoctorModel.
 */
public interface IPrescriptionModel extends Parcelable {
    RxProperty<String> orderNoProperty();

    void setStatusText(String statusText);

    RxProperty<String> noteProperty();

    void setHospitalName(String hospitalName);

    RxProperty<Date> createTimeProperty();

    String getId();

    void setStatus(int status);

    void setDoctor(Doctor doctor);

    void setDateText(String dateText);

    RxProperty<String> diagnosisProperty();

    /**
     * The order state is an enum kept apart from the int status and its statusText.
     */
    void setOrderState(PrescriptionOrderState edit);

    void setMedicalHistory(IMedicalHistoryModel medicalHistory);

    void setPatient(IPatientModel patient);

    void setMedicineStore(IMedicineStoreModel model);

    Doctor getDoctor();

    void setOrderNo(String orderNo);

    RxProperty<String> doctorNameProperty();

    void setCreateTime(Date createTime);

    void setDiseases(List<IDiseaseModel> diseaseModels);

    IPatientModel getPatient();

    RxProperty<String> patientNameProperty();

    RxProperty<String> hospitalNameProperty();

    void setPatientName(String patientName);

    RxProperty<PrescriptionOrderState> orderStateProperty();

    void setMedicines(List<IMedicineUsageModel> medicines);

    String getOrderNo();

    RxList<IDiseaseModel> diseases();

    void setDiagnosis(String diagnosis);

    void setNote(String note);

    RxProperty<Integer> statusProperty();

    IMedicalHistoryModel getMedicalHistory();

    void setDoctorName(String doctorName);

    RxList<IMedicineUsageModel> medicines();

    RxProperty<IMedicineStoreModel> medicineStoreProperty();
}
