/*
 * UserInfoPresenter subclass built directly from a Context. initJoinPoints replaces the repository
 * with a ContextUserRepository for that context. updateContext swaps the context and rebuilds the
 * repository, so later requests use the new one.
 */
package com.lanbelor.bm.presentation.presenter.account;

import android.content.Context;

import com.lanbelor.bm.data.repository.user.ContextUserRepository;

public final class UserInfoPresenterFactory extends UserInfoPresenter {
    private Context context;

    private UserInfoPresenterFactory(Context context) {
        super();
        this.context = context;
        initJoinPoints();
    }

    public static UserInfoPresenterFactory create(Context context) {
        return new UserInfoPresenterFactory(context);
    }

    private void initJoinPoints() {
        this.repository = ContextUserRepository.create(context);
    }

    public void updateContext(Context context) {
        this.context = context;
        initJoinPoints();
    }
}
