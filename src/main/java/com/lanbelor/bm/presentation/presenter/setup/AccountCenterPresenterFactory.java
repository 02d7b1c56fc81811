/*
 * Builds an AccountCenterPresenter by hand from a Context and assigns its repository from
 * ContextUserRepository; setContext swaps the context and rebuilds the repository.
 */
package com.lanbelor.bm.presentation.presenter.setup;

import android.content.Context;

import com.lanbelor.bm.data.repository.user.ContextUserRepository;

public final class AccountCenterPresenterFactory extends AccountCenterPresenter {

    private Context context;

    private AccountCenterPresenterFactory(Context context) {
        this.context = context;
        loadStatistics();
    }

    public static AccountCenterPresenterFactory create(Context context) {
        return new AccountCenterPresenterFactory(context);
    }

    /**
     * Private, so it does not replace the parent's loadStatistics, and the parent's attachView
     * still runs its own version.
     */
    private void loadStatistics() {
        this.repository = ContextUserRepository.create(context);
    }

    public void setContext(Context context) {
        this.context = context;
        loadStatistics();
    }
}
