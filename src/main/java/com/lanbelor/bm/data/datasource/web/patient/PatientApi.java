/*
 * Declares the Retrofit endpoints for the patient centre: caching a user's location, listing a
 * doctor's patients whole or by page, adding a patient, and reading provinces and the areas under
 * a given id. Every call uses the custom HTTP method "rpc". The path names a server module, and
 * the static "_method" header names the operation inside it, so the three patient calls share one
 * path and differ only by header and query. Each returns an rx Observable whose declared result
 * type decides how the response body is parsed.
 */
package com.lanbelor.bm.data.datasource.web.patient;

import com.bm.lib.common.android.data.entity.UniResult;
import com.bm.lib.common.android.data.entity.UniResultSingleData;
import com.lanbelor.bm.data.entity.City;
import com.lanbelor.bm.data.entity.Patient;

import java.util.Date;

import retrofit2.http.HTTP;
import retrofit2.http.Headers;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 网络层病人个人中心接口定义
 */

interface PatientApi {

    @Headers("_method:setUserAddressCache")
    @HTTP(method = "rpc", path = "/User2/User")
    Observable<UniResultSingleData<Object>> setUserAddressCache(@Query("latitude") double latitude,
                                                                @Query("longitude") double longitude,
                                                                @Query("uid") String uid);

    @Headers("_method:lists")
    @HTTP(method = "rpc", path = "/user2/patient")
    Observable<UniResult<Patient>> listPatients(
            @Query("doctorId") String doctorId
    );

    /**
     * Sends the same "lists" operation as listPatients; adding page and pageSize is all that makes
     * the request paged.
     */
    @Headers("_method:lists")
    @HTTP(method = "rpc", path = "/user2/patient")
    Observable<UniResult<Patient>> listPatientsPage(
            @Query("doctorId") String doctorId,
            @Query("page") int page,
            @Query("pageSize") int pageSize
    );

    /**
     * Every field travels as a query parameter, and Retrofit leaves out any whose value is null.
     * The Date is turned into text by the Retrofit instance's string converter.
     */
    @Headers("_method:add")
    @HTTP(method = "rpc", path = "/user2/patient")
    Observable<UniResult<Patient>> addPatient(
            @Query("doctorId") String doctorId,
            @Query("name") String name,
            @Query("phone") String phone,
            @Query("gender") String sex,
            @Query("address") String address,
            @Query("relationship") String relation,
            @Query("birthday") Date birthday,
            @Query("avatar") String avatar,
            @Query("height") String height
    );

    @Headers("_method:getProvinces")
    @HTTP(method = "rpc", path = "/common/Area")
    Observable<UniResult<City>> getProvinces();

    @Headers("_method:getCitys")
    @HTTP(method = "rpc", path = "/common/Area")
    Observable<UniResult<City>> getCitys(@Query("id") String id);
}
