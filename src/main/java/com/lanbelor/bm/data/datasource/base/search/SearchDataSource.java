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
     * @param memberId  会员id
     * @param page  分页信息
     */
    Observable<UniResult<SearchData>> search(String memberId, Page page);

    /**
     * 搜索医生接口
     * @param userId
     * @param page  分页信息
     */
    Observable<UniResult<Object>> searchDoctors(String userId, Page page);

    /**
     * 搜索药品接口
     * @param userId
     */
    Observable<UniResult<Object>> searchDrugs(String userId, Page page);

    /**
     * 搜索机构接口
     * @param userId
     * @param page  分页信息
     */
    Observable<UniResult<Object>> searchTreatCenters(String userId, Page page);

    /**
     * 搜索处方接口
     * @param userId
     * @param page  分页信息
     */
    Observable<UniResult<Object>> searchPrescriptions(String userId, Page page);

    /**
     * 搜索病历接口
     * @param userId 会员id
     * @param page  分页信息
     */
    Observable<UniResult<Object>> searchMedicalRecords(String userId, Page page);

    /**
     * 搜索健康资讯接口
     * @param userId 会员id
     * @param page  分页信息
     */
    Observable<UniResult<Object>> searchArticles(String userId, Page page);
}
