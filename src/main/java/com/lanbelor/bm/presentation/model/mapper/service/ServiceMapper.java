/*
 * Converts a Service2 into an IServiceModel by copying its scalar fields and mapping the embedded
 * doctor through a doctor mapper. That mapper is injected from DoctorConverter or set by
 * ContextServiceMapper. It returns null for a null service, and the service-order and appraisal
 * mappers use it for their nested services.
 */
package com.lanbelor.bm.presentation.model.mapper.service;

import com.bm.lib.common.android.common.mapper.AbstractListMapper;
import com.bm.lib.common.android.common.mapper.Mapper;
import com.lanbelor.bm.domain.model.DoctorDto;
import com.lanbelor.bm.domain.model.service.Service2;
import com.lanbelor.bm.presentation.model.IDoctorModel;
import com.lanbelor.bm.presentation.model.converter.DoctorConverter;
import com.lanbelor.bm.presentation.model.impl.service.ServiceModel;
import com.lanbelor.bm.presentation.model.service.IServiceModel;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

@EBean
public class ServiceMapper extends AbstractListMapper<Service2, IServiceModel> {

    @Bean(DoctorConverter.class)
    protected Mapper<DoctorDto, IDoctorModel> doctorMapper;

    @Override
    public IServiceModel map2(Service2 entity) {
        if (entity == null) {
            return null;
        }
        IServiceModel serviceModel = new ServiceModel();
        serviceModel.setId(entity.id);
        // The doctor is passed on even when it is null, and the doctor mapper decides what that
        // produces.
        serviceModel.setDoctor(doctorMapper.map2(entity.doctor));
        serviceModel.setName(entity.name);
        serviceModel.setCategory(entity.category);
        serviceModel.setDuration(entity.duration);
        serviceModel.setCount(entity.count);
        serviceModel.setPrice(entity.price);
        serviceModel.setDescription(entity.description);
        // The entity's icon is stored as the model's note.
        serviceModel.setNote(entity.icon);
        return serviceModel;
    }
}
