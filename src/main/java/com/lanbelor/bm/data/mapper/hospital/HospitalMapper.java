/*
 * Converts a Hospital entity into a HospitalDto. It copies the plain fields one to one, builds a
 * GeoPosition from the coordinates and converts the department list through the injected
 * department mapper.
 */
package com.lanbelor.bm.data.mapper.hospital;

import com.bm.lib.common.android.common.mapper.AbstractListMapper;
import com.bm.lib.common.android.common.mapper.Mapper;
import com.lanbelor.bm.data.entity.Department;
import com.lanbelor.bm.data.entity.GeoPosition;
import com.lanbelor.bm.data.entity.Hospital;
import com.lanbelor.bm.domain.model.hospital.Department2;
import com.lanbelor.bm.domain.model.hospital.HospitalDto;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

@EBean
public class HospitalMapper extends AbstractListMapper<Hospital, HospitalDto> {
    @Bean(DepartmentMapper.class)
    protected Mapper<Department, Department2> departmentMapper;

    @Override
    public HospitalDto map2(Hospital hospital) {
        if(hospital == null){
            return null;
        }

        HospitalDto hospitalDto = new HospitalDto();
        hospitalDto.id = hospital.id;
        hospitalDto.address = hospital.address;
        hospitalDto.description = hospital.description;
        hospitalDto.level = hospital.level;
        hospitalDto.name = hospital.name;
        hospitalDto.type = hospital.type;
        hospitalDto.location = hospital.location;
        hospitalDto.telephone = hospital.telephone;
        // Position is set only when both latitude and longitude are non-null. If either is
        // missing, for example latitude 30.5 with longitude null, the DTO gets no position rather
        // than a half-filled one.
        hospitalDto.position = hospital.latitude == null || hospital.longitude == null ? null : new GeoPosition(hospital.latitude, hospital.longitude);
        // departmentMapper must be injected before map2 runs, since the whole departments list is
        // handed to its mapList here.
        hospitalDto.departments = departmentMapper.mapList(hospital.departments);
        return hospitalDto;
    }
}
