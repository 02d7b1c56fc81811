/*
 * Answers hospital, doctor, treatment-center, department and medicine recommendation queries by
 * calling the recommend data source. Each UniResult is converted with the mapper that matches its
 * result type. Every method asks DataSourceProvider for the recommend data source on each call and
 * shares no state beyond the six mapper fields, so calls can come in any order.
 * getHospitalAndDiseaseCount is the one method that returns the source result without mapping.
 */
package com.lanbelor.bm.data.recommendation;

import com.bm.lib.common.android.common.mapper.Mapper;
import com.bm.lib.common.android.common.mapper.UniResultMapper;
import com.bm.lib.common.android.data.entity.Page;
import com.bm.lib.common.android.data.entity.UniResult;
import com.bm.lib.common.android.data.entity.UniResultSingleData;
import com.lanbelor.bm.data.datasource.DataSourceProvider;
import com.lanbelor.bm.data.entity.Department;
import com.lanbelor.bm.data.entity.Doctor;
import com.lanbelor.bm.data.entity.DoctorType;
import com.lanbelor.bm.data.entity.Hospital;
import com.lanbelor.bm.data.entity.HospitalAndDiseaseNumber;
import com.lanbelor.bm.data.entity.Medicine;
import com.lanbelor.bm.data.entity.TreatCenter;
import com.lanbelor.bm.data.entity.query.RecommendQueryParams;
import com.lanbelor.bm.data.mapper.doctor.DoctorMapper;
import com.lanbelor.bm.data.mapper.doctor.TreatCenterMapper;
import com.lanbelor.bm.data.mapper.hospital.DepartmentMapper;
import com.lanbelor.bm.data.mapper.hospital.DoctorTypeMapper;
import com.lanbelor.bm.data.mapper.hospital.HospitalMapper;
import com.lanbelor.bm.data.mapper2.MedicineMapper;
import com.lanbelor.bm.domain.hospital.HospitalApi;
import com.lanbelor.bm.domain.model.Consultation;
import com.lanbelor.bm.domain.model.DoctorDto;
import com.lanbelor.bm.domain.model.Medicine2;
import com.lanbelor.bm.domain.model.hospital.Department2;
import com.lanbelor.bm.domain.model.hospital.HospitalDto;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

import rx.Observable;

/**
 * Implements HospitalApi on the recommend data source. Each interface method is named after the
 * data-source call it forwards to. Each call wraps
 * the current mapper field in a new UniResultMapper. An Observable that has already been returned
 * keeps that mapper even if the field is reassigned later.
 */
