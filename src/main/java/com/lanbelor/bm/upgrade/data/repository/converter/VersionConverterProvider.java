/*
 * Hand-built VersionConverter that keeps a Context; UpgradeRepositoryProvider uses it in place of
 * the injected bean.
 */
package com.lanbelor.bm.upgrade.data.repository.converter;

import android.content.Context;

public final class VersionConverterProvider extends VersionConverter {

    private Context context;

    private VersionConverterProvider(Context context) {
        this.context = context;
        initConverter();
    }

    public static VersionConverterProvider provide(Context context) {
        return new VersionConverterProvider(context);
    }
    
    private void initConverter() {

    }

    /**
     * Stores the new context and runs initConverter again.
     */
    public void setContext(Context context) {
        this.context = context;
        initConverter();
    }
}
