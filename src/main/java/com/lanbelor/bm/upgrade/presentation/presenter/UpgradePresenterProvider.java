/*
 * Hand-built UpgradePresenter that stores a Context and fills repository with an
 * UpgradeRepositoryProvider made from it, in place of bean injection.
 */
package com.lanbelor.bm.upgrade.presentation.presenter;

import android.content.Context;

import com.lanbelor.bm.upgrade.data.repository.UpgradeRepositoryProvider;

public final class UpgradePresenterProvider extends UpgradePresenter {

    private Context context;

    private UpgradePresenterProvider(Context context) {
        this.context = context;
        // Called after the context is stored because the repository is built from it.
        initRepository();
    }

    public static UpgradePresenterProvider provide(Context context) {
        return new UpgradePresenterProvider(context);
    }

    private void initRepository() {
        //init sub modules in data layers

        repository = UpgradeRepositoryProvider.provide(context);

    }

    /**
     * A new context builds a new repository, which replaces the old one.
     */
    public void setContext(Context context) {
        this.context = context;
        initRepository();
    }
}
