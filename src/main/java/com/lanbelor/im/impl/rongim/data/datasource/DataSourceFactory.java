/*
 * Assembles the message data source as a proxy over IRongDataSource, built from a database source
 * followed by a web source.
 */
package com.lanbelor.im.impl.rongim.data.datasource;

import com.bm.lib.common.android.data.proxy.TakeFirstProxyBuilder;
import com.lanbelor.im.impl.rongim.data.datasource.base.IRongDataSource;
import com.lanbelor.im.impl.rongim.data.datasource.db.RongDbDataSource;
import com.lanbelor.im.impl.rongim.data.datasource.web.RongWebDataSource;

public class DataSourceFactory {

    public static IRongDataSource createRongDataSource() {
        // Each call builds a fresh proxy and fresh sources; nothing is cached between calls.
        return new TakeFirstProxyBuilder<IRongDataSource>()
                .add(new RongDbDataSource())
                .add(new RongWebDataSource())
                .create(IRongDataSource.class);
    }

}
