/*
 * Answers areas() from local data by wrapping whatever AreaService returns in a UniResult with
 * code 1.
 */
package com.lanbelor.bm.data.datasource.disk.patient;

import com.bm.lib.common.android.common.AspectInject;
import com.bm.lib.common.android.data.entity.UniResult;
import com.lanbelor.bm.data.datasource.base.patient.BasePatientDataSource;
import com.lanbelor.bm.data.entity.Area;

import java.util.List;

import rx.Observable;

public class PatientDiskDataSource extends BasePatientDataSource{

    // The returned instance is supplied by PatientDiskDataSourceAspect
    @AspectInject
    private AreaService service() {
        // Without the injection, this null would make areas() throw a NullPointerException.
        return null;
    }

    @Override
    public Observable<UniResult<Area>> areas() {
        // The list is loaded at call time, before any subscription, and a null list still yields
        // code 1.
        List<Area> areas = service().areas();
        UniResult<Area> result = new UniResult<>();
        result.code = 1;
        result.message="操作成功";
        result.data=areas;
        return Observable.just(result);
    }
}
