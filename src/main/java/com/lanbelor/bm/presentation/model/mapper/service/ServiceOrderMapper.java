/*
 * Converts a ServiceOrderDto into an IServiceOrderModel for order screens. createModel first picks
 * the concrete model by runtime type, so ServiceItem2 orders become image orders that carry their
 * last message. map2 then fills the shared fields and hands the nested service, medical history
 * and prescription to injected mappers. The four mapper fields come from @Bean injection or are
 * assigned by ContextServiceOrderMapper, and a null DTO yields null before any model is made.
 */
package com.lanbelor.bm.presentation.model.mapper.service;

import com.bm.lib.common.android.common.mapper.AbstractListMapper;
import com.bm.lib.common.android.common.mapper.Mapper;
import com.lanbelor.bm.domain.model.PrescriptionOrder2;
import com.lanbelor.bm.domain.model.service.Diagnosis;
import com.lanbelor.bm.domain.model.service.PatientBase;
import com.lanbelor.bm.domain.model.service.Service2;
import com.lanbelor.bm.domain.model.service.ServiceItem2;
import com.lanbelor.bm.domain.model.service.ServiceOrderDto;
import com.lanbelor.bm.presentation.model.IMedicalHistoryModel;
import com.lanbelor.bm.presentation.model.IPrescriptionModel;
import com.lanbelor.bm.presentation.model.converter2.MedicalHistoryMapper;
import com.lanbelor.bm.presentation.model.converter2.PrescriptionConverter;
import com.lanbelor.bm.presentation.model.impl.service.ImageServiceOrderModel;
import com.lanbelor.bm.presentation.model.impl.service.ServiceOrderModel;
import com.lanbelor.bm.presentation.model.service.IImageServiceOrderModel;
import com.lanbelor.bm.presentation.model.service.ILastMsgModel;
import com.lanbelor.bm.presentation.model.service.IServiceModel;
import com.lanbelor.bm.presentation.model.service.IServiceOrderModel;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

@EBean
public class ServiceOrderMapper extends AbstractListMapper<ServiceOrderDto, IServiceOrderModel> {

    /**
     * The mapper fields are protected so ContextServiceOrderMapper can assign them. The
     * last-message mapper is read only inside createModel.
     */
    @Bean(ServiceMapper.class)
    protected Mapper<Service2, IServiceModel> serviceMapper;
    @Bean(MedicalHistoryMapper.class)
    protected Mapper<PatientBase, IMedicalHistoryModel> medicalHistoryMapper;
    @Bean(PrescriptionConverter.class)
    protected Mapper<PrescriptionOrder2, IPrescriptionModel> prescriptionMapper;
    @Bean(LastMsgMapper.class)
    protected Mapper<Diagnosis, ILastMsgModel> lastMsgMapper;

    @Override
    public IServiceOrderModel map2(ServiceOrderDto entity) {
        if (entity == null) {
            return null;
        }
        // The model must be created before the common setters run, because the image variant is
        // chosen here and the setters below apply to both variants.
        IServiceOrderModel model = createModel(entity);
        model.setOrderNo(entity.orderId);
        model.setStatus(entity.status);
        model.setTotalFee(entity.price);
        model.setPatientName(entity.orderUserName);
        model.setContactPhone(entity.tel);
        model.setService(serviceMapper.map2(entity.service));
        // The DTO's status feeds both the order status and the pay status, so the two always match
        // in the mapped model.
        model.setPayStatus(entity.status);
        model.setRemark(entity.remark);
        model.setRefundStatus(entity.refundStatus);
        model.setAppraiseStatus(entity.isShow);
        model.setAddress(entity.address);
        model.setCancelReason(entity.cancelReason);
        model.setPatientNameText(entity.patientNameText);
        // The medical history and prescription are passed to their mappers even when null, and
        // those mappers decide what that yields.
        model.setMedicalHistory(medicalHistoryMapper.map2(entity.medicalHistory));
        model.setPrescription(prescriptionMapper.map2(entity.prescriptionInfo));
        model.setQuantity(entity.quantity);
        model.setCreateTime(entity.orderCreateTime);
        model.setServiceTime(entity.serviceTime);
        return model;
    }

    // Image orders get an image model that also carries their last message.
    private IServiceOrderModel createModel(ServiceOrderDto entity) {
        ServiceOrderModel model;
        // ServiceItem2 orders carry a detail Diagnosis, which becomes the last message through the
        // last-message mapper.
        if (entity instanceof ServiceItem2) {
            IImageServiceOrderModel imageServiceOrderModel = new ImageServiceOrderModel();
            imageServiceOrderModel.setLastMsg(lastMsgMapper.map2(((ServiceItem2) entity).detail));
            // The image model is held through the ServiceOrderModel type so both branches return
            // the same base class.
            model = (ServiceOrderModel) imageServiceOrderModel;
        } else {
            model = new ServiceOrderModel();
        }
        return model;
    }
}
