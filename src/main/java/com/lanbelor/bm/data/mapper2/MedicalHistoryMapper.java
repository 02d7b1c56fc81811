/*
 * Converts a MedicalHistory entity into a PatientBase model whose concrete class depends on the
 * history's subtype. The subtype picks the model class and fills its own fields, then the shared
 * identifiers and the nested patient are set on the result. toEntity returns null for every input,
 * so mapBack always yields null.
 */
package com.lanbelor.bm.data.mapper2;

import com.bm.lib.common.android.common.mapper.AbstractTwoWayListMapper;
import com.bm.lib.common.android.common.mapper.Mapper;
import com.lanbelor.bm.data.entity.ImageAndTelMedicalHistory;
import com.lanbelor.bm.data.entity.MedicalHistory;
import com.lanbelor.bm.data.entity.OperationMedicalHistory;
import com.lanbelor.bm.data.entity.OutpatientMedicalHistory;
import com.lanbelor.bm.data.entity.Patient;
import com.lanbelor.bm.domain.model.OrderDetail;
import com.lanbelor.bm.domain.model.service.ConsultationDetail;
import com.lanbelor.bm.domain.model.service.Drug;
import com.lanbelor.bm.domain.model.service.PatientBase;
import com.lanbelor.bm.domain.model.service.Report;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

@EBean
public class MedicalHistoryMapper extends AbstractTwoWayListMapper {

    @Bean(PatientMapper.class)
    protected Mapper<Patient, OrderDetail> patientMapper;

    @Override
    public Object map2(final Object medicalHistory) {
        return toModel((MedicalHistory) medicalHistory);
    }

    @Override
    public Object mapBack(final Object patientBase) {
        return toEntity((PatientBase) patientBase);
    }

    public PatientBase toModel(final MedicalHistory history) {
        if (history == null) {
            return null;
        }
        // The model is created first and the shared fields are set after, so every result,
        // whatever its class, carries id as nickname, orderId as mobile and prescriptionId as
        // idCard.
        PatientBase patientBase = createModel(history);
        patientBase.nickname = history.id;
        patientBase.mobile = history.orderId;
        patientBase.idCard = history.prescriptionId;
        // The nested patient goes through patientMapper, which ContextualMedicalHistoryMapper
        // replaces with a context-built one.
        patientBase.patient = patientMapper.map2(history.patient);
        return patientBase;
    }

    private PatientBase createModel(final MedicalHistory history) {
        PatientBase model;
        // The checks run in this order and the first match wins. Any other MedicalHistory,
        // including the base class, gets a bare PatientBase with only the shared fields.
        if (history instanceof ImageAndTelMedicalHistory) {
            ConsultationDetail detail = new ConsultationDetail();
            // For ImageAndTelMedicalHistory, disease goes to id, allergyHistory to title, purpose
            // to images, description to content and images to tags.
            detail.id = ((ImageAndTelMedicalHistory) history).disease;
            detail.title = ((ImageAndTelMedicalHistory) history).allergyHistory;
            detail.images = ((ImageAndTelMedicalHistory) history).purpose;
            detail.content = ((ImageAndTelMedicalHistory) history).description;
            detail.tags = ((ImageAndTelMedicalHistory) history).images;
            model = detail;
        } else if (history instanceof OutpatientMedicalHistory) {
            Report report = new Report();
            report.title = ((OutpatientMedicalHistory) history).appointmentTime;
            report.url = toYesNo(((OutpatientMedicalHistory) history).isHospitalized);
            model = report;
        } else if (history instanceof OperationMedicalHistory) {
            Drug drug = new Drug();
            drug.name = ((OperationMedicalHistory) history).description;
            drug.usages = ((OperationMedicalHistory) history).images;
            model = drug;
        } else {
            model = new PatientBase();
        }
        return model;
    }

    /**
     * if "0", no; if "1", yes; otherwise empty
     */
    private String toYesNo(final String number) {
        // Only an exact "0" or "1" maps to one of the two words. Inputs such as "2", " 1" or null
        // all give an empty string.
        return "0".equals(number) ? "否" : "1".equals(number) ? "是" : "";
    }

    public MedicalHistory toEntity(final PatientBase patientBase) {
        // Returns null for every input, including a non-null PatientBase.
        return null;
    }
}
