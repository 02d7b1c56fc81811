package com.lanbelor.bm.data.datasource.web.hospital;

import com.bm.lib.common.android.data.entity.UniResult;
import com.lanbelor.bm.data.entity.Department;
import com.lanbelor.bm.data.entity.Hospital;

import retrofit2.http.HTTP;
import retrofit2.http.Headers;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 查询医院相关信息
 */
public interface HospitalApi {

    /**
     * 获取医院信息
     *
     * @param id 医院ID
     * @return Hospital
     */
    @Headers("_method:getByHospitalId")
    @HTTP(path = "/Home2/Hospital", method = "rpc")
    Observable<UniResult<Hospital>> queryHospitalById(@Query("id") String id);


    /**
     * 获取医院科室
     *
     * @param hid  医院ID
     * @param type 科室类型
     * @return Department
     */
    @Headers("_method:getHospitalIdByDepartmentList")
    @HTTP(path = "/Home2/Department", method = "rpc")
    Observable<UniResult<Department>> queryDepartments(@Query("hid") String hid, @Query("type") int type);
}
