/*
 * Serves doctor data from the network by turning each data-source call into exactly one DoctorApi
 * request on a newly created Retrofit proxy, with no state kept between calls. Most identifiers
 * pass through StringUtils.toDisplayString first. The three-argument doctor, experience and
 * doctorServiceStatus send theirs unchanged. Only experience reshapes the reply: map, total and
 * mapData turn the server's list of strings and the "totalNum" in extra into TreatmentExperience
 * objects.
 */
package com.lanbelor.bm.data.datasource.web.doctor;

import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.common.functional.StringUtils;
import com.bm.lib.common.android.data.annotation.ObservableDiskCache;
import com.bm.lib.common.android.data.entity.Page;
import com.bm.lib.common.android.data.entity.UniResult;
import com.bm.lib.common.android.data.net.RetrofitManager;
import com.lanbelor.bm.data.datasource.base.doctor.DoctorBaseDataSource;
import com.lanbelor.bm.data.datasource.base.doctor.IDoctorDataSource;
import com.lanbelor.bm.data.entity.Doctor;
import com.lanbelor.bm.data.entity.TreatmentExperience;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class DoctorWebDataSource extends DoctorBaseDataSource {

    /**
     * Only this method and findDoctorByAgentId carry the disk-cache annotation, each keyed to the
     * IDoctorDataSource method of the given name.
     */
    @Override
    @ObservableDiskCache(target = IDoctorDataSource.class, method = "doctor")
    public Observable<UniResult<Doctor>> doctor(String did) {
        return
            RetrofitManager.getBaseRetrofit().create(DoctorApi.class)
                .getDoctor(StringUtils.toDisplayString(did));
    }

    @Override
    public Observable<UniResult<Object>> isAttended(String userId, String doctorId) {
        return
            RetrofitManager.getBaseRetrofit().create(DoctorApi.class)
                .isAttended(StringUtils.toDisplayString(userId), StringUtils.toDisplayString(doctorId));
    }

    @Override
    public Observable<UniResult<Object>> attendDoctor(String userId, String doctorId) {
        return
            RetrofitManager.getBaseRetrofit().create(DoctorApi.class)
                .attendDoctor(StringUtils.toDisplayString(userId), StringUtils.toDisplayString(doctorId));
    }

    @Override
    public Observable<UniResult<Doctor>> attendedDoctors(String userId, Page page) {
        // The page and pageSize fields are read directly, so a null Page throws before any request
        // is built.
        return
            RetrofitManager.getBaseRetrofit().create(DoctorApi.class)
                .listAttendedDoctors(StringUtils.toDisplayString(userId), page.page, page.pageSize);
    }

    @Override
    public Observable<UniResult<Doctor>> primaryDoctor(String userId) {
        return
            RetrofitManager.getBaseRetrofit().create(DoctorApi.class)
                .getPrimaryDoctor(StringUtils.toDisplayString(userId));
    }

    @Override
    public Observable<UniResult<Object>> cancelAttention(String userId, String doctorId) {
        return
            RetrofitManager.getBaseRetrofit().create(DoctorApi.class)
                .cancelAttention(StringUtils.toDisplayString(userId), StringUtils.toDisplayString(doctorId));
    }

    @Override
    @ObservableDiskCache(target = IDoctorDataSource.class, method = "findDoctorByAgentId")
    public Observable<UniResult<Doctor>> findDoctorByAgentId(String agentId) {
        return
            RetrofitManager.getBaseRetrofit().create(DoctorApi.class)
                .findDoctorByAgentId(StringUtils.toDisplayString(agentId));
    }

    @Override
    public Observable<UniResult<Doctor>> searchAttendingDoctor(String filterKeyword, Page page) {
        return
            RetrofitManager.getBaseRetrofit().create(DoctorApi.class)
                .listFreeConsultationDoctors(page.page, page.pageSize);
    }

    @Override
    public Observable<UniResult<Doctor>> doctor(String filterKeyword, String area, Page page) {
        return
            RetrofitManager.getBaseRetrofit().create(DoctorApi.class)
                .searchDoctors(filterKeyword, area, page.page, page.pageSize);
    }

    @Override
    public Observable<UniResult<TreatmentExperience>> experience(String doctorId) {
        return
            RetrofitManager.getBaseRetrofit().create(DoctorApi.class)
                .getDidByConsultingExperience(doctorId)
                .map(this::map);
    }

    /**
     * Returns null for a null reply. Otherwise it copies code and message into a new result and
     * builds its data from the reply's string list and the total read from extra.
     */
    private UniResult<TreatmentExperience> map(UniResult<String> result) {
        UniResult<TreatmentExperience> res = null;
        if (result != null) {
            res = new UniResult<>(result.code, result.message);
            // Reading result.data goes through callLoggedOr with null as the fallback, and mapData
            // turns a missing list into null data.
            res.data = mapData(CommonUtils.callLoggedOr(() -> result.data, null), total(result.extra));
        }

        return res;
    }

    private int total(Object extra) {
        // Reading totalNum through toString and Double.valueOf accepts both integral and decimal
        // text, and intValue truncates. For example, 12.0 becomes "12.0", then 12. "7" becomes 7,
        // and 12.9 becomes 12. An extra that is not a Map gives 0. A missing key makes toString
        // throw inside the lambda, and 0 is the fallback handed to callLoggedOr.
        return CommonUtils.callLoggedOr(() -> {
            return
                (extra instanceof Map)
                    ? (Double
                        .valueOf((((Map)extra)
                            .get("totalNum").toString())))
                        .intValue() : 0;
        }, 0);
    }

    /**
     * Returns null, not an empty list, when isEmptyCollection reports the input empty. Otherwise
     * it yields one TreatmentExperience per string, in the same order.
     */
    private List<TreatmentExperience> mapData(List<String> treatmentExperiences, int totalNum) {
        List<TreatmentExperience> list = null;
        if (!CommonUtils.isEmptyCollection(treatmentExperiences)) {
            list = new ArrayList<>();
            int size = treatmentExperiences.size();
            // Only index 0 carries the total. With three strings and a totalNum of 25, the entries
            // hold 25, 0 and 0, so readers of the total must look at the first entry.
            for (int index = 0; index < size; index++) {
                // WebAPI 透传了数据总量，这里思考一下如何最佳的处理数据总量。
                list.add(new TreatmentExperience(treatmentExperiences.get(index), ((index == 0) ? totalNum : 0)));
            }
        }
        return list;
    }

    @Override
    public Observable<UniResult<Map<String, Integer>>> doctorServiceStatus(String did) {
        return RetrofitManager.getBaseRetrofit().create(DoctorApi.class).getDoctorServiceStatus(did);
    }
}
