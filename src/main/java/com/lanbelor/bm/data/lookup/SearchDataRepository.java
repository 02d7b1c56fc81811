/*
 * Implements ReferenceRecordApi as a thin mapping layer over the search data source from
 * DataSourceProvider. Each method forwards its keyword and page unchanged, wraps one of two
 * converter fields in a new UniResultMapper, and maps the source Observable through a small Func1
 * adapter that calls map2. Only searchAll uses searchConverter to turn SearchData into ListPage;
 * the other six methods share objectConverter with Object types. The fields are read when a method
 * runs, so whichever converters are set then, injected or assigned by ContextSearchRepository, are
 * the ones used.
 */
package com.lanbelor.bm.data.lookup;

import com.bm.lib.common.android.common.mapper.Mapper;
import com.bm.lib.common.android.common.mapper.UniResultMapper;
import com.bm.lib.common.android.data.entity.Page;
import com.bm.lib.common.android.data.entity.UniResult;
import com.lanbelor.bm.data.datasource.DataSourceProvider;
import com.lanbelor.bm.data.entity.SearchData;
import com.lanbelor.bm.data.mapper.search.ObjectMapper;
import com.lanbelor.bm.data.mapper.search.SearchDataMapper;
import com.lanbelor.bm.domain.model.page.ListPage;
import com.lanbelor.bm.domain.reference.ReferenceRecordApi;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

import rx.Observable;

/**
* <b>功能：</b>ReferenceRecordApi默认实现<br>
**/
@EBean
public class SearchDataRepository implements ReferenceRecordApi {

    /**
     * Mapper from SearchData to ListPage, used only by searchAll.
     */
    @Bean(SearchDataMapper.class)
    protected Mapper<SearchData, ListPage> searchConverter;

    /**
     * Object-to-Object mapper shared by all six category searches.
     */
    @Bean(ObjectMapper.class)
    protected Mapper<Object, Object> objectConverter;

    @Override
    public Observable<UniResult<ListPage>> searchAll(String keyword, Page page) {
        Observable<UniResult<SearchData>> api = DataSourceProvider.getSearchDataSource()
                .search(keyword, page);
        // The field is read here, when the method runs, so a converter replaced afterwards is not
        // the one handed to this UniResultMapper.
        UniResultMapper<SearchData, ListPage> convert =
                new UniResultMapper<SearchData, ListPage>(searchConverter);
        // The mapping runs on whatever thread the search data source emits on; this repository
        // applies no scheduler.
        return api.map(SearchResultMapper.create(convert));
    }

    @Override
    public Observable<UniResult<Object>> searchDiseases(String keyword, Page page) {
        // The keyword and page are passed on without any checks.
        Observable<UniResult<Object>> api = DataSourceProvider.getSearchDataSource()
                .searchDiseases(keyword, page);
        UniResultMapper<Object, Object> convert =
                new UniResultMapper<Object, Object>(objectConverter);
        // Each category has its own adapter class, though every one of them calls map2 in the same
        // way.
        return api.map(KindOneMapper.create(convert));
    }

    @Override
    public Observable<UniResult<Object>> searchHospitals(String keyword, Page page) {
        Observable<UniResult<Object>> api = DataSourceProvider.getSearchDataSource()
                .searchHospitals(keyword, page);
        UniResultMapper<Object, Object> convert =
                new UniResultMapper<Object, Object>(objectConverter);
        return api.map(KindTwoMapper.create(convert));
    }

    @Override
    public Observable<UniResult<Object>> searchTreatCenters(String keyword, Page page) {
        Observable<UniResult<Object>> api = DataSourceProvider.getSearchDataSource()
                .searchTreatCenters(keyword, page);
        UniResultMapper<Object, Object> convert =
                new UniResultMapper<Object, Object>(objectConverter);
        return api.map(KindThreeMapper.create(convert));
    }

    @Override
    public Observable<UniResult<Object>> searchDoctors(String keyword, Page page) {
        Observable<UniResult<Object>> api = DataSourceProvider.getSearchDataSource()
                .searchDoctors(keyword, page);
        UniResultMapper<Object, Object> convert =
                new UniResultMapper<Object, Object>(objectConverter);
        return api.map(KindFourMapper.create(convert));
    }

    @Override
    public Observable<UniResult<Object>> listReferenceStatus(String keyword, Page page) {
        // Listing reference status runs searchMedicalRecords on the data source, not a method with
        // a matching name.
        Observable<UniResult<Object>> api = DataSourceProvider.getSearchDataSource()
                .searchMedicalRecords(keyword, page);
        UniResultMapper<Object, Object> convert =
                new UniResultMapper<Object, Object>(objectConverter);
        return api.map(KindFiveMapper.create(convert));
    }

    @Override
    public Observable<UniResult<Object>> searchMedicines(String keyword, Page page) {
        Observable<UniResult<Object>> api = DataSourceProvider.getSearchDataSource()
                .searchMedicines(keyword, page);
        UniResultMapper<Object, Object> convert =
                new UniResultMapper<Object, Object>(objectConverter);
        return api.map(KindSixMapper.create(convert));
    }
}