@EBean
public class RecommendationDataRepository
        implements HospitalApi {

    /**
     * Its target type is Object, so recommendDoctorAndTreatCenter emits UniResult<Object> and
     * callers get untyped items.
     */
    @Bean(DoctorTypeMapper.class)
    protected Mapper<DoctorType, Object> doctorTypeBean;
    /**
     * Shared by recommendHospital, searchHospitals and diseaseRecommendHospital.
     */
    @Bean(HospitalMapper.class)
    protected Mapper<Hospital, HospitalDto> hospitalBean;

    /**
     * Shared by the four treatment-center methods, including the service-category, disease and
     * under-hospital variants, all emitting Consultation.
     */
    @Bean(TreatCenterMapper.class)
    protected Mapper<TreatCenter, Consultation> treatCenterBean;
    /**
     * Shared by the four doctor methods: recommendDoctor and its service-category, disease and
     * under-hospital variants.
     */
    @Bean(DoctorMapper.class)
    protected Mapper<Doctor, DoctorDto> doctorBean;
    /**
     * Used only by diseaseRecommendMedicine.
     */
    @Bean(MedicineMapper.class)
    protected Mapper<Medicine, Medicine2> medicineBean;
    /**
     * Used only by recommendDepartment.
     */
    @Bean(DepartmentMapper.class)
    protected Mapper<Department, Department2> departmentBean;


    /**
     * Only the page is forwarded, and every item goes through doctorTypeBean.
     */
    @Override
    public Observable<UniResult<Object>> recommendDoctorAndTreatCenter(Page page) {
        return DataSourceProvider.getRecommendDataSource().recommendDoctorAndTreatCenter(page)
        .map(new UniResultMapper<>(doctorTypeBean)::map2);
    }

    /**
     * city and type are forwarded unchanged to recommendHospital.
     */
    @Override
    public Observable<UniResult<HospitalDto>> recommendHospital(String city, int type) {
        return DataSourceProvider.getRecommendDataSource().recommendHospital( city,  type)
                .map(new UniResultMapper<>(hospitalBean)::map2);
    }

    /**
     * Forwards to the data source's hospital call with the arguments in the same order; area, type
     * and status are not checked here.
     */
    @Override
    public Observable<UniResult<HospitalDto>> searchHospitals(String area, int type, Page page, String hospitalName, int status) {
        return DataSourceProvider.getRecommendDataSource().hospital( area,  type,  page,  hospitalName, status)
                .map(new UniResultMapper<>(hospitalBean)::map2);
    }

    /**
     * status, page and params reach recommendTreatCenter unchanged.
     */
    @Override
    public Observable<UniResult<Consultation>> recommendTreatCenter(int status, Page page, RecommendQueryParams params) {
        return DataSourceProvider.getRecommendDataSource().recommendTreatCenter(status,page,params)
                .map(new UniResultMapper<>(treatCenterBean)::map2);
    }

    /**
     * Takes the same inputs as recommendTreatCenter; only the data-source call and the mapper
     * (doctorBean) differ.
     */
    @Override
    public Observable<UniResult<DoctorDto>> recommendDoctor(int status, Page page, RecommendQueryParams params) {

        return DataSourceProvider.getRecommendDataSource().recommendDoctor(status,page,params)
                .map(new UniResultMapper<>(doctorBean)::map2);
    }

    /**
     * category takes the place of recommendDoctor's status argument, and page and params are
     * passed on as given.
     */
    @Override
    public Observable<UniResult<DoctorDto>> recommendDoctorWithServiceCategory(String category, Page page, RecommendQueryParams params) {
        return DataSourceProvider.getRecommendDataSource().recommendDoctorWithServiceCategory(category, page, params)
                .map(new UniResultMapper<>(doctorBean)::map2);
    }

    /**
     * Mirrors recommendDoctorWithServiceCategory, but calls the treatment-center method and maps
     * through treatCenterBean.
     */
    @Override
    public Observable<UniResult<Consultation>> recommendTreatCenterWithServiceCategory(String category, Page page, RecommendQueryParams params) {
        return DataSourceProvider.getRecommendDataSource().recommendTreatCenterWithServiceCategory(category, page, params)
                .map(new UniResultMapper<>(treatCenterBean)::map2);

    }

    /**
     * Sends no page or filter, and the whole answer is mapped through departmentBean.
     */
    @Override
    public Observable<UniResult<Department2>> recommendDepartment() {
        return DataSourceProvider.getRecommendDataSource().recommendDepartment()
                .map(new UniResultMapper<>(departmentBean)::map2);
    }

    /**
     * The disease goes to diseaseRecommendDoctor, so this returns recommended doctors rather than
     * a hospital.
     */
    @Override
    public Observable<UniResult<DoctorDto>> diseaseRecommendDoctor(String disease) {
        return DataSourceProvider.getRecommendDataSource().diseaseRecommendDoctor(disease)
                .map(new UniResultMapper<>(doctorBean)::map2);
    }

    /**
     * The disease goes to diseaseRecommendTreatCenter and results are mapped as Consultation.
     */
    @Override
    public Observable<UniResult<Consultation>> diseaseRecommendTreatCenter(String disease) {
        return DataSourceProvider.getRecommendDataSource().diseaseRecommendTreatCenter(disease)
                .map(new UniResultMapper<>(treatCenterBean)::map2);
    }

    /**
     * The disease goes to diseaseRecommendMedicine and results are mapped as Medicine2.
     */
    @Override
    public Observable<UniResult<Medicine2>> diseaseRecommendMedicine(String disease) {
        return DataSourceProvider.getRecommendDataSource().diseaseRecommendMedicine(disease)
                .map(new UniResultMapper<>(medicineBean)::map2);
    }

    /**
     * Unlike the other disease queries, this one also passes city and page, and results go through
     * hospitalBean as HospitalDto.
     */
    @Override
    public Observable<UniResult<HospitalDto>> diseaseRecommendHospital(String disease, String city, Page page) {
        return DataSourceProvider.getRecommendDataSource().diseaseRecommendHospital(disease, city, page)
                .map(new UniResultMapper<>(hospitalBean)::map2);
    }

    /**
     * Returns the source's single-data result as is, since the class has no mapper field for
     * HospitalAndDiseaseNumber.
     */
    @Override
    public Observable<UniResultSingleData<HospitalAndDiseaseNumber>> getHospitalAndDiseaseCount() {
        return DataSourceProvider.getRecommendDataSource().hospitalAndDiseaseNumber();
    }

    @Override
    public Observable<UniResult<Consultation>> recommendTreatCenterUnderHospital(String hospitalId, String categoryId, RecommendQueryParams params, Page page) {
        // The first argument is fixed at "1" here and at "0" in recommendDoctorUnderHospital. The
        // two methods differ in that value and in which data-source call and mapper they use.
        return DataSourceProvider.getRecommendDataSource().recommendTreatCenterUnderHospital("1", hospitalId, categoryId, params, page)
                .map(new UniResultMapper<>(treatCenterBean)::map2);
    }

    /**
     * hospitalId, categoryId, params and page pass through in the order they arrive, after the
     * fixed leading value.
     */
    @Override
    public Observable<UniResult<DoctorDto>> recommendDoctorUnderHospital(String hospitalId, String categoryId, RecommendQueryParams params, Page page) {
        return DataSourceProvider.getRecommendDataSource().recommendDoctorUnderHospital("0", hospitalId, categoryId, params, page)
                .map(new UniResultMapper<>(doctorBean)::map2);
    }
}
