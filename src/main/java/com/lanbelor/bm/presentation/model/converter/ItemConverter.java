/*
 * Maps each Location2 onto an AdvertisementModel exposed as IContactModel, and returns null for a
 * null location.
 */
package com.lanbelor.bm.presentation.model.converter;

import com.bm.lib.common.android.common.mapper.AbstractListMapper;
import com.lanbelor.bm.domain.model.Location2;
import com.lanbelor.bm.presentation.model.IContactModel;
import com.lanbelor.bm.presentation.model.impl.AdvertisementModel;

import org.androidannotations.annotations.EBean;

@EBean
public class ItemConverter extends AbstractListMapper<com.lanbelor.bm.domain.model.Location2, IContactModel> {

  @Override
  public IContactModel map2(Location2 location) {
    if (location == null)
      return null;

    IContactModel result = new AdvertisementModel();
    // The location parts fill the contact slots in order: province as id, city as title, district
    // as summary, street as url and detail as action.
    result.setId(location.province);
    result.setTitle(location.city);
    result.setSummary(location.district);
    result.setUrl(location.street);
    result.setAction(location.detail);
    return result;
  }
}
