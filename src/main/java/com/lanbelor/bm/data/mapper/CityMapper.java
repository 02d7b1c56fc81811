/*
 * Copies a City entity's fields into a ContactInfo model and returns null for a null City.
 */
package com.lanbelor.bm.data.mapper;

import com.bm.lib.common.android.common.mapper.AbstractListMapper;
import com.lanbelor.bm.data.entity.City;
import com.lanbelor.bm.domain.model.ContactInfo;

import org.androidannotations.annotations.EBean;

@EBean
public class CityMapper extends AbstractListMapper<City, ContactInfo> {

    @Override
    public ContactInfo map2(City city) {
        if (city == null)
            return null;
        ContactInfo info = new ContactInfo();
        info.name = city.ID;
        info.phone = city.FID;
        info.email = city.e_relation;
        info.address = city.e_name;
        // e_level is written to both remark and code, so the two fields always hold the same value
        // after mapping.
        info.remark = city.e_level;
        info.code = city.e_level;
        return info;
    }

}
