package com.lanbelor.bm.domain.doctor;

import com.bm.lib.common.android.data.entity.Page;
import com.bm.lib.common.android.data.entity.UniResult;
import com.lanbelor.bm.domain.model.DoctorDto;

import rx.Observable;

public interface DoctorApi {

    /**
     * Lists the doctors of one treat center, paged by the Page argument.
     */
    Observable<UniResult<DoctorDto>> listDoctors(String treatCenterId, Page page);

}
