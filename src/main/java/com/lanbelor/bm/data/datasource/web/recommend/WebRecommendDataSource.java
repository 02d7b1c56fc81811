/*
 * Implements the recommendation data source by turning each screen-level request into one
 * RecommendApi call on the shared base Retrofit instance, filling in the fixed type, status and
 * paging values each kind of recommendation needs. On the getRecommend and category calls, doctors
 * use type 0 while treatment centres and doctor types use type 1; all hospital queries go to the
 * area endpoint. No state is kept between calls. Methods that take a Page read its fields
 * directly, so a null Page throws before any request is built.
 */
package com.lanbelor.bm.data.datasource.web.recommend;

import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.common.functional.JsonMap;
import com.bm.lib.common.android.common.functional.Wrapper;
import com.bm.lib.common.android.data.entity.Page;
import com.bm.lib.common.android.data.entity.UniResult;
import com.bm.lib.common.android.data.entity.UniResultSingleData;
import com.bm.lib.common.android.data.net.RetrofitManager;
import com.lanbelor.bm.data.datasource.base.recommend2.BaseRecommendDataSource;
import com.lanbelor.bm.data.entity.Department;
import com.lanbelor.bm.data.entity.Doctor;
import com.lanbelor.bm.data.entity.DoctorType;
import com.lanbelor.bm.data.entity.Hospital;
import com.lanbelor.bm.data.entity.HospitalAndDiseaseNumber;
import com.lanbelor.bm.data.entity.Medicine;
import com.lanbelor.bm.data.entity.TreatCenter;
import com.lanbelor.bm.data.entity.query.HospitalQueryParams;
import com.lanbelor.bm.data.entity.query.RecommendQueryParams;

import java.util.Map;

import rx.Observable;

public class WebRecommendDataSource extends BaseRecommendDataSource {


    /**
     * Asks for caller-sized pages with type 1 and status 1. params is null, and Retrofit leaves a
     * null query parameter out of the request entirely.
     */
    @Override
    public Observable<UniResult<DoctorType>> recommendDoctorAndTreatCenter(Page page) {
        return RetrofitManager.getBaseRetrofit().
                create(RecommendApi.class).getRecommendDoctorTypes(1, 1, page.page, page.pageSize, null);
    }

    /**
     * Always requests the first page of 10 hospitals for the city, with an empty
     * HospitalQueryParams and status 1; the caller cannot change the paging.
     */
    @Override
    public Observable<UniResult<Hospital>> recommendHospital(String city, int type) {
        return RetrofitManager.getBaseRetrofit().create(RecommendApi.class)
                .getAreaHospitals(city, type, 1, 10, new HospitalQueryParams(), 1);
    }

    /**
     * For a null or blank hospitalName, the map stays empty and is still sent. Otherwise it holds
     * the single entry hospitalName mapped to the given name.
     */
    @Override
    public Observable<UniResult<Hospital>> hospital(String area, int type, Page page, String hospitalName, int status) {
        Map<String, String> name = new JsonMap<>();
        if (CommonUtils.isNotBlank(hospitalName)) {
            name.put("hospitalName", hospitalName);
        }
        return RetrofitManager.getBaseRetrofit().create(RecommendApi.class)
                .getAreaHospitalsByName(area, type, page.page, page.pageSize, name, status);
    }

    /**
     * Type 1 here, against type 0 in recommendDoctor below, is what separates treatment centres
     * from doctors on the shared getRecommend operation.
     */
    @Override
    public Observable<UniResult<TreatCenter>> recommendTreatCenter(int status, Page page, RecommendQueryParams queryParams) {
        return RetrofitManager.getBaseRetrofit().create(RecommendApi.class).getRecommendTreatCenters(1, status, page.page,
                page.pageSize, queryParams);
    }

    @Override
    public Observable<UniResult<Doctor>> recommendDoctor(int status, Page page, RecommendQueryParams queryParams) {
        return RetrofitManager.getBaseRetrofit().create(RecommendApi.class).getRecommendDoctors(0, status, page.page,
                page.pageSize, queryParams);
    }

