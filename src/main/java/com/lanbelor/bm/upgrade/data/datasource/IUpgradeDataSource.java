/*
 * Contract shared by the upgrade data sources: one call yields the latest version record wrapped
 * in a UniResult, the other the raw response body of a file at a given URL, both as Rx
 * Observables.
 */
package com.lanbelor.bm.upgrade.data.datasource;

import com.bm.lib.common.android.common.DontProguard;
import com.bm.lib.common.android.data.entity.UniResult;
import com.lanbelor.bm.upgrade.data.entity.Version;

import okhttp3.ResponseBody;

import rx.Observable;

public interface IUpgradeDataSource extends DontProguard {

    Observable<UniResult<Version>> version();

    Observable<ResponseBody> download(String url);
}
