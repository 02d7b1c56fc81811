/*
 * Converts between a delivery Track entity and a generic Option model in both directions. state
 * travels as id, time as name, deliveryman as value and deliverymanMobile as remark, so a round
 * trip restores all four.
 */
package com.lanbelor.bm.data.mapper2;

import com.bm.lib.common.android.common.mapper.AbstractTwoWayListMapper;
import com.lanbelor.bm.data.entity.Track;
import com.lanbelor.bm.domain.model.Option;

import org.androidannotations.annotations.EBean;

@EBean
public class TrackMapper extends AbstractTwoWayListMapper {

    @Override
    public Object map2(final Object track) {
        return toModel((Track) track);
    }

    @Override
    public Object mapBack(final Object option) {
        return toEntity((Option) option);
    }

    public Option toModel(final Track track) {
        if (track == null) {
            return null;
        }
        Option option = new Option();
        option.id = track.state;
        option.name = track.time;
        option.value = track.deliveryman;
        option.remark = track.deliverymanMobile;
        return option;
    }

    public Track toEntity(final Option option) {
        if (option == null) {
            return null;
        }
        Track track = new Track();
        // Uses the exact inverse of the pairs in toModel. Change both methods together, or a round
        // trip will swap or lose fields.
        track.state = option.id;
        track.time = option.name;
        track.deliveryman = option.value;
        track.deliverymanMobile = option.remark;
        return track;
    }
}
