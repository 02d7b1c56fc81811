/*
 * Builds a ModifyPasswordPresenter by hand from a Context and assigns its repository from
 * ContextUserRepository; setContext replaces the context and rebuilds it.
 */
package com.lanbelor.bm.presentation.presenter.setup;

import android.content.Context;

import com.lanbelor.bm.data.repository.user.ContextUserRepository;

public final class ModifyPasswordPresenterFactory extends ModifyPasswordPresenter {

    private Context context;

    private ModifyPasswordPresenterFactory(Context context) {
        this.context = context;
        validateOldPassword();
    }

    public static ModifyPasswordPresenterFactory create(Context context) {
        return new ModifyPasswordPresenterFactory(context);
    }

    /**
     * Private, so the parent's submitPasswordChange still calls its own old-password check rather
     * than this repository setup.
     */
    private void validateOldPassword() {
        this.repository = ContextUserRepository.create(context);
    }

    public void setContext(Context context) {
        this.context = context;
        validateOldPassword();
    }
}
