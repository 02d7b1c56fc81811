/*
 * Adapts a UniResultMapper from IdNameEntity to IdName into an RxJava Func1 so
 * DoctorListPresenter.searchDoctors converts the whole tree result in one map step; create is the
 * only way to build one.
 */
package com.lanbelor.bm.presentation.presenter.doctor2;

import com.bm.lib.common.android.common.mapper.UniResultMapper;
import com.bm.lib.common.android.data.entity.UniResult;
import com.lanbelor.bm.data.entity.IdNameEntity;
import com.lanbelor.bm.presentation.model.impl.IdName;

import java.util.List;

import rx.functions.Func1;

final class SearchResultMapper implements Func1<UniResult<IdNameEntity>, UniResult<IdName>> {
    private final UniResultMapper<IdNameEntity, IdName> converter;

    private SearchResultMapper(UniResultMapper<IdNameEntity, IdName> converter) {
        this.converter = converter;
    }

    static Func1<UniResult<IdNameEntity>, UniResult<IdName>> create(final UniResultMapper<IdNameEntity, IdName> converter) {
        return new SearchResultMapper(converter);
    }

    @Override
    public UniResult<IdName> call(UniResult<IdNameEntity> rst) {
        // searchDoctors drops null results and codes other than 1 before this runs.
        return converter.map(rst);
    }
}
