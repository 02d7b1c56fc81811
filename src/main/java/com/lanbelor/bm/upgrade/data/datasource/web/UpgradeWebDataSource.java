/*
 * Web implementation of IUpgradeDataSource: each method builds an UpgradeApi service from a
 * Retrofit instance obtained from RetrofitManager and returns the request Observable unchanged.
 */
package com.lanbelor.bm.upgrade.data.datasource.web;

import com.bm.lib.common.android.config.AspectDefaults;
import com.bm.lib.common.android.data.entity.UniResult;
import com.bm.lib.common.android.data.net.RetrofitManager;
import com.lanbelor.bm.upgrade.data.datasource.IUpgradeDataSource;
import com.lanbelor.bm.upgrade.data.entity.Version;

import okhttp3.ResponseBody;

import rx.Observable;

public class UpgradeWebDataSource implements IUpgradeDataSource {
    @Override
    public Observable<UniResult<Version>> version() {
        // Uses the base Retrofit and always asks for type 0.
        return RetrofitManager.getBaseRetrofit()
                .create(UpgradeApi.class)
                .fetchVersion(0);
    }

    @Override
    public Observable<ResponseBody> download(String url) {
        // Uses a Retrofit based on FILE_SERVER_URL, so a relative url is resolved against the file
        // server.
        return RetrofitManager.getHttpRetrofit(AspectDefaults.FILE_SERVER_URL)
                .create(UpgradeApi.class)
                .downloadFile(url);
    }
}
