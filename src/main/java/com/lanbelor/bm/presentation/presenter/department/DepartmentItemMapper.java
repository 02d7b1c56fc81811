/*
 * Wraps a UniResultMapper as an RxJava Func1 so loadDepartments can convert hospital search
 * results in an Observable map step. Call casts its input to UniResult, so any other input type
 * throws ClassCastException.
 */
package com.lanbelor.bm.presentation.presenter.department;

import com.bm.lib.common.android.common.mapper.UniResultMapper;
import com.bm.lib.common.android.data.entity.UniResult;

import rx.functions.Func1;

final class DepartmentItemMapper implements Func1 {
    private final UniResultMapper converter;

    private DepartmentItemMapper(UniResultMapper converter) {
        this.converter = converter;
    }

    static Func1 create(UniResultMapper converter) {
        return new DepartmentItemMapper(converter);
    }

    @Override
    public Object call(Object data) {
        return converter.map((UniResult) data);
    }
}
