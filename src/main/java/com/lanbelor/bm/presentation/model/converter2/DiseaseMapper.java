package com.lanbelor.bm.presentation.model.converter2;

import com.bm.lib.common.android.common.mapper.AbstractTwoWayListMapper;
import com.lanbelor.bm.domain.model.Reference;
import com.lanbelor.bm.presentation.model.IDiseaseModel;
import com.lanbelor.bm.presentation.model.impl.DiseaseModel;

import org.androidannotations.annotations.EBean;

@EBean
public class DiseaseMapper extends AbstractTwoWayListMapper {
    @Override
    public Object map2(Object domain) {
        // A non-null argument of any other type throws ClassCastException here.
        return toModel((Reference) domain);
    }

    @Override
    public Object mapBack(Object model) {
        return toDomain((IDiseaseModel) model);
    }

    public IDiseaseModel toModel(Reference domain) {
        IDiseaseModel model = null;
        if (domain != null) {
            model = new DiseaseModel();
            model.setId(domain.id);
            model.setName(domain.title);
            model.setDescription(domain.url);
        }
        return model;
    }

    public Reference toDomain(IDiseaseModel model) {
        Reference domain = null;
        if (model != null) {
            domain = new Reference();
            domain.id = model.getId();
            // getName and getDescription must return non-null holders. Title and url are taken
            // from their current values, the reverse of toModel.
            domain.title = model.getName().get();
            domain.url = model.getDescription().get();
        }
        return domain;
    }

}
