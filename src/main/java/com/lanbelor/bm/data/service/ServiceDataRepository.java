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
import com.lanbelor.bm.domain.model.service.ServiceAppraiseModel;
import com.lanbelor.bm.domain.model.service.ServiceModel;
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
     * AndroidAnnotations fills these only through its generated bean; ContextServiceRepository
     * assigns both directly instead.
     */
    @Bean(ServiceMapper.class)
    protected Mapper<Service, ServiceModel> serviceConverter;

    @Bean(ServiceAppraiseMapper.class)
    protected Mapper<ServiceAppraise, ServiceAppraiseModel> appraisalConverter;

    /**
     * Each method wraps the converter field, as read at call time, in a new UniResultMapper.
     * Reassigning the field later leaves earlier Observables unchanged.
     */
    @Override
    public Observable<UniResult<ServiceAppraiseModel>> listRevenueDetails(String type, Page page) {
        Observable<UniResult<ServiceAppraise>> api = DataSourceProvider.getServiceDataSource()
                .appraisingOfDoctor(type, page);
        UniResultMapper<ServiceAppraise, ServiceAppraiseModel> convert =
                new UniResultMapper<ServiceAppraise, ServiceAppraiseModel>(appraisalConverter);
        // Mapping runs on the data source's emitting thread; no scheduler is applied here.
        return api.map(DoctorAppraisalMapper.create(convert));
    }

    /**
     * All five arguments go to appraise in the same order without checks, so empty strings or zero
     * starts reach the data source as given.
     */
    @Override
    public Observable<UniResult<ServiceAppraiseModel>> getRevenueStatistics(String serviceId, String appraiseType, String content, String name, int starts) {
        Observable<UniResult<ServiceAppraise>> api = DataSourceProvider.getServiceDataSource()
                .appraise(serviceId, appraiseType, content, name, starts);
        UniResultMapper<ServiceAppraise, ServiceAppraiseModel> convert =
                new UniResultMapper<ServiceAppraise, ServiceAppraiseModel>(appraisalConverter);
        return api.map(AppraisalSubmitMapper.create(convert));
    }

    /**
     * The three paged list methods share serviceConverter and differ only in the data-source
     * endpoint and the wrapper mapper.
     */
    @Override
    public Observable<UniResult<ServiceModel>> listRevenues(Page page) {
        Observable<UniResult<Service>> api = DataSourceProvider.getServiceDataSource()
                .servicesOfDietitian(page);
        UniResultMapper<Service, ServiceModel> convert =
                new UniResultMapper<Service, ServiceModel>(serviceConverter);
        return api.map(DietitianServiceMapper.create(convert));
    }

    @Override
    public Observable<UniResult<ServiceModel>> listRevenueRecords(Page page) {
        Observable<UniResult<Service>> api = DataSourceProvider.getServiceDataSource()
                .servicesOfNaming(page);
        UniResultMapper<Service, ServiceModel> convert =
                new UniResultMapper<Service, ServiceModel>(serviceConverter);
        return api.map(NamingServiceMapper.create(convert));
    }

    @Override
    public Observable<UniResult<ServiceModel>> listRevenueHistory(Page page) {
        Observable<UniResult<Service>> api = DataSourceProvider.getServiceDataSource()
                .servicesOfPsychological(page);
        UniResultMapper<Service, ServiceModel> convert =
                new UniResultMapper<Service, ServiceModel>(serviceConverter);
        return api.map(PsychologicalServiceMapper.create(convert));
    }

    /**
     * Unlike the list methods, this takes no Page; kw and productType are forwarded unchanged.
     */
    @Override
    public Observable<UniResult<ServiceModel>> getRevenueSummary(String kw, String productType) {
        Observable<UniResult<Service>> api = DataSourceProvider.getServiceDataSource()
                .getDidByServiceList(kw, productType);
        UniResultMapper<Service, ServiceModel> convert =
                new UniResultMapper<Service, ServiceModel>(serviceConverter);
        return api.map(ServiceListMapper.create(convert));
    }
}
