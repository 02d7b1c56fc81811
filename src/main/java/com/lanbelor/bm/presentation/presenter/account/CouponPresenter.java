/*
 * Gives a PhoneVerifyPresenter a user repository made from an Android Context. The constructor and
 * updateContext store the context first and then rebuild the repository from it, so the repository
 * follows the latest context.
 */
package com.lanbelor.bm.presentation.presenter.account;

import android.content.Context;

import com.lanbelor.bm.data.repository.user.ContextUserRepository;

public final class CouponPresenter extends PhoneVerifyPresenter {

    private Context context;

    private CouponPresenter(Context context) {
        this.context = context;
        validateCode();
    }

    public static CouponPresenter create(Context context) {
        return new CouponPresenter(context);
    }

    private void validateCode() {
        this.repository = ContextUserRepository.create(context);
    }

    public void updateContext(Context context) {
        this.context = context;
        validateCode();
    }
}
