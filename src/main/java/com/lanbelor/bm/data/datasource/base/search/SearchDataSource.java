package com.lanbelor.bm.data.datasource.base.search;

import com.bm.lib.common.android.data.entity.Page;
import com.bm.lib.common.android.data.entity.UniResult;
import com.lanbelor.bm.data.entity.SearchData;

import rx.Observable;

/**
 * Only search() has a typed SearchData result. The category searches return UniResult<Object>, so
 * their payload type is not fixed by these signatures.
 */
public interface SearchDataSource {

    /**
     * 搜索接口
     * @param keyword  关键字
     * @param page  分页信息
     */
    Observable<UniResult<SearchData>> search(String keyword, Page page);

    /**
     * 搜索疾病接口
     * @param keyword
     * @param page  分页信息
     */
    Observable<UniResult<Object>> searchDiseases(String keyword, Page page);

    /**
     * 搜索医院接口
     * @param keyword
     */
    Observable<UniResult<Object>> searchHospitals(String keyword, Page page);

    /**
     * 搜索机构接口
     * @param keyword
     * @param page  分页信息
     */
    Observable<UniResult<Object>> searchTreatCenters(String keyword, Page page);

    /**
     * 搜索医生接口
     * @param keyword
     * @param page  分页信息
     */
    Observable<UniResult<Object>> searchDoctors(String keyword, Page page);

    /**
     * 搜索病历接口
     * @param keyword 关键字
     * @param page  分页信息
     */
    Observable<UniResult<Object>> searchMedicalRecords(String keyword, Page page);

    /**
     * 搜索药品接口
     * @param keyword 关键字
     * @param page  分页信息
     */
    Observable<UniResult<Object>> searchMedicines(String keyword, Page page);
}
