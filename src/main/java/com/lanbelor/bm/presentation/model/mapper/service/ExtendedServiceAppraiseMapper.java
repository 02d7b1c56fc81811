/*
 * Converts an Order into an appraisal view model by combining nested service, service-order and
 * patient mappings with the order's own fields. It follows ServiceAppraiseMapper step for step and
 * also sets the appraisal time from the order's creation time. The three nested mappers are
 * injected through @Bean or assigned by ContextExtendedServiceAppraiseMapper.
 */
package com.lanbelor.bm.presentation.model.mapper.service;

import com.bm.lib.common.android.common.mapper.AbstractListMapper;
import com.bm.lib.common.android.common.mapper.Mapper;
import com.lanbelor.bm.domain.model.OrderDetail;
import com.lanbelor.bm.domain.model.service.Order;
import com.lanbelor.bm.domain.model.service.Service2;
import com.lanbelor.bm.domain.model.service.ServiceOrderDto;
import com.lanbelor.bm.presentation.model.IPatientModel;
import com.lanbelor.bm.presentation.model.converter.PatientConverter;
import com.lanbelor.bm.presentation.model.impl.service.ServiceAppraiseModel;
import com.lanbelor.bm.presentation.model.service.IServiceAppraiseModel;
import com.lanbelor.bm.presentation.model.service.IServiceModel;
import com.lanbelor.bm.presentation.model.service.IServiceOrderModel;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

@EBean
public class ExtendedServiceAppraiseMapper extends AbstractListMapper<Order, IServiceAppraiseModel> {

    @Bean(ServiceMapper.class)
    protected Mapper<Service2, IServiceModel> serviceMapper;

    @Bean(ServiceOrderMapper.class)
    protected Mapper<ServiceOrderDto, IServiceOrderModel> serviceOrderMapper;

    @Bean(PatientConverter.class)
    protected Mapper<OrderDetail, IPatientModel> patientMapper;

    @Override
    public IServiceAppraiseModel map2(Order entity) {
        if (entity == null) {
            return null;
        }
        IServiceAppraiseModel model = new ServiceAppraiseModel();
        model.setId(entity.id);
        // Each nested mapper receives its sub-object as it is, even when that is null.
        // ServiceMapper and ServiceOrderMapper both return null for a null input.
        model.setService(serviceMapper.map2(entity.service));
        model.setServiceOrder(serviceOrderMapper.map2(entity.serviceItem));
        model.setPatient(patientMapper.map2(entity.patient));
        model.setComment(entity.remark);
        // Score, attitude and punctuality are read from the order's status, payStatus and count
        // fields, so any change to those Order fields changes the ratings shown.
        model.setScore(entity.status);
        model.setAttitude(entity.payStatus);
        model.setPunctuality(entity.count);
        model.setAppraiseTime(entity.createTime);
        return model;
    }
}
