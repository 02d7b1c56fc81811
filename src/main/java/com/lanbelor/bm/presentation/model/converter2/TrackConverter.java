/*
 * Converts tracking entries both ways. map2 and mapBack hand off to toTrackModel and
 * toTrackDomain, which each return null for null input and otherwise move the same four fields in
 * opposite directions.
 */
package com.lanbelor.bm.presentation.model.converter2;

import com.bm.lib.common.android.common.mapper.AbstractTwoWayListMapper;
import com.lanbelor.bm.domain.model.Option;
import com.lanbelor.bm.presentation.model.impl.prescription.TrackModel;
import com.lanbelor.bm.presentation.model.prescription.ITrackModel;

import org.androidannotations.annotations.EBean;

/**
 * Two-way mapper between an Option and a tracking entry: id is the state, name the time, value
 * the location, and remark the description.
 */
@EBean
public class TrackConverter extends AbstractTwoWayListMapper<Option, ITrackModel> {
    @Override
    public ITrackModel map2(Option option) {
        return toTrackModel(option);
    }

    @Override
    public Option mapBack(ITrackModel iTrackModel) {
        return toTrackDomain(iTrackModel);
    }

    public ITrackModel toTrackModel(Option option) {
        TrackModel model = null;
        if (null != option) {
            model = new TrackModel();
            model.setState(option.id);
            model.setTime(option.name);
            model.setLocation(option.value);
            model.setDescription(option.remark);
        }
        return model;
    }

    /**
     * Reverses toTrackModel with the same four pairs, so changing one pairing means changing both
     * methods.
     */
    public Option toTrackDomain(ITrackModel trackModel) {
        Option option = null;

        if (null != trackModel) {
            option = new Option();
            // Every getter returns a holder unwrapped with get(), so a model whose holders are
            // null throws here instead of mapping.
            option.id = trackModel.getState().get();
            option.name = trackModel.getTime().get();
            option.value = trackModel.getLocation().get();
            option.remark = trackModel.getDescription().get();
        }

        return option;
    }


}
