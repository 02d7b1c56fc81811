/*
 * Converts a Consultation into a TreatCenterModel exposed as ITreatCenterModel. The nested doctor
 * goes to an injected doctor mapper, which itself maps the doctor's hospital and departments.
 */
package com.lanbelor.bm.presentation.model.converter;

import com.bm.lib.common.android.common.mapper.AbstractListMapper;
import com.bm.lib.common.android.common.mapper.Mapper;
import com.lanbelor.bm.domain.model.Consultation;
import com.lanbelor.bm.domain.model.DoctorDto;
import com.lanbelor.bm.presentation.model.IDoctorModel;
import com.lanbelor.bm.presentation.model.ITreatCenterModel;
import com.lanbelor.bm.presentation.model.impl.TreatCenterModel;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

@EBean
public class TreatCenterConverter extends AbstractListMapper<Consultation, ITreatCenterModel> {

    @Bean(DoctorConverter.class)
    protected Mapper<DoctorDto, IDoctorModel> doctorConverter;

    @Override
    public ITreatCenterModel map2(Consultation model) {
        if (model == null)
            return null;

        ITreatCenterModel result = new TreatCenterModel();
        result.setId(model.id);
        // status fills the image slot, images fills the goodAt slot and, further down, urgent
        // fills the recommended flag.
        result.setImage(model.status);
        result.setGoodAt(model.images);
        result.setDescription(model.content);
        result.setDoctor(doctorConverter.map2(model.doctor));
        result.setName(model.title);
        result.setMemberCount(model.count);
        result.setRecommended(model.urgent);
        return result;
    }
}
