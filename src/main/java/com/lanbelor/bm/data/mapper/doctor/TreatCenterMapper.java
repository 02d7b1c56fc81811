/*
 * Builds a Consultation from a TreatCenter. The manager is mapped through the doctor mapper and
 * the goodAt JSON string list is parsed into images; null input gives null.
 */
package com.lanbelor.bm.data.mapper.doctor;

import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.common.mapper.AbstractListMapper;
import com.bm.lib.common.android.common.mapper.Mapper;
import com.lanbelor.bm.data.entity.Doctor;
import com.lanbelor.bm.data.entity.TreatCenter;
import com.lanbelor.bm.domain.model.Consultation;
import com.lanbelor.bm.domain.model.DoctorDto;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

@EBean
public class TreatCenterMapper extends AbstractListMapper<TreatCenter, Consultation> {

    @Bean(DoctorMapper.class)
    protected Mapper<Doctor, DoctorDto> doctorMapper;

    @Override
    public Consultation map2(TreatCenter treatCenter) {
        if (treatCenter == null)
            return null;
        Consultation consultation = new Consultation();
        consultation.id = treatCenter.id;
        consultation.title = treatCenter.name;
        // content becomes the model's description
        consultation.status = treatCenter.image;
        consultation.content = treatCenter.description;
        // doctorMapper must be set before this runs; with DoctorMapper, a null manager maps to
        // null.
        consultation.doctor = doctorMapper.map2(treatCenter.manager);
        consultation.count = treatCenter.memberNumber;
        // Any nonzero recommend value marks the consultation as urgent.
        consultation.urgent = treatCenter.recommend != 0;
        consultation.images = parseList(treatCenter.goodAt);
        return consultation;
    }

    /**
     * goodAt is read as a JSON string array; for example ["a.jpg","b.jpg"] gives a two-element
     * list. null is passed to callLoggedOr as its alternative result.
     */
    private List<String> parseList(String json) {
        return CommonUtils.callLoggedOr(() -> new Gson().fromJson(json, new TypeToken<List<String>>() {
        }.getType()), null);
    }

}
