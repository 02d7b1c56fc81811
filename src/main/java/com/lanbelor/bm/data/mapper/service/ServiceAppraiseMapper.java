/*
 * Turns a ServiceAppraise entity into an Order model. Its nested service, order and patient go
 * through three injected mappers, and its content, scores and creation time are copied into Order
 * fields. The three scores land in status, payStatus and count.
 */
package com.lanbelor.bm.data.mapper.service;

import com.bm.lib.common.android.common.mapper.AbstractListMapper;
import com.bm.lib.common.android.common.mapper.Mapper;
import com.lanbelor.bm.data.entity.Patient;
import com.lanbelor.bm.data.entity.Service;
import com.lanbelor.bm.data.entity.ServiceAppraise;
import com.lanbelor.bm.data.entity.ServiceOrder;
import com.lanbelor.bm.data.mapper2.PatientMapper;
import com.lanbelor.bm.domain.model.OrderDetail;
import com.lanbelor.bm.domain.model.service.Order;
import com.lanbelor.bm.domain.model.service.Service2;
import com.lanbelor.bm.domain.model.service.ServiceOrderDto;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

@EBean
public class ServiceAppraiseMapper extends AbstractListMapper<ServiceAppraise, Order> {
    /**
     * All three delegates are set by the Context-based subclass before map2 runs. If any is unset,
     * map2 throws on the first call into it.
     */
    @Bean(PatientMapper.class)
    protected Mapper<Patient, OrderDetail> patientMapper;

    @Bean(ServiceOrderMapper.class)
    protected Mapper<ServiceOrder, ServiceOrderDto> orderMapper;

    @Bean(ServiceMapper.class)
    protected Mapper<Service, Service2> serviceMapper;

    @Override
    public Order map2(ServiceAppraise appraise) {
        if(appraise == null){
            return null;
        }

        // ServiceMapper and ServiceOrderMapper return null for null input, so a missing service or
        // order leaves that Order field null instead of failing.
        Order order = new Order();
        order.id = appraise.id;
        order.service = serviceMapper.map2(appraise.service);
        order.serviceItem = orderMapper.map2(appraise.order);
        order.patient = patientMapper.map2(appraise.patient);
        order.remark = appraise.content;
        order.status = appraise.comprehensiveScore;
        order.payStatus = appraise.efficacyScore;
        order.count = appraise.serviceScore;
        order.createTime = appraise.createTime;

        return order;
    }
}
