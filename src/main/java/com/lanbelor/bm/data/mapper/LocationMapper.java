/*
 * Maps a Location entity to a NameValue pair, with list mapping supplied by AbstractListMapper.
 */
package com.lanbelor.bm.data.mapper;

import com.bm.lib.common.android.common.mapper.AbstractListMapper;
import com.lanbelor.bm.data.entity.Location;
import com.lanbelor.bm.domain.model.NameValue;

import org.androidannotations.annotations.EBean;

@EBean
public class LocationMapper extends AbstractListMapper<Location, NameValue> {

    @Override
    public NameValue map2(Location location) {
        if (location == null)
            return null;
        NameValue nameValue = new NameValue();
        // province becomes the name and city the value; a null Location gives null.
        nameValue.name = location.province;
        nameValue.value = location.city;
        return nameValue;
    }

}
