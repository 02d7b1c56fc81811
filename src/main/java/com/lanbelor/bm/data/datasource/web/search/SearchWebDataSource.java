/*
 * Serves search requests over SearchApi and reshapes the replies. The mixed search turns the first
 * grouped result into five SearchData entries, one per category, each holding that category's
 * flattened models; the single-category searches flatten every SearchData's model list into one
 * list of objects. The server's code and message pass through unchanged on both paths, and each
 * call builds a fresh SearchApi proxy from the base Retrofit.
 */
package com.lanbelor.bm.data.datasource.web.search;

import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.data.entity.Page;
import com.bm.lib.common.android.data.entity.UniResult;
import com.bm.lib.common.android.data.net.RetrofitManager;
import com.lanbelor.bm.data.datasource.base.search.DefaultSearchDataSource;
import com.lanbelor.bm.data.entity.SearchData;
import com.lanbelor.bm.data.entity.result.SearchAllResult;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class SearchWebDataSource extends DefaultSearchDataSource {

    /**
     * page is dereferenced directly, so it must be non-null; its page and pageSize fields are sent
     * as they are.
     */
    @Override
    public Observable<UniResult<SearchData>> search(String keyword, Page page) {
        return RetrofitManager.getBaseRetrofit().create(SearchApi.class)
                .mixedSearch(keyword, page.page, page.pageSize)
                .map(result -> {
                    List<SearchData> output = new ArrayList<>();
                    // A null or empty data list leaves output empty, and the result still carries
                    // the server's code and message.
                    fillSearchResults(output, result.data);

                    return new UniResult<>(result.code, result.message, output);
                });
    }

    private void fillSearchResults(List<SearchData> output, List<SearchAllResult> datalist) {
        if (CommonUtils.isEmptyCollection(datalist)) {
            return;
        }

        // Only the first grouped result is used; any later elements are ignored, and a null first
        // element leaves output empty.
        SearchAllResult resultByCategory = datalist.get(0);
        if (resultByCategory != null) {
            // Entries are added with first arguments 1, 2, 3, 5, 4 in that order, so list position
            // does not follow that number; a category with a null list gets null model data rather
            // than an empty list.
            output.add(new SearchData(1, 0, flattenModelData(resultByCategory.hospital)));
            output.add(new SearchData(2, 0, flattenModelData(resultByCategory.doctorStudio)));
            output.add(new SearchData(3, 0, flattenModelData(resultByCategory.doctor)));
            output.add(new SearchData(5, 0, flattenModelData(resultByCategory.medicines)));
            output.add(new SearchData(4, 0, flattenModelData(resultByCategory.disease)));
        }
    }

    @Override
    public Observable<UniResult<Object>> searchDiseases(String keyword, Page page) {
        return RetrofitManager.getBaseRetrofit().create(SearchApi.class)
                .searchDiseases(keyword, page.page, page.pageSize)
                .map(list -> {
                    return toObjectResult(list);
                });
    }

    private UniResult<Object> toObjectResult(UniResult<SearchData> list) {
        // A null reply maps to a null result; otherwise code and message are kept and data is
        // flattened.
        return list == null ? null : new UniResult<>(list.code, list.message, flattenModelData(list.data));
    }

    private List<Object> flattenModelData(List<SearchData> data) {
        // Null stays null, so an absent list is kept apart from an empty one.
        return data == null ? null : flatMapToModelList(data);
    }

    /**
     * Concatenates each item's modelData in order, skipping empty ones; e.g. items holding [x, y],
     * [] and null give [x, y].
     */
    private List<Object> flatMapToModelList(List<SearchData> data) {
        List<Object> modelList = new ArrayList<>();

        for (SearchData searchData : data) {
            List<Object> modelData = searchData.modelData;
            if (CommonUtils.isNotEmptyCollection(modelData)) {
                modelList.addAll(modelData);
            }
        }

        return modelList;
    }

    @Override
    public Observable<UniResult<Object>> searchHospitals(String keyword, Page page) {
        return RetrofitManager.getBaseRetrofit().create(SearchApi.class)
                .searchHospitals(keyword, page.page, page.pageSize)
                .map(list -> {
                    return toObjectResult(list);
                });
    }

    @Override
    public Observable<UniResult<Object>> searchTreatCenters(String keyword, Page page) {
        return RetrofitManager.getBaseRetrofit().create(SearchApi.class)
                .searchTreatmentCenters(keyword, page.page, page.pageSize)
                .map(list -> {
                    return toObjectResult(list);
                });
    }

    @Override
    public Observable<UniResult<Object>> searchDoctors(String keyword, Page page) {
        return RetrofitManager.getBaseRetrofit().create(SearchApi.class)
                .searchDoctors(keyword, page.page, page.pageSize)
                .map(list -> {
                    return toObjectResult(list);
                });
    }

    /**
     * Uses SearchApi.searchPending and the same flattening as the other single-category searches.
     */
    @Override
    public Observable<UniResult<Object>> searchMedicalRecords(String keyword, Page page) {
        return RetrofitManager.getBaseRetrofit().create(SearchApi.class)
                .searchPending(keyword, page.page, page.pageSize)
                .map(list -> {
                    return toObjectResult(list);
                });
    }

    @Override
    public Observable<UniResult<Object>> searchMedicines(String keyword, Page page) {
        return RetrofitManager.getBaseRetrofit().create(SearchApi.class)
                .searchMedicines(keyword, page.page, page.pageSize)
                .map(list -> {
                    return toObjectResult(list);
                });
    }

}
