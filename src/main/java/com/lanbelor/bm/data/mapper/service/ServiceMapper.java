/*
 * Converts a Service entity into a Service2 model. Its doctor goes through the injected doctor
 * mapper, and its type id is turned into a ServiceCategory.
 */
package com.lanbelor.bm.data.mapper.service;

import com.bm.lib.common.android.common.mapper.AbstractListMapper;
import com.bm.lib.common.android.common.mapper.Mapper;
import com.lanbelor.bm.data.entity.Doctor;
import com.lanbelor.bm.data.entity.Service;
import com.lanbelor.bm.data.entity.enums.ServiceCategory;
import com.lanbelor.bm.data.mapper.doctor.DoctorMapper;
import com.lanbelor.bm.domain.model.DoctorDto;
import com.lanbelor.bm.domain.model.service.Service2;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

@EBean
public class ServiceMapper extends AbstractListMapper<Service, Service2> {
    @Bean(DoctorMapper.class)
    protected Mapper<Doctor, DoctorDto> doctorMapper;

    @Override
    public Service2 map2(Service service) {
        // A null service skips all mapping, including the doctor call, and the single return hands
        // back null.
        Service2 result;
        if(service == null){
            result = null;
        }
        else {
            result = new Service2();
            result.id = service.id;
            result.doctor = doctorMapper.map2(service.doctor);
            result.name = service.name;
            // The category comes from ServiceCategory.fromId on the raw type string. The remaining
            // fields are copied as they are, such as auditStatus into duration and props into
            // icon.
            result.category = ServiceCategory.fromId(service.type);
            result.duration = service.auditStatus;
            result.count = service.openStatus;
            result.price = service.price;
            result.description = service.desc;
            result.icon = service.props;
        }

        return result;
    }
}
