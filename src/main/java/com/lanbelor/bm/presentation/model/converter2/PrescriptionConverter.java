/*
 * Converts a whole prescription both ways between the domain PrescriptionOrder2 and the
 * presentation IPrescriptionModel. Scalar fields are copied directly. Patient, diseases, medical
 * history, medicines and the medicine store go through five child converters held in protected
 * fields, with diseases and medicines handled as lists via mapList and mapBackList. Both
 * directions return null for null input. The child converters must be set before either direction
 * runs, either by annotation injection or by ContextPrescriptionConverter's initBeans.
 */
package com.lanbelor.bm.presentation.model.converter2;

import com.bm.lib.common.android.common.mapper.AbstractTwoWayListMapper;
import com.bm.lib.common.android.common.mapper.TwoWayMapper;
import com.lanbelor.bm.domain.model.MedicineStoreModel2;
import com.lanbelor.bm.domain.model.MedicineUsage2;
import com.lanbelor.bm.domain.model.OrderDetail;
import com.lanbelor.bm.domain.model.PrescriptionOrder2;
import com.lanbelor.bm.domain.model.Reference;
import com.lanbelor.bm.domain.model.service.PatientBase;
import com.lanbelor.bm.presentation.model.IDiseaseModel;
import com.lanbelor.bm.presentation.model.IMedicalHistoryModel;
import com.lanbelor.bm.presentation.model.IMedicineUsageModel;
import com.lanbelor.bm.presentation.model.IPatientModel;
import com.lanbelor.bm.presentation.model.IPrescriptionModel;
import com.lanbelor.bm.presentation.model.converter.PatientConverter;
import com.lanbelor.bm.presentation.model.impl.prescription.PrescriptionModel;
import com.lanbelor.bm.presentation.model.prescription.IMedicineStoreModel;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

@EBean
public class PrescriptionConverter extends AbstractTwoWayListMapper<PrescriptionOrder2, IPrescriptionModel> {

    /**
     * Child converters. toPrescriptionModel and toPrescriptionDomain dereference each of them, so
     * a null one throws NullPointerException on first use.
     */
    @Bean(PatientConverter.class)
    protected TwoWayMapper<OrderDetail, IPatientModel> patientConverter;
    @Bean(DiseaseMapper.class)
    protected TwoWayMapper<Reference, IDiseaseModel> diseaseConverter;
    @Bean(MedicalHistoryMapper.class)
    protected TwoWayMapper<PatientBase, IMedicalHistoryModel> medicalHistoryConverter;
    @Bean(MedicineUsageConverter.class)
    protected AbstractTwoWayListMapper<MedicineUsage2, IMedicineUsageModel> medicineUsageConverter;
    @Bean(MedicineStoreConverter2.class)
    protected AbstractTwoWayListMapper<MedicineStoreModel2, IMedicineStoreModel> medicineStoreConverter;

    @Override
    public IPrescriptionModel map2(PrescriptionOrder2 prescriptionOrder) {
        return toPrescriptionModel(prescriptionOrder);
    }

    @Override
    public PrescriptionOrder2 mapBack(IPrescriptionModel prescriptionModel) {

        return toPrescriptionDomain(prescriptionModel);
    }


    public IPrescriptionModel toPrescriptionModel(PrescriptionOrder2 prescription){
        IPrescriptionModel model = null;

        if(null != prescription){
            model = new PrescriptionModel();
            // Domain and model field names do not line up: name becomes symptoms, phone notes,
            // address advice, patientName hospital, remark department, diagnosis clinicName and
            // count dispensedCount. toPrescriptionDomain must use the same pairs in reverse; for
            // example, a domain phone of "555" becomes the model's notes and returns to phone.
            model.setPrescriptionCode(prescription.id);
            model.setPatient(patientConverter.map2(prescription.detail));
            // The domain drugs list feeds the disease converter, so each Reference in it becomes
            // one IDiseaseModel.
            model.setDiseases(diseaseConverter.mapList(prescription.drugs));
            model.setMedicalHistory(medicalHistoryConverter.map2(prescription.service));
            model.setMedicines(medicineUsageConverter.mapList(prescription.items));
            model.setSymptoms(prescription.name);
            model.setNotes(prescription.phone);
            model.setCreateTime(prescription.createTime);
            model.setAdvice(prescription.address);
            model.setDoctor(prescription.doctor);
            model.setHospital(prescription.patientName);
            model.setDepartment(prescription.remark);
            model.setClinicName(prescription.diagnosis);
            model.setOrderNo(prescription.orderNo);
            model.setDispensedCount(prescription.count);
            // info is the nested MedicineStoreModel2. With the store converter set by
            // ContextPrescriptionConverter, a null info gives a null store.
            model.setMedicineStore(medicineStoreConverter.map2(prescription.info));
            model.setOrderState(prescription.state);
            // Status, pharmacist and images have no setter used here and go into holders on the
            // new PrescriptionModel.
            model.getStatus().set(prescription.status);
            model.getPharmacist().set(prescription.pharmacist);
            model.getImages().set(prescription.images);
        }

        return model;
    }

    public PrescriptionOrder2 toPrescriptionDomain(IPrescriptionModel prescriptionModel){
        PrescriptionOrder2 prescription = null;

        if(null != prescriptionModel){
            prescription = new PrescriptionOrder2();
            // prescriptionCode, doctor and orderNo are read as plain values. Every other scalar is
            // unwrapped with get(), so those holders must be non-null.
            prescription.id = prescriptionModel.getPrescriptionCode();
            prescription.detail = patientConverter.mapBack(prescriptionModel.getPatient());
            // The list holders are unwrapped before mapBackList, so the child converters receive
            // the raw lists.
            prescription.drugs = diseaseConverter.mapBackList(prescriptionModel.getDiseases().get());
            prescription.service = medicalHistoryConverter.mapBack(prescriptionModel.getMedicalHistory());
            prescription.items = medicineUsageConverter.mapBackList(prescriptionModel.getMedicines().get());
            prescription.name = prescriptionModel.getSymptoms().get();
            prescription.phone = prescriptionModel.getNotes().get();
            prescription.createTime = prescriptionModel.getCreateTime().get();
            prescription.address = prescriptionModel.getAdvice().get();
            prescription.doctor = prescriptionModel.getDoctor();
            prescription.patientName = prescriptionModel.getHospital().get();
            prescription.remark = prescriptionModel.getDepartment().get();
            prescription.diagnosis = prescriptionModel.getClinicName().get();
            prescription.orderNo = prescriptionModel.getOrderNo();
            prescription.count = prescriptionModel.getDispensedCount().get();
            // The medicine store is unwrapped from its holder and mapped back separately; the
            // holder itself must exist even when no store is set.
            prescription.info = medicineStoreConverter.mapBack(prescriptionModel.getMedicineStore().get());
            prescription.state = prescriptionModel.getOrderState().get();
            prescription.status = prescriptionModel.getStatus().get();
            prescription.pharmacist = prescriptionModel.getPharmacist().get();
            prescription.images = prescriptionModel.getImages().get();
        }

        return prescription;
    }

}
