package com.lanbelor.bm.presentation.view.mine;

import com.lanbelor.bm.presentation.model.ICreditCardModel;

import java.util.List;

/**
 * Every form field is read as a raw String, and any validation errors come back as a list.
 */
public interface CreditCardEditView {
    void setCardNumber(String cardNumber);
    void showCard(ICreditCardModel card);
    void saveCard();
    String getCardNumber();
    String getHolderName();
    String getExpiryDate();
    String getCvv();
    String getPhone();
    String getBankName();
    void deleteCard();
    void showErrors(List<String> errors);
}
