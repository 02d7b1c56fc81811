/*
 * Copies a CreditCardDto field by field into a CreditCardModel exposed as ICreditCardModel; a null
 * card maps to null.
 */
package com.lanbelor.bm.presentation.model.converter;

import com.bm.lib.common.android.common.mapper.AbstractListMapper;
import com.lanbelor.bm.domain.model.CreditCardDto;
import com.lanbelor.bm.presentation.model.ICreditCardModel;
import com.lanbelor.bm.presentation.model.impl.CreditCardModel;

import org.androidannotations.annotations.EBean;

@EBean
public class CreditCardConverter extends AbstractListMapper<CreditCardDto, ICreditCardModel> {

  @Override
  public ICreditCardModel map2(CreditCardDto card) {
    if (card == null)
      return null;

    ICreditCardModel result = new CreditCardModel();
    result.setId(card.id);
    result.setName(card.name);
    // Only the card number changes name, with creditCardNo becoming number; every other field
    // keeps its name, so a new DTO field needs its own setter call here.
    result.setNumber(card.creditCardNo);
    result.setHolderName(card.holderName);
    result.setExpiryDate(card.expiryDate);
    result.setBankName(card.bankName);
    result.setCardType(card.cardType);
    result.setPhone(card.phone);
    result.setDefaultCard(card.defaultCard);
    return result;
  }
}
