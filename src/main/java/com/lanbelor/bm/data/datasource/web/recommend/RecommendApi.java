/*
 * Declares the Retrofit endpoints behind the home and recommendation screens: departments,
 * hospitals by area, doctor studios and treatment centres, the medicines for a disease, and a
 * hospital-and-disease total. All use the custom HTTP method "rpc", with the path naming a server
 * module and the static "_method" header naming the operation. Several methods send the same
 * header to the same path and differ only in their declared result type. One server operation is
 * therefore read as Doctor, TreatCenter, DoctorType or Hospital lists, and the type and status
 * values chosen by the caller decide which records come back.
 */
package com.lanbelor.bm.data.datasource.web.recommend;

import com.bm.lib.common.android.data.entity.UniResult;
import com.bm.lib.common.android.data.entity.UniResultSingleData;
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

import retrofit2.http.HTTP;
import retrofit2.http.Headers;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 推荐相关网络请求接口定义
 */

public interface RecommendApi {


    /**
     * 推荐疾病一级科室
     *
     * @return 科室列表
     */
    @Headers("_method:recommendDepartment")
    @HTTP(method = "rpc", path = "/Home2/Department")
    Observable<UniResult<Department>> getDepartments();

    @Headers("_method:\u65b9\u6cd5\u672a\u786e\u5b9a")
    @HTTP(method = "rpc", path = "/\u63a7\u5236\u5668\u672a\u786e\u5b9a")
    Observable<UniResult<Medicine>> getDiseaseMedicines(@Query("diseaseName") String disease);

    /**
     * Shares getAreaRecommend with the two methods below. params is a HospitalQueryParams object
     * sent as a single query value, which the Retrofit instance's converter turns into text.
     */
    @Headers("_method:getAreaRecommend")
    @HTTP(method = "rpc", path = "/Home2/Hospital")
    Observable<UniResult<Hospital>> getAreaHospitals(@Query("Area") String area,
                                                     @Query("type") int type,
                                                     @Query("page") int page,
                                                     @Query("pageSize") int pageSize,
                                                     @Query("params") HospitalQueryParams params,
                                                     @Query("status") int status);

    /**
     * Builds exactly the same request as getAreaHospitals; only the arguments its caller passes
     * set it apart.
     */
    @Headers("_method:getAreaRecommend")
    @HTTP(method = "rpc", path = "/Home2/Hospital")
    Observable<UniResult<Hospital>> getAreaHospitalsWithDisease(@Query("Area") String area,
                                                                @Query("type") int type,
                                                                @Query("page") int page,
                                                                @Query("pageSize") int pageSize,
                                                                @Query("params") HospitalQueryParams params,
                                                                @Query("status") int status);

    @Headers("_method:getAreaRecommend")
    @HTTP(method = "rpc", path = "/Home2/Hospital")
    Observable<UniResult<Hospital>> getAreaHospitalsByName(@Query("Area") String area,
                                                           @Query("type") int type,
                                                           @Query("page") int page,
                                                           @Query("pageSize") int pageSize,
                                                           @Query("hospitalName") Map<String, String> name,
                                                           @Query("status") int status);

    /**
     * The getRecommend methods send the same operation to the same path, and the integer type
     * tells the server which kind of studio to return. The element type declared here therefore
     * has to agree with the type value its caller sends.
     */
    @Headers("_method:getRecommend")
    @HTTP(method = "rpc", path = "/User2/DoctorStudio")
    Observable<UniResult<DoctorType>> getRecommendDoctorTypes(
            @Query("type") int type,
            @Query("status") int status,
            @Query("page") int page,
            @Query("pageSize") int pageSize,
            @Query("params") RecommendQueryParams params
    );


    @Headers("_method:getRecommend")
    @HTTP(method = "rpc", path = "/User2/DoctorStudio")
    Observable<UniResult<Doctor>> getRecommendDoctors(
            @Query("type") int type,
            @Query("status") int status,
            @Query("page") int page,
            @Query("pageSize") int pageSize,
            @Query("params") RecommendQueryParams params
    );

