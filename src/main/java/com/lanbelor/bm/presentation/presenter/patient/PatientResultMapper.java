/*
 * Wraps a UniResultMapper as a raw RxJava Func1, which AddPatientPresenter.save casts to a typed
 * Func1 to turn OrderDetail results into IPatientModel results.
 */
package com.lanbelor.bm.presentation.presenter.patient;

import com.bm.lib.common.android.common.mapper.UniResultMapper;
import com.bm.lib.common.android.data.entity.UniResult;

import rx.functions.Func1;

final class PatientResultMapper implements Func1{

    private final UniResultMapper mapper;

    private PatientResultMapper(UniResultMapper mapper){
        this.mapper = mapper ;
    }

    static Func1 create(final UniResultMapper mapper){
        return new PatientResultMapper(mapper) ;
    }

    @Override
    public Object call(Object o) {
        // Non-UniResult input throws ClassCastException.
        return mapper.map((UniResult)o) ;
    }
}
