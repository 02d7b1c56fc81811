/*
 * Maps each ContactInfo onto an IdTitleModelImpl seen as an ISimpleTextModel, and returns null for
 * a null contact.
 */
package com.lanbelor.bm.presentation.model.converter;

import com.bm.lib.common.android.common.mapper.AbstractListMapper;
import com.lanbelor.bm.domain.model.ContactInfo;
import com.lanbelor.bm.presentation.model.ISimpleTextModel;
import com.lanbelor.bm.presentation.model.impl.IdTitleModelImpl;

import org.androidannotations.annotations.EBean;

@EBean
public class BasicInfoConverter extends AbstractListMapper<ContactInfo, ISimpleTextModel> {

  @Override
  public ISimpleTextModel map2(ContactInfo contact) {
    if (contact == null)
      return null;

    ISimpleTextModel result = new IdTitleModelImpl();
    // The contact's name becomes the id and its address becomes the title, so callers read them
    // under those names.
    result.setId(contact.name);
    result.setTitle(contact.address);
    return result;
  }
}
