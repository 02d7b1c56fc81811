/*
 * Builds a ModifyNamePresenter by hand from a Context and assigns its repository from
 * ContextUserRepository; setContext replaces the context and rebuilds it.
 */
package com.lanbelor.bm.presentation.presenter.setup;

import android.content.Context;

import com.lanbelor.bm.data.repository.user.ContextUserRepository;

public final class ModifyNamePresenterFactory extends ModifyNamePresenter {

    private Context context;

    private ModifyNamePresenterFactory(Context context) {
        this.context = context;
        initJoinPoints();
    }

    public static ModifyNamePresenterFactory create(Context context) {
        return new ModifyNamePresenterFactory(context);
    }

    /**
     * Both callers assign context first, which this needs because the repository is built from it.
     */
    private void initJoinPoints(){
        this.repository = ContextUserRepository.create(context);
    }

    public void setContext(Context context) {
        this.context = context;
        initJoinPoints();
    }
}
