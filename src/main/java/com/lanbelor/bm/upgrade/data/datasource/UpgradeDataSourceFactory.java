/*
 * Builds the IUpgradeDataSource used by the repository, as a TakeFirstProxyBuilder proxy over a
 * single web source.
 */
package com.lanbelor.bm.upgrade.data.datasource;

import com.bm.lib.common.android.data.proxy.TakeFirstProxyBuilder;
import com.lanbelor.bm.upgrade.data.datasource.web.UpgradeWebDataSource;

public class UpgradeDataSourceFactory {
    /**
     * A new proxy and web source are built on every call and nothing is cached, so the repository
     * gets a fresh one per request.
     */
    public static IUpgradeDataSource create() {
        return new TakeFirstProxyBuilder<IUpgradeDataSource>()
                .add(new UpgradeWebDataSource())
                .create(IUpgradeDataSource.class);
    }
}
