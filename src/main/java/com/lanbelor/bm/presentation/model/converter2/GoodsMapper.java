package com.lanbelor.bm.presentation.model.converter2;

import com.bm.lib.common.android.common.mapper.AbstractTwoWayListMapper;
import com.lanbelor.bm.domain.model.PriceItem;
import com.lanbelor.bm.presentation.model.impl.prescription.GoodsModel;
import com.lanbelor.bm.presentation.model.prescription.IGoodsModel;

import org.androidannotations.annotations.EBean;

@EBean
public class GoodsMapper extends AbstractTwoWayListMapper {
    @Override
    public Object map2(Object domain) {
        // Any argument that is neither null nor a PriceItem throws ClassCastException.
        return toModel((PriceItem) domain);
    }

    @Override
    public Object mapBack(Object model) {
        return toDomain((IGoodsModel) model);
    }

    public IGoodsModel toModel(PriceItem domain) {
        IGoodsModel model = null;
        if (domain != null) {
            model = new GoodsModel();
            model.setName(domain.name);
            model.setSpec(domain.unit);
            model.setQuantity(domain.count);
            model.setPrice(domain.price);
            model.setOriginalPrice(domain.total);
        }
        return model;
    }

    public PriceItem toDomain(IGoodsModel model) {
        PriceItem domain = null;
        if (model != null) {
            domain = new PriceItem();
            // Values are read from the model's holders, so each getter must return a non-null
            // holder or this throws NullPointerException.
            domain.name = model.getName().get();
            domain.unit = model.getSpec().get();
            domain.count = model.getQuantity().get();
            domain.price = model.getPrice().get();
            domain.total = model.getOriginalPrice().get();
        }
        return domain;
    }

}
