/*
 * Login presenter built only through create(context). The constructor and each updateContext store
 * the context first, then replace loginUseCase with a ContextUserRepository built from it, because
 * the rebuild reads that field.
 */
package com.lanbelor.bm.presentation.presenter.login;

import android.content.Context;

import com.lanbelor.bm.data.repository.user.ContextUserRepository;

public final class LoginPresenterBean extends LoginPresenter{
	private Context context;

    private LoginPresenterBean(Context context) {
        this.context = context;
        login();
    }

    public static LoginPresenterBean create(Context context) {
        return new LoginPresenterBean(context);
    }

    private void login() {
        loginUseCase = ContextUserRepository.create(context);
    }
    
    public void updateContext(Context context) {
        this.context = context;
        login();
    }
}
