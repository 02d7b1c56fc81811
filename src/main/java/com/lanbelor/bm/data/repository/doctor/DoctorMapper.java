/*
 * Wraps a UniResultMapper from Doctor to DoctorDto as an RxJava Func1, which DoctorRepository
 * applies with map() to recommended doctor results. Instances are built only through create.
 */
package com.lanbelor.bm.data.repository.doctor;

import com.bm.lib.common.android.common.mapper.UniResultMapper;
import com.bm.lib.common.android.data.entity.UniResult;
import com.lanbelor.bm.data.entity.Doctor;
import com.lanbelor.bm.domain.model.DoctorDto;

import rx.functions.Func1;

final class DoctorMapper implements Func1<UniResult<Doctor>, UniResult<DoctorDto>> {

    private final UniResultMapper<Doctor, DoctorDto> mapper;

    private DoctorMapper(final UniResultMapper<Doctor, DoctorDto> mapper) {
        this.mapper = mapper;
    }

    static DoctorMapper create(final UniResultMapper<Doctor, DoctorDto> mapper) {
        return new DoctorMapper(mapper);
    }

    @Override
    public UniResult<DoctorDto> call(UniResult<Doctor> doctorUniResult) {
        // All conversion is done by map2 of the stored mapper, which this class never changes
        // after construction.
        return mapper.map2(doctorUniResult);
    }
}
