/*
 * Implements RevenueApi over the service data source from DataSourceProvider. Each method forwards
 * its arguments unchanged, builds a new UniResultMapper around one of two converter fields, and
 * maps the source Observable through its own Func1 adapter that calls map2. The two appraisal
 * methods convert ServiceAppraise to Order with appraisalConverter; the four service-list methods
 * convert Service to Service2 with serviceConverter. Both fields are read when a method runs, so
 * whichever converters are set then, injected or assigned by ContextServiceRepository, are the
 * ones used.
 */
package com.lanbelor.bm.data.service;

import com.bm.lib.common.android.common.mapper.Mapper;
import com.bm.lib.common.android.common.mapper.UniResultMapper;
import com.bm.lib.common.android.data.entity.Page;
import com.bm.lib.common.android.data.entity.UniResult;
import com.lanbelor.bm.data.datasource.DataSourceProvider;
import com.lanbelor.bm.data.entity.Service;
import com.lanbelor.bm.data.entity.ServiceAppraise;
import com.lanbelor.bm.data.mapper.service.ServiceAppraiseMapper;
import com.lanbelor.bm.data.mapper.service.ServiceMapper;
import com.lanbelor.bm.domain.model.service.Order;
import com.lanbelor.bm.domain.model.service.Service2;
import com.lanbelor.bm.domain.revenue.RevenueApi;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

import rx.Observable;

/**
* <b>功能：</b>RevenueApi的默认实现<br>
**/
@EBean
public class ServiceDataRepository implements RevenueApi{

    /**
     * Mapper from Service to Service2, shared by the dietitian, naming, psychological and doctor
     * service lists.
     */
    @Bean(ServiceMapper.class)
    protected Mapper<Service, Service2> serviceConverter;

    /**
     * Mapper from ServiceAppraise to Order, used both for listing a doctor's appraisals and for
     * submitting one.
     */
    @Bean(ServiceAppraiseMapper.class)
    protected Mapper<ServiceAppraise, Order> appraisalConverter;

    @Override
    public Observable<UniResult<Order>> listDoctorAppraisals(String doctorId, Page page) {
        Observable<UniResult<ServiceAppraise>> api = DataSourceProvider.getServiceDataSource()
                .appraisingOfDoctor(doctorId, page);
        // appraisalConverter is read now, so replacing it afterwards does not change what was
        // passed to this UniResultMapper.
        UniResultMapper<ServiceAppraise, Order> convert =
                new UniResultMapper<ServiceAppraise, Order>(appraisalConverter);
        return api.map(DoctorAppraisalMapper.create(convert));
    }

    /**
     * All five arguments go to appraise in the same order without checks, so empty strings or zero
     * stars reach the data source as given.
     */
    @Override
    public Observable<UniResult<Order>> appraise(String userId, String serviceId, String orderId, String content, int stars) {
        Observable<UniResult<ServiceAppraise>> api = DataSourceProvider.getServiceDataSource()
                .appraise(userId, serviceId, orderId, content, stars);
        UniResultMapper<ServiceAppraise, Order> convert =
                new UniResultMapper<ServiceAppraise, Order>(appraisalConverter);
        // A submission yields the same Order type as the appraisal list, but goes through a
        // separate adapter class.
        return api.map(AppraisalSubmitMapper.create(convert));
    }

    @Override
    public Observable<UniResult<Service2>> listDietitianServices(Page page) {
        // Paging is left to the data source; page reaches servicesOfDietitian unchanged.
        Observable<UniResult<Service>> api = DataSourceProvider.getServiceDataSource()
                .servicesOfDietitian(page);
        UniResultMapper<Service, Service2> convert =
                new UniResultMapper<Service, Service2>(serviceConverter);
        return api.map(DietitianServiceMapper.create(convert));
    }

    @Override
    public Observable<UniResult<Service2>> listNamingServices(Page page) {
        Observable<UniResult<Service>> api = DataSourceProvider.getServiceDataSource()
                .servicesOfNaming(page);
        UniResultMapper<Service, Service2> convert =
                new UniResultMapper<Service, Service2>(serviceConverter);
        return api.map(NamingServiceMapper.create(convert));
    }

    @Override
    public Observable<UniResult<Service2>> listPsychologicalServices(Page page) {
        Observable<UniResult<Service>> api = DataSourceProvider.getServiceDataSource()
                .servicesOfPsychological(page);
        UniResultMapper<Service, Service2> convert =
                new UniResultMapper<Service, Service2>(serviceConverter);
        return api.map(PsychologicalServiceMapper.create(convert));
    }

    /**
     * Unlike the list methods, this takes no Page; doctorId and cateId are forwarded unchanged.
     */
    @Override
    public Observable<UniResult<Service2>> listDoctorServices(String doctorId, String cateId) {
        // Doctor services come from getDidByServiceList and use ServiceListMapper rather than one
        // of the category adapters.
        Observable<UniResult<Service>> api = DataSourceProvider.getServiceDataSource()
                .getDidByServiceList(doctorId, cateId);
        UniResultMapper<Service, Service2> convert =
                new UniResultMapper<Service, Service2>(serviceConverter);
        return api.map(ServiceListMapper.create(convert));
    }
}
