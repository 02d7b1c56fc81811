/*
 * Converts prescriptions to PrescriptionOrder2 models and back. The patient, diseases, medical
 * history, medicine usages and store go to the injected sub-mappers, and the remaining fields are
 * copied under the model's names. map2 also derives a combined order state from the prescription
 * status, the order status and the order type. mapBack does not read that state back, so the next
 * map2 recomputes it. Null input gives null.
 */
package com.lanbelor.bm.data.mapper2;

import com.lanbelor.bm.data.entity.Disease;
import com.lanbelor.bm.data.entity.MedicalHistory;
import com.lanbelor.bm.data.entity.MedicineStore;
import com.lanbelor.bm.data.entity.MedicineUsage;
import com.lanbelor.bm.data.entity.Patient;
import com.lanbelor.bm.data.entity.Prescription;
import com.lanbelor.bm.data.entity.enums.PrescriptionOrderState;
import com.lanbelor.bm.data.entity.enums.PrescriptionState;
import com.lanbelor.bm.domain.model.MedicineStoreModel2;
import com.lanbelor.bm.domain.model.MedicineUsage2;
import com.lanbelor.bm.domain.model.OrderDetail;
import com.lanbelor.bm.domain.model.PrescriptionOrder2;
import com.lanbelor.bm.domain.model.Reference;
import com.lanbelor.bm.domain.model.service.PatientBase;
import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.common.mapper.AbstractTwoWayListMapper;
import com.bm.lib.common.android.common.mapper.TwoWayMapper;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

@EBean
public class PrescriptionMapper extends AbstractTwoWayListMapper<Prescription, PrescriptionOrder2> {

    /**
     * These fields are set by bean injection or, in the contextual subclass, by its init. map2 and
     * mapBack call them without null checks, so they must be set before either method runs.
     */
    @Bean(PatientMapper.class)
    protected TwoWayMapper<Patient, OrderDetail> patientMapper;

    @Bean(DiseaseMapper.class)
    protected TwoWayMapper<Disease, Reference> diseaseMapper;

    @Bean(MedicalHistoryMapper.class)
    protected TwoWayMapper<MedicalHistory, PatientBase> medicalHistoryMapper;

    @Bean(MedicineUsageMapper.class)
    protected AbstractTwoWayListMapper<MedicineUsage, MedicineUsage2> medicineUsageMapper;

    @Bean(MedicineStoreMapper.class)
    protected AbstractTwoWayListMapper<MedicineStore, MedicineStoreModel2> medicineStoreMapper;

    @Override
    public PrescriptionOrder2 map2(Prescription entity) {
        PrescriptionOrder2 model;
        if (entity == null) {
            model = null;
        } else {
            model = new PrescriptionOrder2();
            model.id = entity.id;
            model.detail = patientMapper.map2(entity.patient);
            model.drugs = diseaseMapper.mapList(entity.diseases);
            model.service = medicalHistoryMapper.map2(entity.medicalHistory);
            model.items = medicineUsageMapper.mapList(entity.medicineUsages);
            // Model fields are reused under other names: patientComplains goes to name, suggestion
            // to address, createDate to createTime and orderId to orderNo.
            model.name = entity.patientComplains;
            model.address = entity.suggestion;
            model.createTime = entity.createDate;
            model.images = entity.images;
            model.doctor = entity.doctor;
            model.pharmacist = entity.pharmacist;
            model.status = entity.status;
            model.orderStatus = entity.orderStatus;
            model.orderNo = entity.orderId;
            model.orderType = entity.orderType;
            model.info = medicineStoreMapper.map2(entity.medicineStore);
            // The state is computed from the same entity values that were copied above, while the
            // model's status and orderStatus keep the raw strings.
            model.state = toOrderState(entity.status, entity.orderStatus, entity.orderType);
        }
        return model;
    }

    @Override
    public Prescription mapBack(PrescriptionOrder2 model) {
        Prescription entity;
        if (model == null) {
            entity = null;
        } else {
            entity = new Prescription();
            entity.id = model.id;
            entity.patient = this.patientMapper.mapBack(model.detail);
            entity.diseases = this.diseaseMapper.mapBackList(model.drugs);
            entity.medicalHistory = this.medicalHistoryMapper.mapBack(model.service);
            entity.medicineUsages = this.medicineUsageMapper.mapBackList(model.items);
            entity.patientComplains = model.name;
            entity.suggestion = model.address;
            entity.createDate = model.createTime;
            entity.images = model.images;
            entity.doctor = model.doctor;
            entity.pharmacist = model.pharmacist;
            entity.status = model.status;
            entity.orderStatus = model.orderStatus;
            entity.orderId = model.orderNo;
            entity.orderType = model.orderType;
            entity.medicineStore = this.medicineStoreMapper.mapBack(model.info);
        }
        return entity;
    }

    /**
     * Picks a state in two stages. First, the prescription status is matched against the codes of
     * INIT, CHECKING, FAILED or BACK, and CLOSEED, and a match decides the state whatever the
     * payment is. Only when none of these match does the order status count, read according to the
     * order type. Any case left unmatched stays UNKNOWN, and every comparison is exact string
     * equality.
     */
    private PrescriptionOrderState toOrderState(String prescriptionState, String paymentState, int orderType) {
        PrescriptionOrderState state = PrescriptionOrderState.UNKNOWN;
        // A blank prescription status returns UNKNOWN without looking at the order status.
        if (CommonUtils.isBlank(prescriptionState)) return state;

        if (prescriptionState.equals(String.valueOf(PrescriptionState.INIT.code))) {
            state = PrescriptionOrderState.WAIT_BUY;
        } else if (prescriptionState.equals(String.valueOf(PrescriptionState.CHECKING.code))) {
            state = PrescriptionOrderState.CHECKING;
        } else if (prescriptionState.equals(String.valueOf(PrescriptionState.FAILED.code))
                || prescriptionState.equals(String.valueOf(PrescriptionState.BACK.code))) {
            state = PrescriptionOrderState.CHECK_FAILED;
        }else if(prescriptionState.equals(String.valueOf(PrescriptionState.CLOSEED.code))){
            state = PrescriptionOrderState.OUT_DATE;
        } else if (CommonUtils.isBlank(paymentState)) {
            return state;
        } else if (orderType == 0) {
            if (paymentState.equals(takeMedicineCode())) {
                state = PrescriptionOrderState.WAIT_TAKE_MEDICINE;
            } else if (paymentState.equals(completedCode())) {
                state = PrescriptionOrderState.COMPLETED;
            } else if (paymentState.equals(outDateCode())) {
                state = PrescriptionOrderState.OUT_DATE;
            }
        } else if (orderType == 1) {
            if (paymentState.equals(String.valueOf(0))) {
                state = PrescriptionOrderState.WAIT_PAY;
            } else if (paymentState.equals(paymentCodeOne()) || paymentState.equals(paymentCodeTwo())) {
                state = PrescriptionOrderState.PAID;
            } else if (paymentState.equals(completedCode())) {
                state = PrescriptionOrderState.COMPLETED;
            } else if (paymentState.equals(outDateCode())) {
                state = PrescriptionOrderState.OUT_DATE;
            }
        }
        return state;
    }

    /**
     * Order-status codes, compared as strings. "0" is shared by waiting to take medicine and
     * waiting to pay, and only the order type tells them apart.
     */
    private String takeMedicineCode(){return String.valueOf(0);}
    private String paymentCodeOne(){return String.valueOf(1);}
    private String paymentCodeTwo(){return String.valueOf(2);}
    private String completedCode(){return String.valueOf(3);}
    private String outDateCode(){return String.valueOf(4);}
}
