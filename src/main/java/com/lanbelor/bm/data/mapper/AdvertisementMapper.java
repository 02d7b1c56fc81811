/*
 * Converts an Advertisement entity into a Location2 model, with list mapping supplied by
 * AbstractListMapper.
 */
package com.lanbelor.bm.data.mapper;

import com.bm.lib.common.android.common.mapper.AbstractListMapper;
import com.lanbelor.bm.data.entity.Advertisement;
import com.lanbelor.bm.domain.model.Location2;

import org.androidannotations.annotations.EBean;

@EBean
public class AdvertisementMapper extends AbstractListMapper<Advertisement, Location2> {

    @Override
    public Location2 map2(Advertisement advertisement) {
        // A null entity yields null rather than an empty model.
        if (advertisement == null)
            return null;
        Location2 location = new Location2();
        // Fields are copied by position: id, title, summary, url and action go into province,
        // city, district, street and detail.
        location.province = advertisement.id;
        location.city = advertisement.title;
        location.district = advertisement.summary;
        location.street = advertisement.url;
        location.detail = advertisement.action;
        return location;
    }

}
