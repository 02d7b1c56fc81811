/*
 * Builds a repository by hand from a Context, filling versionConverter with a
 * VersionConverterProvider instead of relying on bean injection.
 */
package com.lanbelor.bm.upgrade.data.repository;

import android.content.Context;

import com.lanbelor.bm.upgrade.data.repository.converter.VersionConverterProvider;

public final class UpgradeRepositoryProvider extends UpgradeRepositoryImpl {

    private Context context;

    private UpgradeRepositoryProvider(Context context) {
        this.context = context;
        // Runs after context is stored, since the converter is built from it.
        initRepository();
    }

    public static UpgradeRepositoryProvider provide(Context context) {
        return new UpgradeRepositoryProvider(context);
    }

    private void initRepository() {
        //init sub modules in data layers

        versionConverter = VersionConverterProvider.provide(context);

    }

    /**
     * Changing the context replaces the converter with a new one built for that context.
     */
    public void setContext(Context context) {
        this.context = context;
        initRepository();
    }
}
