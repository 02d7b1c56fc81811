/*
 * Gives SearchDataSource a stateless implementation whose calls can be made in any order, each
 * returning a new Observable.
 */
package com.lanbelor.bm.data.datasource.base.search;

import com.bm.lib.common.android.data.entity.Page;
import com.bm.lib.common.android.data.entity.UniResult;
import com.lanbelor.bm.data.entity.SearchData;

import rx.Observable;

/**
 * All seven searches emit one null item and complete without reading keyword or page.
 */
public class DefaultSearchDataSource implements SearchDataSource {

    /**
     * Only search declares SearchData as its item type; the other six use Object, yet all deliver
     * null here.
     */
    @Override
    public Observable<UniResult<SearchData>> search(String keyword, Page page) {
        return Observable.just(null);
    }

    @Override
    public Observable<UniResult<Object>> searchDiseases(String keyword, Page page) {
        return Observable.just(null);
    }

    /**
     * Subscribers receive onNext(null) and then onCompleted, never onError, even for an empty or
     * null keyword.
     */
    @Override
    public Observable<UniResult<Object>> searchHospitals(String keyword, Page page) {
        return Observable.just(null);
    }

    @Override
    public Observable<UniResult<Object>> searchTreatCenters(String keyword, Page page) {
        return Observable.just(null);
    }

    @Override
    public Observable<UniResult<Object>> searchDoctors(String keyword, Page page) {
        return Observable.just(null);
    }

    @Override
    public Observable<UniResult<Object>> searchMedicalRecords(String keyword, Page page) {
        return Observable.just(null);
    }

    /**
     * Results carry no paging data, so a caller that advances its Page from the result must handle
     * the null item first.
     */
    @Override
    public Observable<UniResult<Object>> searchMedicines(String keyword, Page page) {
        return Observable.just(null);
    }
}
