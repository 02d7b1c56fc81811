package com.lanbelor.bm.data.datasource.base.recommend2;

import com.bm.lib.common.android.common.DontProguard;
import com.bm.lib.common.android.data.entity.Page;
import com.bm.lib.common.android.data.entity.UniResult;
import com.bm.lib.common.android.data.entity.UniResultSingleData;
import com.lanbelor.bm.data.entity.Department;
import com.lanbelor.bm.data.entity.Doctor;
import com.lanbelor.bm.data.entity.DoctorType;
import com.lanbelor.bm.data.entity.Hospital;
import com.lanbelor.bm.data.entity.HospitalAndDiseaseNumber;
import com.lanbelor.bm.data.entity.Medicine;
import com.lanbelor.bm.data.entity.TreatCenter;
import com.lanbelor.bm.data.entity.query.RecommendQueryParams;

import rx.Observable;

/**
 * Recommendation data access for doctors, clinics, hospitals, departments and medicines. Most
 * calls return a UniResult list. hospitalAndDiseaseNumber returns a UniResultSingleData. The
 * disease-based doctor, clinic and medicine calls take only a disease and no Page. The disease
 * hospital call also takes city and a Page. The two under-hospital calls put
 * RecommendQueryParams before Page, unlike the other paged calls.
 */
public interface RecommendDataSource extends DontProguard{

    /**
     * 获取首页专家推荐与诊所列表
     * @param page
     * @return
     */
    Observable<UniResult<DoctorType>> recommendDoctorAndTreatCenter(Page page);

    /**
     * 获取首页广东省推荐医院
     * @param city
     * @return
     */
    Observable<UniResult<Hospital>> recommendHospital(String city,int type);

    /**
     * 根据地区获取医院列表
     * @param area
     * @param page
     * @return
     */
    Observable<UniResult<Hospital>> hospital(String area,int type, Page page,String hospitalName,int status);

    /**
     * 获取诊所推荐列表
     * @param status
     * @param page
     * @return
     */
    Observable<UniResult<TreatCenter>> recommendTreatCenter(int status, Page page, RecommendQueryParams params);

    /**
     * 获取广东省专家推荐列表
     * @param page
     * @return
     */
    Observable<UniResult<Doctor>> recommendDoctor(int status,Page page,RecommendQueryParams params );

    /**
     * 根据科室获取专家推荐专家列表
     * @param cateId
     * @param page
     * @return
     */
    Observable<UniResult<Doctor>> recommendDoctorWithServiceCategory(String cateId, Page page, RecommendQueryParams params);

    /**
     * 根据科室获取诊所推荐列表
     * @param cateId
     * @param page
     * @return
     */
    Observable<UniResult<TreatCenter>> recommendTreatCenterWithServiceCategory(String cateId,Page page, RecommendQueryParams params);


    /**
     * 疾病专家推荐
     * @param disease
     * @return
     */
    Observable<UniResult<Doctor>> diseaseRecommendDoctor(String disease);

    /**
     * 疾病诊所推荐
     * @param disease
     * @return
     */
    Observable<UniResult<TreatCenter>> diseaseRecommendTreatCenter(String disease);

    /**
     * 疾病药物推荐
     * @param disease
     * @return
     */
    Observable<UniResult<Medicine>> diseaseRecommendMedicine(String disease);

    /**
     * 疾病医院推荐
     * @param disease
     * @return
     */
    Observable<UniResult<Hospital>> diseaseRecommendHospital(String disease,String city,Page page);

    /**
     * 医院科室推荐
     * @return
     */
    Observable<UniResult<Department>> recommendDepartment();

    /**
     * 医院和疾病数目
     * @return
     */
    Observable<UniResultSingleData<HospitalAndDiseaseNumber>> hospitalAndDiseaseNumber();

    /**
     * 医院内同科室下的专家推荐
     * @param categoryId
     * @param params
     * @param page
     * @return
     */
    Observable<UniResult<Doctor>> recommendDoctorUnderHospital(String type,String hospitalId, String categoryId, RecommendQueryParams params, Page page);

    /**
     * 医院内同科室下的诊所推荐
     * @param categoryId
     * @param params
     * @param page
     * @return
     */
    Observable<UniResult<TreatCenter>> recommendTreatCenterUnderHospital(String type,String hospitalId, String categoryId, RecommendQueryParams params, Page page);
}
