/*
 * Declares the Retrofit contract for doctor-related remote calls over a custom "rpc" HTTP method.
 * Each call names a service by its path and an operation by its "_method" header, and sends its
 * arguments as URL query parameters. Every call returns an Rx Observable of UniResult, so no
 * request goes out until the caller subscribes. DoctorWebDataSource calls this interface and
 * builds a new proxy of it for each request.
 */
package com.lanbelor.bm.data.datasource.web.doctor;

import com.bm.lib.common.android.data.entity.UniResult;
import com.lanbelor.bm.data.entity.Doctor;

import java.util.Map;

import retrofit2.http.HTTP;
import retrofit2.http.Headers;
import retrofit2.http.Query;

import rx.Observable;

public interface DoctorApi {
    /**
     * The "_method" header value picks the operation. Several calls share the "/User2/Doctor" path
     * and differ only in this header.
     */
    @Headers(value = { "_method:get" })
    @HTTP(method = "rpc", path = "/User2/Doctor")
    Observable<UniResult<Doctor>> getDoctor(@Query("did") String did);

    /**
     * The six calls from here through findDoctorByAgentId all target "/app/account". Changing one
     * header value sends that call to a different server operation on the same path.
     */
    @Headers(value = { "_method:isAttended" })
    @HTTP(method = "rpc", path = "/app/account")
    Observable<UniResult<Object>> isAttended(@Query("doctorId") String doctorId, @Query("did") String did);

    @Headers(value = { "_method:attendDoctor" })
    @HTTP(method = "rpc", path = "/app/account")
    Observable<UniResult<Object>> attendDoctor(@Query("doctorId") String doctorId, @Query("did") String did);

    @Headers(value = { "_method:attendedDoctors" })
    @HTTP(method = "rpc", path = "/app/account")
    Observable<UniResult<Doctor>> listAttendedDoctors(@Query("doctorId") String doctorId, @Query("page") int page, @Query("pageSize") int pageSize);

    @Headers(value = { "_method:primaryDoctor" })
    @HTTP(method = "rpc", path = "/app/account")
    Observable<UniResult<Doctor>> getPrimaryDoctor(@Query("doctorId") String doctorId);

    @Headers(value = { "_method:cancelAttention" })
    @HTTP(method = "rpc", path = "/app/account")
    Observable<UniResult<Object>> cancelAttention(@Query("doctorId") String doctorId, @Query("did") String did);

    @Headers(value = { "_method:findDoctorByAgentId" })
    @HTTP(method = "rpc", path = "/app/account")
    Observable<UniResult<Doctor>> findDoctorByAgentId(@Query("agentId") String agentId);

    @Headers(value = { "_method:getFreeConsultationDoctorList" })
    @HTTP(method = "rpc", path = "/User2/Doctor")
    Observable<UniResult<Doctor>> listFreeConsultationDoctors(@Query("page") int page, @Query("pageSize") int pageSize);

    @Headers(value = { "" })
    @HTTP(method = "rpc", path = "")
    Observable<UniResult<Doctor>> searchDoctors(@Query("Area") String filterKeyword, @Query("department") String area, @Query("page") int page, @Query("pageSize") int pageSize);

    @Headers(value = { "_method:getDidByConsultingExperience" })
    @HTTP(method = "rpc", path = "/User2/Doctor")
    Observable<UniResult<String>> getDidByConsultingExperience(@Query("doctorId") String doctorId);

    /**
     * The reply maps String keys to Integer values rather than carrying a Doctor. The server
     * supplies the keys.
     */
    @Headers(value = { "_method:getByDidDoctorOpenService" })
    @HTTP(method = "rpc", path = "/User2/Doctor")
    Observable<UniResult<Map<String, Integer>>> getDoctorServiceStatus(@Query("doctorId") String doctorId);
}
