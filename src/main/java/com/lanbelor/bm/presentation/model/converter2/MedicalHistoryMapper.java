package com.lanbelor.bm.presentation.model.converter2;

import com.bm.lib.common.android.common.mapper.AbstractTwoWayListMapper;
import com.bm.lib.common.android.common.mapper.TwoWayMapper;
import com.lanbelor.bm.domain.model.OrderDetail;
import com.lanbelor.bm.domain.model.service.ConsultationDetail;
import com.lanbelor.bm.domain.model.service.Drug;
import com.lanbelor.bm.domain.model.service.PatientBase;
import com.lanbelor.bm.domain.model.service.Report;
import com.lanbelor.bm.presentation.model.IMedicalHistoryModel;
import com.lanbelor.bm.presentation.model.IPatientModel;
import com.lanbelor.bm.presentation.model.converter.PatientConverter;
import com.lanbelor.bm.presentation.model.impl.prescription.ImageAndTelMedicalHistoryModel;
import com.lanbelor.bm.presentation.model.impl.prescription.MedicalHistoryModel;
import com.lanbelor.bm.presentation.model.impl.prescription.OperationMedicalHistoryModel;
import com.lanbelor.bm.presentation.model.impl.prescription.OutpatientMedicalHistoryModel;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

@EBean
public class MedicalHistoryMapper extends AbstractTwoWayListMapper {
    @Bean(PatientConverter.class)
    protected TwoWayMapper<OrderDetail, IPatientModel> patientModelMapper;
    @Override
    public Object map2(Object domain) {
        return toModel((PatientBase) domain);
    }

    @Override
    public Object mapBack(Object model) {
        return toDomain((IMedicalHistoryModel) model);
    }

    public IMedicalHistoryModel toModel(PatientBase domain) {
        IMedicalHistoryModel model = null;
        if (domain != null) {
            // The subtype must be created first, since the shared setters below run on whatever
            // instance createModel returns.
            model = createModel(domain);
            model.setDiagnosis(domain.nickname);
            model.setTreatment(domain.mobile);
            model.setNotes(domain.idCard);
            model.setPatient(patientModelMapper.map2(domain.patient));
        }
        return model;
    }

    // Picks the model subtype that matches the domain subtype
    private IMedicalHistoryModel createModel(PatientBase domain){
        // The checks run in the order ConsultationDetail, Report, Drug, and the first match wins.
        // Any other record, including a plain PatientBase, gets a MedicalHistoryModel with no
        // subtype fields. For example, a Report gives an OutpatientMedicalHistoryModel whose
        // appointment time is the report title and whose hospitalized value is its url.
        if (domain instanceof ConsultationDetail){
            ImageAndTelMedicalHistoryModel tempModel=new ImageAndTelMedicalHistoryModel();
            tempModel.setTitle(((ConsultationDetail) domain).id);
            tempModel.setContent(((ConsultationDetail) domain).title);
            tempModel.setImageUrls(((ConsultationDetail) domain).images);
            tempModel.setTel(((ConsultationDetail) domain).content);
            tempModel.setTelRecords(((ConsultationDetail) domain).tags);
            return tempModel;
        }
        if (domain instanceof Report){
            OutpatientMedicalHistoryModel tempModel=new OutpatientMedicalHistoryModel();
            tempModel.setAppointmentTime(((Report) domain).title);
            tempModel.setHospitalized(((Report) domain).url);
            return tempModel;
        }
        if (domain instanceof Drug){
            OperationMedicalHistoryModel tempModel=new OperationMedicalHistoryModel();
            tempModel.setDescription(((Drug) domain).name);
            tempModel.setAttachments(((Drug) domain).usages);
            return tempModel;
        }
        return new MedicalHistoryModel();
    }

    public PatientBase toDomain(IMedicalHistoryModel model) {
        PatientBase domain = null;
        if (model != null) {
            domain = new PatientBase();
            domain.nickname=model.getDiagnosis().get();
            domain.mobile=model.getTreatment().get();
            domain.idCard=model.getNotes().get();
            // getPatient must return a non-null holder, and the patient it holds is mapped back by
            // the patient mapper.
            domain.patient=patientModelMapper.mapBack(model.getPatient().get());
            return domain;
        }
        return domain;
    }

}
