/*
 * Builds a CoinWithdrawPresenter whose withdraw repository and card converter are made from an
 * Android Context. The constructor and updateContext store the context before calling
 * initDependencies, because both factories read that field. Updating the context replaces the old
 * collaborators with new ones.
 */
package com.lanbelor.bm.presentation.presenter.account;

import android.content.Context;

import com.lanbelor.bm.data.repository.creditcard.CreditCardRepositoryImpl;
import com.lanbelor.bm.presentation.model.converter.CreditCardConverterFactory;

public final class CoinWithdrawContextPresenter extends CoinWithdrawPresenter {

    private Context context;

    private CoinWithdrawContextPresenter(Context context) {
        this.context = context;
        initDependencies();
    }

    public static CoinWithdrawContextPresenter create(Context context) {
        return new CoinWithdrawContextPresenter(context);
    }

    private void initDependencies() {
        withdrawUseCase = CreditCardRepositoryImpl.create(context);
        cardConverter = CreditCardConverterFactory.create(context);
    }

    public void updateContext(Context context) {
        this.context = context;
        initDependencies();
    }
}
