/*
 * Retrofit interface for the search service at /home2/search, where the _method header picks the
 * remote search routine and every call pages with page and pageSize. mixedSearch returns results
 * grouped by category in SearchAllResult, while each single-category call returns SearchData items
 * whose model data the data source flattens into one list.
 */
package com.lanbelor.bm.data.datasource.web.search;

import com.bm.lib.common.android.data.entity.UniResult;
import com.lanbelor.bm.data.entity.SearchData;
import com.lanbelor.bm.data.entity.result.SearchAllResult;

import retrofit2.http.HTTP;
import retrofit2.http.Headers;
import retrofit2.http.Query;

import rx.Observable;

interface SearchApi {
    /**
     * Only the first SearchAllResult in the reply list is read by SearchWebDataSource.search.
     */
    @Headers("_method:tcMixedSearch")
    @HTTP(method = "rpc", path = "/home2/search")
    Observable<UniResult<SearchAllResult>> mixedSearch(@Query("keyWord") String keyword,
                                                       @Query("page") int page,
                                                       @Query("pageSize") int pageSize);


    /**
     * The single-category calls below share this shape: keyword, page and pageSize in, a list of
     * SearchData out.
     */
    @Headers("_method:tcDiseases")
    @HTTP(method = "rpc", path = "/home2/search")
    Observable<UniResult<SearchData>> searchDiseases(@Query("keyWord") String keyWord,
                                                     @Query("page") int page,
                                                     @Query("pageSize") int pageSize);

    @Headers("_method:tcHospitals")
    @HTTP(method = "rpc", path = "/home2/search")
    Observable<UniResult<SearchData>> searchHospitals(@Query("keyWord") String keyWord, @Query("page") int page, @Query("pageSize") int pageSize);

    @Headers("_method:treatmentCenters")
    @HTTP(method = "rpc", path = "/home2/search")
    Observable<UniResult<SearchData>> searchTreatmentCenters(@Query("keyWord") String keyWord, @Query("page") int page, @Query("pageSize") int pageSize);

    @Headers("_method:tcDoctors")
    @HTTP(method = "rpc", path = "/home2/search")
    Observable<UniResult<SearchData>> searchDoctors(@Query("keyWord") String keyWord, @Query("page") int page, @Query("pageSize") int pageSize);

    /**
     * Backs SearchWebDataSource.searchMedicalRecords.
     */
    @Headers("_method:接口尚未确定")
    @HTTP(method = "rpc", path = "/home2/search")
    Observable<UniResult<SearchData>> searchPending(@Query("keyWord") String keyWord,
                                                    @Query("page") int page,
                                                    @Query("pageSize") int pageSize);

    /**
     * 搜索药品
     */
    @Headers("_method:tcMedicines")
    @HTTP(method = "rpc", path = "/home2/search")
    Observable<UniResult<SearchData>> searchMedicines(@Query("keyWord") String keyword, @Query("page") int page, @Query("pageSize") int pageSize);
}
