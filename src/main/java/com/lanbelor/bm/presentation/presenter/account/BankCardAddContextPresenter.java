/*
 * Builds a WithdrawAddPresenter whose card repository and card converter are made from an Android
 * Context rather than injected. The constructor and updateContext both store the context first and
 * then rebuild both collaborators from it, so they follow the latest context.
 */
package com.lanbelor.bm.presentation.presenter.account;

import android.content.Context;

import com.lanbelor.bm.data.repository.creditcard.CreditCardRepositoryImpl;
import com.lanbelor.bm.presentation.model.converter.CreditCardConverterFactory;

public final class BankCardAddContextPresenter extends WithdrawAddPresenter {

    private Context context;

    private BankCardAddContextPresenter(Context context) {
        this.context = context;
        initJoinPoints();
    }

    public static BankCardAddContextPresenter create(Context context) {
        return new BankCardAddContextPresenter(context);
    }

    private void initJoinPoints() {
        bankCardUseCase = CreditCardRepositoryImpl.create(context);
        bankCardConverter = CreditCardConverterFactory.create(context);
    }

    public void updateContext(Context context) {
        this.context = context;
        initJoinPoints();
    }
}
