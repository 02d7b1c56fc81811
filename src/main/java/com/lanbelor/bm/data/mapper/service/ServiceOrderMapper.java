/*
 * Converts a ServiceOrder entity into a ServiceOrderDto, or into the ServiceItem2 subtype when the
 * entity is an ImageServiceOrder. Plain fields are copied, while the service, prescription and
 * last message go through injected mappers. The medical history is written to JSON with the shared
 * Gson, read back as the MedicalHistory subclass that fits the service type, and then passed to
 * the medical history mapper.
 */
package com.lanbelor.bm.data.mapper.service;

import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.common.mapper.AbstractListMapper;
import com.bm.lib.common.android.common.mapper.Mapper;
import com.bm.lib.common.android.data.net.GsonHolder;
import com.lanbelor.bm.data.entity.ImageAndTelMedicalHistory;
import com.lanbelor.bm.data.entity.MedicalHistory;
import com.lanbelor.bm.data.entity.OperationMedicalHistory;
import com.lanbelor.bm.data.entity.OutpatientMedicalHistory;
import com.lanbelor.bm.data.entity.Prescription;
import com.lanbelor.bm.data.entity.Service;
import com.lanbelor.bm.data.entity.ServiceOrder;
import com.lanbelor.bm.data.entity.enums.ServiceCategory;
import com.lanbelor.bm.data.entity.service.ImageServiceOrder;
import com.lanbelor.bm.data.entity.service.LastMsg;
import com.lanbelor.bm.data.mapper2.MedicalHistoryMapper;
import com.lanbelor.bm.data.mapper2.PrescriptionMapper;
import com.lanbelor.bm.domain.model.PrescriptionOrder2;
import com.lanbelor.bm.domain.model.service.Diagnosis;
import com.lanbelor.bm.domain.model.service.PatientBase;
import com.lanbelor.bm.domain.model.service.Service2;
import com.lanbelor.bm.domain.model.service.ServiceItem2;
import com.lanbelor.bm.domain.model.service.ServiceOrderDto;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

@EBean
public class ServiceOrderMapper extends AbstractListMapper<ServiceOrder, ServiceOrderDto> {
    /**
     * The four delegates are filled by the Context-based subclass. map2 calls the first three for
     * every order and lastMsgMapper only for image orders.
     */
    @Bean(ServiceMapper.class)
    protected Mapper<Service, Service2> serviceMapper;

    @Bean(MedicalHistoryMapper.class)
    protected Mapper<MedicalHistory, PatientBase> medicalHistoryMapper;

    @Bean(PrescriptionMapper.class)
    protected Mapper<Prescription, PrescriptionOrder2> prescriptionMapper;

    @Bean(LastMsgMapper.class)
    protected Mapper<LastMsg , Diagnosis> lastMsgMapper;

    @Override
    public ServiceOrderDto map2(ServiceOrder serviceOrder) {

        if(serviceOrder == null){
            return null;
        }


        // The model is created first so that the image subtype and its detail exist before the
        // shared fields are copied onto the same object.
        ServiceOrderDto model = createOrderModel(serviceOrder);
        model.orderId = serviceOrder.orderId;
        model.price = serviceOrder.price;
        model.status = serviceOrder.status;
        model.tradingMode = serviceOrder.tradingMode;
        model.consumeType = serviceOrder.consumeType;
        model.service = serviceMapper.map2(serviceOrder.service);
        model.userId = serviceOrder.userId;
        model.isShow = serviceOrder.isShow;
        model.checkId = serviceOrder.checkId;
        model.orderUserName = serviceOrder.orderUserName;
        model.tel = serviceOrder.tel;
        model.orderSurplus = serviceOrder.orderSurplus;
        model.orderPay = serviceOrder.orderPay;
        //问诊单转换
        String json = GsonHolder.getGson().toJson(serviceOrder.medicalHistory);
        // The JSON round trip lets the stored history be rebuilt as a more specific class. A null
        // service gives a null type, which keeps the base MedicalHistory class.
        model.medicalHistory = medicalHistoryMapper.map2(parseMedicalHistory(json, getServiceType(serviceOrder.service)));
        model.prescriptionInfo = prescriptionMapper.map2(serviceOrder.prescriptionInfo);
        model.isOpenPrescription = serviceOrder.isOpenPrescription;
        model.orderCreateTime = serviceOrder.orderCreateTime;
        model.orderConfirmTime = serviceOrder.orderConfirmTime;

        return model;
    }

    /**
     * An ImageServiceOrder yields a ServiceItem2 whose detail is its mapped lastMsg; any other
     * order yields a plain ServiceOrderDto.
     */
    private ServiceOrderDto createOrderModel(ServiceOrder serviceOrder){
        ServiceOrderDto model;
        if (serviceOrder instanceof ImageServiceOrder){
            model = new ServiceItem2();
            ((ServiceItem2) model).detail = lastMsgMapper.map2(((ImageServiceOrder)serviceOrder).lastMsg);
        }
        else {
            model = new ServiceOrderDto();
        }
        return model;
    }

    /**
     * Null-tolerant read of the service type, so orders without a service still reach
     * parseMedicalHistory.
     */
    private String getServiceType(Service service){
        return service != null ? service.type : null;
    }

    /**
     * Blank JSON returns null without any parsing.
     */
    private MedicalHistory parseMedicalHistory(String medicalHistoryJson, String serviceType){

        if(CommonUtils.isBlank(medicalHistoryJson)){
            return null;
        }

        // The base MedicalHistory is the default, and the category ids pick a subclass. For
        // example, a type equal to OUTPATIENT_SERVICE.id parses as OutpatientMedicalHistory, while
        // an unknown or null type keeps the base class. The constant sits on the left of equals,
        // so a null serviceType just fails each match.
        Class type = MedicalHistory.class;
        if(ServiceCategory.IM_SERVICE.id.equals(serviceType)
                || ServiceCategory.TEL_SERVICE.id.equals(serviceType)
                || ServiceCategory.QUICK_PRESCRIPTION.id.equals(serviceType)){
            //图文、电话问诊及快速开方
            type = ImageAndTelMedicalHistory.class;
        }
        else if(ServiceCategory.OUTPATIENT_SERVICE.id.equals(serviceType)){
            type = OutpatientMedicalHistory.class;
        }
        else if(ServiceCategory.OPERATION_SERVICE.id.equals(serviceType)){
            type = OperationMedicalHistory.class;
        }

        // fromJson with a raw Class returns Object, hence the cast. The cast succeeds because
        // every class chosen above is MedicalHistory or a subtype of it.
        return (MedicalHistory) GsonHolder.getGson().fromJson(medicalHistoryJson, type);
    }
}
