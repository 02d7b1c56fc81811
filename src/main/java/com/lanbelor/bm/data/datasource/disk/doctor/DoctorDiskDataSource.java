/*
 * Serves two doctor lookups of DoctorBaseDataSource from DiskCache. Each lookup builds its cache
 * key from the matching IDoctorDataSource method plus its one argument and reads the entry. It
 * hands the entry back only if its age is within DOCTOR_EXPIRE_TIME; otherwise the Observable
 * emits null.
 */
package com.lanbelor.bm.data.datasource.disk.doctor;

import com.bm.lib.common.android.data.cache.CacheKey;
import com.bm.lib.common.android.data.cache.DiskCache;
import com.bm.lib.common.android.data.entity.UniResult;
import com.lanbelor.bm.data.datasource.base.doctor.DoctorBaseDataSource;
import com.lanbelor.bm.data.datasource.base.doctor.IDoctorDataSource;
import com.lanbelor.bm.data.entity.Doctor;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Method;

import rx.Observable;

public class DoctorDiskDataSource extends DoctorBaseDataSource {

    /**
     * 4 * 3600 * 1000L = 14,400,000, compared directly with CacheEntry.age.
     */
    private static final long DOCTOR_EXPIRE_TIME = 4 * 3600 * 1000L;

    @Override
    public Observable<UniResult<Doctor>> doctor(String doctorId) {
        // Mapping over just("") runs the read once a subscriber arrives, not when doctor() is
        // called.
        return Observable.just("").map(s -> {
            try {
                Method method = IDoctorDataSource.class.getMethod("doctor", String.class);
                DiskCache.CacheEntry cacheEntry = DiskCache.getInstance().read(CacheKey.generateKey(method, doctorId), new TypeToken<UniResult<Doctor>>() {
                });

                // An entry aged exactly 14,400,000 still counts as fresh; a missing or older entry
                // falls through to null.
                if (cacheEntry != null && cacheEntry.age <= DOCTOR_EXPIRE_TIME) {
                    return (UniResult<Doctor>) cacheEntry.value;
                }
            } catch (Exception e) {
                // Any failure, including getMethod not finding the method, is logged and ends in
                // the same null as a cache miss.
                e.printStackTrace();
            }
            return null;
        });
    }

    @Override
    public Observable<UniResult<Doctor>> findDoctorByAgentId(String agentId) {
        return Observable.just("").map(s -> {
            try {
                Method method = IDoctorDataSource.class.getMethod("findDoctorByAgentId", String.class);
                DiskCache.CacheEntry cacheEntry = DiskCache.getInstance().read(CacheKey.generateKey(method, agentId), new TypeToken<UniResult<Doctor>>() {
                });

                if (cacheEntry != null && cacheEntry.age <= DOCTOR_EXPIRE_TIME) {
                    return (UniResult<Doctor>) cacheEntry.value;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        });
    }
}
