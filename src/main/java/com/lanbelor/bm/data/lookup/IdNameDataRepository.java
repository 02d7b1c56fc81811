/*
 * Answers the two ReferenceApi tree lookups by forwarding each call to the search-params data
 * source from DataSourceProvider and returning its Observable as is, with no mapping or scheduling
 * added.
 */
package com.lanbelor.bm.data.lookup;

import com.bm.lib.common.android.data.entity.UniResult;
import com.lanbelor.bm.data.datasource.DataSourceProvider;
import com.lanbelor.bm.data.entity.IdNameEntity;
import com.lanbelor.bm.domain.reference.ReferenceApi;

import org.androidannotations.annotations.EBean;

import rx.Observable;

/**
* <b>功能：</b>ReferenceApi的默认实现<br>
**/
@EBean
public class IdNameDataRepository implements ReferenceApi{

    @Override
    public Observable<UniResult<IdNameEntity>> getAreaHospitalTree() {
        // The data source is fetched from DataSourceProvider on every call rather than kept in a
        // field.
        return DataSourceProvider.getSearchParamsDataSource().getAreaHospitalTree();
    }

    @Override
    public Observable<UniResult<IdNameEntity>> getDepartmentDiseaseTree() {
        return DataSourceProvider.getSearchParamsDataSource().getDepartmentDiseaseTree();
    }
}
