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
 * Implements HospitalApi on the recommend data source. The interface method names do not match the
 * data-source calls, so the method bodies are the only mapping between the two. Each call wraps
 * the current mapper field in a new UniResultMapper. An Observable that has already been returned
 * keeps that mapper even if the field is reassigned later.
 */
@EBean
public class RecommendationDataRepository
        implements HospitalApi {

    @Bean(DoctorTypeMapper.class)
    protected Mapper<DoctorType, Object> doctorTypeBean;
    @Bean(HospitalMapper.class)
    protected Mapper<Hospital, HospitalDto> hospitalBean;

    @Bean(TreatCenterMapper.class)
    protected Mapper<TreatCenter, Consultation> treatCenterBean;
    @Bean(DoctorMapper.class)
    protected Mapper<Doctor, DoctorDto> doctorBean;
    @Bean(MedicineMapper.class)
    protected Mapper<Medicine, Medicine2> medicineBean;
    @Bean(DepartmentMapper.class)
    protected Mapper<Department, Department2> departmentBean;


    /**
     * Doctor and treat-center recommendations come back as one list, mapped through doctorTypeBean
     * into untyped Object results.
     */
    @Override
    public Observable<UniResult<Object>> listHospitalPages(Page page) {
        return DataSourceProvider.getRecommendDataSource().recommendDoctorAndTreatCenter(page)
        .map(new UniResultMapper<>(doctorTypeBean)::map2);
    }

    /**
     * id and type are forwarded unchanged to recommendHospital.
     */
    @Override
    public Observable<UniResult<HospitalDto>> getHospitalSummary(String id, int type) {
        return DataSourceProvider.getRecommendDataSource().recommendHospital( id,  type)
                .map(new UniResultMapper<>(hospitalBean)::map2);
    }

    @Override
    public Observable<UniResult<HospitalDto>> searchHospitalSummaries(String category, int level, Page page, String keyword, int sortType) {
        return DataSourceProvider.getRecommendDataSource().hospital( category,  level,  page,  keyword, sortType)
                .map(new UniResultMapper<>(hospitalBean)::map2);
    }

    @Override
    public Observable<UniResult<Consultation>> listHospitals(int level, Page page, RecommendQueryParams params) {
        return DataSourceProvider.getRecommendDataSource().recommendTreatCenter(level,page,params)
                .map(new UniResultMapper<>(treatCenterBean)::map2);
    }

    @Override
    public Observable<UniResult<DoctorDto>> listHospitalDoctors(int level, Page page, RecommendQueryParams params) {

        return DataSourceProvider.getRecommendDataSource().recommendDoctor(level,page,params)
                .map(new UniResultMapper<>(doctorBean)::map2);
    }

    @Override
    public Observable<UniResult<DoctorDto>> searchHospitalDoctors(String category, Page page, RecommendQueryParams params) {
        return DataSourceProvider.getRecommendDataSource().recommendDoctorWithServiceCategory(category, page, params)
                .map(new UniResultMapper<>(doctorBean)::map2);
    }

    @Override
    public Observable<UniResult<Consultation>> listRecommendedHospitals(String category, Page page, RecommendQueryParams params) {
        return DataSourceProvider.getRecommendDataSource().recommendTreatCenterWithServiceCategory(category, page, params)
                .map(new UniResultMapper<>(treatCenterBean)::map2);

    }

    @Override
    public Observable<UniResult<Department2>> getHospitalReferences() {
        return DataSourceProvider.getRecommendDataSource().recommendDepartment()
                .map(new UniResultMapper<>(departmentBean)::map2);
    }

    /**
     * The id goes to diseaseRecommendDoctor, so this returns recommended doctors rather than a
     * hospital.
     */
    @Override
    public Observable<UniResult<DoctorDto>> getHospital(String id) {
        return DataSourceProvider.getRecommendDataSource().diseaseRecommendDoctor(id)
                .map(new UniResultMapper<>(doctorBean)::map2);
    }

    /**
     * The id goes to diseaseRecommendTreatCenter and results are mapped as Consultation.
     */
    @Override
    public Observable<UniResult<Consultation>> getHospitalInfo(String id) {
        return DataSourceProvider.getRecommendDataSource().diseaseRecommendTreatCenter(id)
                .map(new UniResultMapper<>(treatCenterBean)::map2);
    }

    /**
     * The id goes to diseaseRecommendMedicine and results are mapped as Medicine2.
     */
    @Override
    public Observable<UniResult<Medicine2>> getHospitalDetail(String id) {
        return DataSourceProvider.getRecommendDataSource().diseaseRecommendMedicine(id)
                .map(new UniResultMapper<>(medicineBean)::map2);
    }

    @Override
    public Observable<UniResult<HospitalDto>> listHospitalRecords(String category, String nation, Page page) {
        return DataSourceProvider.getRecommendDataSource().diseaseRecommendHospital(category, nation, page)
                .map(new UniResultMapper<>(hospitalBean)::map2);
    }

    /**
     * No mapper is applied, so the data-source entity reaches callers as it is.
     */
    @Override
    public Observable<UniResultSingleData<HospitalAndDiseaseNumber>> getHospitalAndDiseaseCount() {
        return DataSourceProvider.getRecommendDataSource().hospitalAndDiseaseNumber();
    }

    @Override
    public Observable<UniResult<Consultation>> searchRecommendedHospitals(String keyword, String type, RecommendQueryParams params, Page page) {
        // The first argument is fixed at "1" here and at "0" in listRecommendedDoctors. The two
        // methods differ in that value and in which data-source call and mapper they use.
        return DataSourceProvider.getRecommendDataSource().recommendTreatCenterUnderHospital("1", keyword, type, params, page)
                .map(new UniResultMapper<>(treatCenterBean)::map2);
    }

    @Override
    public Observable<UniResult<DoctorDto>> listRecommendedDoctors(String keyword, String type, RecommendQueryParams params, Page page) {
        return DataSourceProvider.getRecommendDataSource().recommendDoctorUnderHospital("0", keyword, type, params, page)
                .map(new UniResultMapper<>(doctorBean)::map2);
    }
}
