/*
 * Runs a version check as one RxJava pipeline: fetch the server result, reject a failed one, map
 * the payload to view models, keep the first, then compare its version code with the installed
 * package. A newer version opens the upgrade screen; otherwise "already latest" is reported. The
 * subscription and retry delay are fields, so each call cancels the check before it. Silent checks
 * retry failures with a growing delay, and other checks stop at the first error and show it.
 */
package com.lanbelor.bm.upgrade.checker.impl;

import android.content.Context;

import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.common.mapper.Mapper;
import com.bm.lib.common.android.presentation.util.AppUtils;
import com.lanbelor.bm.upgrade.checker.UpgradeCallback;
import com.lanbelor.bm.upgrade.checker.UpgradeChecker;
import com.lanbelor.bm.upgrade.data.entity.CustomRuntimeException;
import com.lanbelor.bm.upgrade.data.repository.UpgradeRepositoryImpl;
import com.lanbelor.bm.upgrade.api.VersionApi;
import com.lanbelor.bm.upgrade.entity.VersionInfo;
import com.lanbelor.bm.upgrade.presentation.model.IVersionModel;
import com.lanbelor.bm.upgrade.presentation.model.mapper.VersionModelConverter;
import com.lanbelor.bm.upgrade.presentation.view.BaseUpgradeActivity;
import com.lanbelor.bm.upgrade.util.VersionUtil;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

import rx.Observable;
import rx.Subscription;
import rx.functions.Func1;

/**
 * 版本检测升级
 */
@EBean(scope = EBean.Scope.Singleton)
public class UpgradeCheckerImpl implements UpgradeChecker {

    /**
     * Set by UpgradeCheckerProvider.initFields when the checker is obtained through that provider.
     */
    @RootContext
    protected Context context;

    @Bean(UpgradeRepositoryImpl.class)
    protected VersionApi versionApi;

    @Bean(VersionModelConverter.class)
    protected Mapper<VersionInfo, IVersionModel> versionConverter;

    /**
     * Subscription of the running check; it is replaced on every call so that a new check cancels
     * the old one.
     */
    private Subscription subscription;

    /**
     * 升级检测的重试递延时间
     */
    private static final int willRetryDelay = 5000;

    /**
     * 当前重试递延时间
     */
    private int retryDelay = 0;

    @Override
    public void checkUpgrade(String packageName, UpgradeCallback callback, boolean silent) {
        //取消当前的订阅
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        // Reset so that a new check's silent retries start again at 5000 ms, then 10000, 15000 and
        // so on.
        retryDelay = 0;

        subscription = AppUtils.applySchedulers(versionApi.fetchVersion()
                .map(versionInfoUniResult -> {
                    // Only result code 1 counts as success; a null result or any other code
                    // becomes an error that reaches retryWhen.
                    if (versionInfoUniResult != null && 1 == versionInfoUniResult.code) {
                        return versionInfoUniResult.data;
                    } else {
                        throw new RuntimeException("服务端连接错误，请稍候重试");
                    }
                })
                .map((Func1<Object, List<IVersionModel>>) ConverterFunc.create(versionConverter))
                .map(versionInfos -> {
                    // An empty or missing list is treated the same as a server error; otherwise
                    // only the first entry is used.
                    if (CommonUtils.isEmptyCollection(versionInfos)) {
                        throw new RuntimeException("服务端连接错误，请稍候重试");
                    } else {
                        return versionInfos.get(0);
                    }
                }))
                .retryWhen(ob -> ob.flatMap((e) -> {
                    // Non-silent checks do not retry: re-emitting the error ends the chain, which
                    // then reaches doOnError and the error screen.
                    if (!silent) {
                        return Observable.<Long>error(e);
                    }
                    // Silent checks retry without limit, each wait 5000 ms longer than the last.
                    retryDelay += willRetryDelay;
                    return Observable.timer(retryDelay, TimeUnit.MILLISECONDS);
                }))
                .doOnSubscribe(() -> {
                    // Placed after retryWhen, so onStart fires once per check rather than once per
                    // retry.
                    if (callback != null) {
                        callback.onStart();
                    }
                })
                .doOnTerminate(() -> {
                    // Fires on completion or error, but not when a newer check unsubscribes this
                    // one.
                    if (callback != null) {
                        callback.onFinish();
                    }
                })
                .doOnError(e -> showError(new CustomRuntimeException(e.getMessage()), silent))
                .subscribe(version -> {
                    // VersionUtil treats only a strictly greater code as newer, so an equal code
                    // is reported as up to date.
                    if (isNewerVersion(version.getVersionCode().get(), packageName)) {
                        BaseUpgradeActivity.startUpgrade(context, packageName, version);
                    } else {
                        // In silent mode this message, like any error, is dropped without notice.
                        showError(new CustomRuntimeException("已经是最新版本"), silent);
                    }
                }, Throwable::printStackTrace);
    }

    /**
     * Looks up the fixed numeric code for the package through PackageCodes, giving -1 when it is
     * unknown.
     */
    private int getPackageCode(String packageName) {
        return PackageCodes.getCode(packageName);
    }

    /**
     * Shows the error screen only for non-silent checks.
     */
    private void showError(Throwable e, boolean silent) {
        if (!silent) {
            BaseUpgradeActivity.startUpgradeError(context, e);
        }
    }

    /**
     * VersionUtil.getInstance also replaces its shared package name, so this compares against the
     * installed version of packageName.
     */
    private boolean isNewerVersion(int latestVersionCode, String packageName) {
        return VersionUtil.getInstance(context, packageName).isNewerVersion(latestVersionCode);
    }

}
