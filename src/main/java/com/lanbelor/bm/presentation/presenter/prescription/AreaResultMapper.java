/*
 * Adapts a UniResultMapper into an Rx Func1 whose call casts its input to a UniResult and returns
 * mapper.map of it, letting loadAreas convert a whole result inside one map step.
 */
package com.lanbelor.bm.presentation.presenter.prescription;

import com.bm.lib.common.android.common.mapper.UniResultMapper;
import com.bm.lib.common.android.data.entity.UniResult;

import rx.functions.Func1;

final class AreaResultMapper implements Func1 {
    private final UniResultMapper mapper;

    private AreaResultMapper(UniResultMapper mapper) {
        this.mapper = mapper;
    }

    static Func1 create(UniResultMapper mapper) {
        return new AreaResultMapper(mapper);
    }

    @Override
    public Object call(Object input) {
        return this.mapper.map((UniResult) input);
    }
}
