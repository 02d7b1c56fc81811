/*
 * Retrieve presenter built only through create(context). The constructor and each updateContext
 * store the context first, then replace the inherited useCase with a ContextUserRepository built
 * from it, because the rebuild reads that field.
 */
package com.lanbelor.bm.presentation.presenter.login;

import android.content.Context;

import com.lanbelor.bm.data.repository.user.ContextUserRepository;

public final class RetrievePresenterBean extends RetrievePresenter{
	private Context context;

    private RetrievePresenterBean(Context context) {
        this.context = context;
        checkCode();
    }

    public static RetrievePresenterBean create(Context context) {
        return new RetrievePresenterBean(context);
    }

    private void checkCode() {
        useCase = ContextUserRepository.create(context);
    }
    
    public void updateContext(Context context) {
        this.context = context;
        checkCode();
    }
}
