package com.lanbelor.bm.data.datasource.base.patient;

import com.bm.lib.common.android.common.DontProguard;
import com.bm.lib.common.android.data.entity.Page;
import com.bm.lib.common.android.data.entity.UniResult;
import com.bm.lib.common.android.data.entity.UniResultSingleData;
import com.lanbelor.bm.data.entity.Area;
import com.lanbelor.bm.data.entity.Patient;

import java.util.Date;

import rx.Observable;

/**
 * Patient and area data access, returned as rx Observables. setUserAddressCache wraps its result
 * in UniResultSingleData and the other calls use UniResult.
 */
public interface IPatientDataSource extends DontProguard{
    /**
     * 获取我的就诊人列表
     * @param userId
     * @return
     */
    Observable<UniResult<Patient>> fetchMyPatient(String userId);

    /**
     * Paged form of fetchMyPatient. The one-argument overload takes no Page.
     */
    Observable<UniResult<Patient>> fetchMyPatient(String userId,Page page);

    /**
     * 保存或更新就诊人
     * @param userId
     * @param name
     * @param phone
     * @param sex
     * @param address
     * @param relation
     * @param birthday
     * @param avatar
     * @param height
     * @return
     */
    Observable<UniResult<Patient>> saveMyPatient(String userId, String name, String phone, String sex, String address, String relation, Date birthday, String avatar, String height);

    Observable<UniResult<Area>> areas();

    /**
     * Latitude comes first, then longitude, then userId. Implementations receive them in this
     * order whatever their own parameter names are.
     */
    Observable<UniResultSingleData<Object>> setUserAddressCache(double latitude, double longitude, String userId);
}
