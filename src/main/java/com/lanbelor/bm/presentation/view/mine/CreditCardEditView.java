package com.lanbelor.bm.presentation.view.mine;

import com.lanbelor.bm.presentation.model.ICreditCardModel;

import java.util.List;

/**
 * Bank card form: the holder name, card number, bank, phone and ID number are read as raw
 * Strings, together with the user id; the bank names to pick from arrive as a list.
 */
public interface CreditCardEditView {
    void showMessage(String message);
    void onCardAdded(ICreditCardModel card);
    void startSubmitting();
    String getHolderName();
    String getCardNumber();
    String getBankName();
    String getPhone();
    String getIdNumber();
    String getUid();
    void stopSubmitting();
    void showBankNames(List<String> bankNames);
}