    @Headers("_method:getRecommend")
    @HTTP(method = "rpc", path = "/User2/DoctorStudio")
    Observable<UniResult<TreatCenter>> getRecommendTreatCenters(
            @Query("type") int type,
            @Query("status") int status,
            @Query("page") int page,
            @Query("pageSize") int pageSize,
            @Query("params") RecommendQueryParams params
    );


    /**
     * Sends the same request as getRecommendTreatCenters, declared again under a list-oriented
     * name.
     */
    @Headers("_method:getRecommend")
    @HTTP(method = "rpc", path = "/User2/DoctorStudio")
    Observable<UniResult<TreatCenter>> getRecommendTreatCenterList(
            @Query("type") int type,
            @Query("status") int status,
            @Query("page") int page,
            @Query("pageSize") int pageSize,
            @Query("params") RecommendQueryParams params
    );

    @Headers("_method:getRecommend")
    @HTTP(method = "rpc", path = "/User2/DoctorStudio")
    Observable<UniResult<Doctor>> getRecommendDoctorList(
            @Query("type") int type,
            @Query("status") int status,
            @Query("page") int page,
            @Query("pageSize") int pageSize,
            @Query("params") RecommendQueryParams params
    );

    /**
     * Filters studios by categoryId. Unlike getRecommend, it sends no status parameter, and type
     * again separates doctors from treatment centres.
     */
    @Headers("_method:geCateIdtByStudioList")
    @HTTP(method = "rpc", path = "/User2/DoctorStudio")
    Observable<UniResult<Doctor>> getDoctorStudiosByCategory(
            @Query("categoryId") String categoryId,
            @Query("type") int type,
            @Query("page") int page,
            @Query("pageSize") int pageSize,
            @Query("params") RecommendQueryParams params
    );

    @Headers("_method:geCateIdtByStudioList")
    @HTTP(method = "rpc", path = "/User2/DoctorStudio")
    Observable<UniResult<TreatCenter>> getTreatCentersByCategory(
            @Query("categoryId") String categoryId,
            @Query("type") int type,
            @Query("page") int page,
            @Query("pageSize") int pageSize,
            @Query("params") RecommendQueryParams params
    );

    /**
     * Takes no arguments and yields one object rather than a list, hence UniResultSingleData.
     */
    @Headers("_method:hospitalAndDiseaseTotal")
    @HTTP(method = "rpc", path = "/home2/hospital")
    Observable<UniResultSingleData<HospitalAndDiseaseNumber>> getHospitalAndDiseaseTotal();

    /**
     * type is a String here. categoryId is declared as Object, so a non-String value can be passed
     * and is converted to text by the Retrofit instance.
     */
    @Headers("_method:getHospitalDoctorStudioList")
    @HTTP(method = "rpc", path = "/User2/DoctorStudio")
    Observable<UniResult<Doctor>> getHospitalDoctorStudios(
            @Query("type") String type,
            @Query("hid") String hid,
            @Query("categoryId") Object categoryId,
            @Query("page") int page,
            @Query("pageSize") int pageSize,
            @Query("params") RecommendQueryParams params
    );

    /**
     * Uses the same operation and arguments as getHospitalDoctorStudios but reads the response as
     * treatment centres; which records come back depends on the type string.
     */
    @Headers("_method:getHospitalDoctorStudioList")
    @HTTP(method = "rpc", path = "/User2/DoctorStudio")
    Observable<UniResult<TreatCenter>> getHospitalTreatCenterStudios(
            @Query("type") String type,
            @Query("hid") String hid,
            @Query("categoryId") Object categoryId,
            @Query("page") int page,
            @Query("pageSize") int pageSize,
            @Query("params") RecommendQueryParams params
    );

}
