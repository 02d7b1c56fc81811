/*
 * Declares the RxJava calls used for upgrades: one fetches a wrapped version result, the other
 * fetches a file's raw body from a full address.
 */
package com.lanbelor.bm.upgrade.api;

import com.bm.lib.common.android.data.entity.UniResult;
import com.lanbelor.bm.upgrade.entity.VersionInfo;

import okhttp3.ResponseBody;

import rx.Observable;

/**
 * 版本升级相关接口服务
 */
public interface VersionApi {

    Observable<UniResult<VersionInfo>> fetchVersion();

    Observable<ResponseBody> downloadFile(String fullUrl);

}
