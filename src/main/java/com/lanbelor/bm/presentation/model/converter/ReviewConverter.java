/*
 * Maps each Rating onto a CountModel exposed as IQuantityModel, with a null rating giving null.
 */
package com.lanbelor.bm.presentation.model.converter;

import com.bm.lib.common.android.common.mapper.AbstractListMapper;
import com.lanbelor.bm.domain.model.Rating;
import com.lanbelor.bm.presentation.model.IQuantityModel;
import com.lanbelor.bm.presentation.model.impl.CountModel;

import org.androidannotations.annotations.EBean;

@EBean
public class ReviewConverter extends AbstractListMapper<Rating, IQuantityModel> {

  @Override
  public IQuantityModel map2(Rating rating) {
    if (rating == null)
      return null;

    IQuantityModel result = new CountModel();
    // The rating's score becomes the amount and its count stays the count; nothing else is copied.
    result.setAmount(rating.score);
    result.setCount(rating.count);
    return result;
  }
}
