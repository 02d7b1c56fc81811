package com.lanbelor.bm.presentation.model.converter2;

import com.bm.lib.common.android.common.mapper.AbstractTwoWayListMapper;
import com.lanbelor.bm.domain.model.Option;
import com.lanbelor.bm.domain.model.ServiceGroup;
import com.lanbelor.bm.presentation.model.impl.prescription.ExpressModel;
import com.lanbelor.bm.presentation.model.prescription.IExpressModel;
import com.lanbelor.bm.presentation.model.prescription.ITrackModel;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

@EBean
public class ExpressMapper extends AbstractTwoWayListMapper {
    @Bean(TrackConverter.class)
    protected AbstractTwoWayListMapper<Option,ITrackModel> trackModelMapper;
    @Override
    public Object map2(Object domain) {
        return toModel((ServiceGroup) domain);
    }

    @Override
    public Object mapBack(Object model) {
        return toDomain((IExpressModel) model);
    }

    public IExpressModel toModel(ServiceGroup domain) {
        IExpressModel model = null;
        if (domain != null) {
            model = new ExpressModel();
            model.setExpressId(domain.id);
            model.setReceiverName(domain.name);
            model.setReceiverAddress(domain.icon);
            model.setReceiverPhone(domain.description);
            model.setCompany(domain.remark);
            model.setTracks(trackModelMapper.mapList(domain.options));
            model.setStatus(domain.sort);
        }
        return model;
    }

    public ServiceGroup toDomain(IExpressModel model) {
        ServiceGroup domain = null;
        if (model != null) {
            domain=new ServiceGroup();
            // The holder returned by each getter must be non-null, or the read throws
            // NullPointerException.
            domain.id=model.getExpressId();
            domain.name=model.getReceiverName().get();
            domain.icon=model.getReceiverAddress().get();
            domain.description=model.getReceiverPhone().get();
            domain.remark=model.getCompany().get();
            domain.options=trackModelMapper.mapBackList(model.getTracks());
            domain.sort=model.getStatus().get();
        }
        return domain;
    }

}
