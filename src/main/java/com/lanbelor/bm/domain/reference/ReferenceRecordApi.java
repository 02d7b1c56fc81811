package com.lanbelor.bm.domain.reference;

import com.bm.lib.common.android.data.entity.Page;
import com.bm.lib.common.android.data.entity.UniResult;
import com.lanbelor.bm.domain.model.page.ListPage;

import rx.Observable;

/**
 * Every call takes a String then a Page; only searchAll returns a typed ListPage, the rest
 * Object.
 */
public interface ReferenceRecordApi {

    Observable<UniResult<Object>> searchDiseases(String keyword, Page page);

    Observable<UniResult<ListPage>> searchAll(String keyword, Page page);

    /**
     * Medicine, doctor and treat center searches share one signature.
     */
    Observable<UniResult<Object>> searchMedicines(String keyword, Page page);

    Observable<UniResult<Object>> searchDoctors(String keyword, Page page);

    Observable<UniResult<Object>> listReferenceStatus(String keyword, Page page);

    Observable<UniResult<Object>> searchTreatCenters(String keyword, Page page);

    Observable<UniResult<Object>> searchHospitals(String keyword, Page page);
}
