/*
 * Gives a RechargePresenter a recharge repository built from an Android Context. The constructor
 * and updateContext store the context before initJoinPoints runs, since the repository is created
 * from that field. Updating replaces the old repository.
 */
package com.lanbelor.bm.presentation.presenter.account;

import android.content.Context;

import com.lanbelor.bm.data.repository.creditcard.CreditCardRepositoryImpl;

public final class RechargeContextPresenter extends RechargePresenter {

    private Context context;

    private RechargeContextPresenter(Context context) {
        this.context = context;
        initJoinPoints();
    }

    public static RechargeContextPresenter create(Context context) {
        return new RechargeContextPresenter(context);
    }

    private void initJoinPoints() {
        rechargeUseCase = CreditCardRepositoryImpl.create(context);
    }

    public void updateContext(Context context) {
        this.context = context;
        initJoinPoints();
    }
}