    /**
     * The category variants keep the same split, 0 for doctor studios and 1 for treatment centres,
     * and send no status.
     */
    @Override
    public Observable<UniResult<Doctor>> recommendDoctorWithServiceCategory(String category, Page page, RecommendQueryParams queryParams) {
        return RetrofitManager.getBaseRetrofit().create(RecommendApi.class).getDoctorStudiosByCategory(category,
                0, page.page, page.pageSize, queryParams);
    }

    @Override
    public Observable<UniResult<TreatCenter>> recommendTreatCenterWithServiceCategory(String category, Page page, RecommendQueryParams queryParams) {
        return RetrofitManager.getBaseRetrofit().create(RecommendApi.class).getTreatCentersByCategory(category,
                1, page.page, page.pageSize, queryParams);
    }

    /*疾病相关*/

    @Override
    public Observable<UniResult<Doctor>> diseaseRecommendDoctor(String disease) {
        // Disease recommendations use a fixed status of 3 and request page 1 with a page size of
        // 3, so at most three doctors are asked for. The disease travels inside the query params.
        RecommendQueryParams queryParams = new RecommendQueryParams();
        queryParams.disease = disease;
        return RetrofitManager.getBaseRetrofit().create(RecommendApi.class).getRecommendDoctors(0, 3, 1,
                3, queryParams);
    }

    @Override
    public Observable<UniResult<TreatCenter>> diseaseRecommendTreatCenter(String disease) {
        RecommendQueryParams queryParams = new RecommendQueryParams();
        queryParams.disease = disease;
        return RetrofitManager.getBaseRetrofit().create(RecommendApi.class).getRecommendTreatCenters(1, 3, 1,
                3, queryParams);
    }

    @Override
    public Observable<UniResult<Medicine>> diseaseRecommendMedicine(String disease) {
        RecommendQueryParams queryParams = new RecommendQueryParams();
        queryParams.disease = disease;
        return RetrofitManager.getBaseRetrofit().create(RecommendApi.class).getDiseaseMedicines(disease);
    }

    @Override
    public Observable<UniResult<Hospital>> diseaseRecommendHospital(String disease, String city, Page page) {
        // Hospitals for a disease use type 2 and status 2, with paging from the caller. The
        // disease is carried inside HospitalQueryParams rather than as its own parameter.
        HospitalQueryParams queryParams = new HospitalQueryParams();
        queryParams.disease = disease;
        return RetrofitManager.getBaseRetrofit().create(RecommendApi.class)
                .getAreaHospitalsWithDisease(city, 2, page.page, page.pageSize, queryParams, 2);
    }

    @Override
    public Observable<UniResult<Department>> recommendDepartment() {
        return RetrofitManager.getBaseRetrofit().create(RecommendApi.class).getDepartments();
    }

    @Override
    public Observable<UniResultSingleData<HospitalAndDiseaseNumber>> hospitalAndDiseaseNumber() {
        return RetrofitManager.getBaseRetrofit().create(RecommendApi.class).getHospitalAndDiseaseTotal();
    }

    @Override
    public Observable<UniResult<Doctor>> recommendDoctorUnderHospital(String type, String hid, String categoryId, RecommendQueryParams params, Page page) {
        // categoryId is passed through Wrapper.of to fill the Object-typed query parameter. type
        // and hid go through unchanged, and page and params are reordered to match the interface.
        return RetrofitManager.getBaseRetrofit().create(RecommendApi.class).getHospitalDoctorStudios(type, hid, Wrapper.of(categoryId), page.page, page.pageSize, params);
    }

    @Override
    public Observable<UniResult<TreatCenter>> recommendTreatCenterUnderHospital(String type, String hid, String categoryId, RecommendQueryParams params, Page page) {
        return RetrofitManager.getBaseRetrofit().create(RecommendApi.class).getHospitalTreatCenterStudios(type, hid, Wrapper.of(categoryId), page.page, page.pageSize, params);
    }

}
