/*
 * Presenter for the upgrade screen, bound to an UpgradeView through ValueBinder: a new bound value
 * triggers renderState, and downloadUpdate fetches the install file and hands its path to the
 * view. The download decodes the URL, writes the file, shows progress around each attempt and
 * keeps retrying with growing delays. The running subscription is kept in download so release can
 * stop it, and value must be set before downloadUpdate is called.
 */
package com.lanbelor.bm.upgrade.presentation.presenter;

import com.bm.lib.common.android.config.AspectDefaults;
import com.bm.lib.common.android.common.Debugger;
import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.common.rx.SchedulerTransformers;
import com.bm.lib.common.android.presentation.binder.ValueBinder;
import com.lanbelor.bm.upgrade.api.VersionApi;
import com.lanbelor.bm.upgrade.data.download.FileDownloader;
import com.lanbelor.bm.upgrade.data.entity.CustomRuntimeException;
import com.lanbelor.bm.upgrade.data.repository.UpgradeRepositoryImpl;
import com.lanbelor.bm.upgrade.presentation.view.UpgradeView;

import java.util.concurrent.TimeUnit;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

import rx.Observable;
import rx.Subscription;

@EBean
public class UpgradePresenter extends ValueBinder {

    @Bean(UpgradeRepositoryImpl.class)
    protected VersionApi repository;

    @Override
    protected void onValueChanged(Object newValue) {
        renderState((UpgradeView)newValue);
    }

    /**
     * Type 0 shows the upgrade dialog with the view's model, type 1 shows the view's error, and
     * any other type renders nothing.
     */
    protected void renderState(UpgradeView view) {
        // the bound view is used, not the parameter
        switch (((UpgradeView) value).getVersionType()) {
            case 0:
                ((UpgradeView) value).showUpgradeDialog(((UpgradeView) value).getVersionModel());
                break;

            case 1:
                ((UpgradeView) value).showError(((UpgradeView) value).getError());
                break;
        }
    }

    /**
     * Milliseconds to wait before the next retry; it grows by 5000 per failure and is reset by
     * each downloadUpdate call.
     */
    private int retryDelay = 0;

    /**
     * Subscription of the current download, stopped by release.
     */
    private Subscription download;

    public void downloadUpdate(final String url) {

        Debugger.printSimpleLog("dir:" + ((UpgradeView) value).getDownloadPath(url));

        final String path = ((UpgradeView) value).getDownloadPath(url);

        retryDelay = 0;

        FileDownloader fileDownloader = new FileDownloader();

        // Decoding and downloading both happen inside map steps, so any exception they throw
        // becomes a stream error that drives the retry below.
        download = Observable.just(url)
                .map(encodedUrl -> CommonUtils.decodeUrlBlocking(AspectDefaults.FILE_SERVER_URL, encodedUrl))
                .map(decodedUrl -> fileDownloader.download(path, decodedUrl, ((UpgradeView) value).getDownloadListener()))
                .compose(SchedulerTransformers.ioToMainThread())
                .doOnSubscribe(ShowProgressAction.create((UpgradeView) value))
                .doOnTerminate(HideProgressAction.create((UpgradeView) value))
                .doOnError(error -> ((UpgradeView) value).showError(error))
                // retry until the screen is destroyed (release), waiting 5 s longer before each new attempt
                .retryWhen(errors -> errors.flatMap(e -> {
                    // Delays grow linearly: first retry after 5000 ms, second after 10000 ms,
                    // third after 15000 ms. Each retry resubscribes upstream, so progress and the
                    // error are shown again for each attempt.
                    retryDelay += 5 * 1000;
                    return Observable.timer(retryDelay, TimeUnit.MILLISECONDS);
                }))
                .subscribe(result -> {
                    // A blank result counts as failure and is shown as an error without a retry;
                    // otherwise the view installs from path.
                    if (CommonUtils.isBlank(result)) {
                        ((UpgradeView) value).showError(new CustomRuntimeException("下载安装文件失败"));
                    } else {
                        ((UpgradeView) value).installFromPath(path);
                    }
                }, Throwable::printStackTrace);
    }

    /**
     * 停止下载及其重试（界面销毁时）
     */
    public void release() {
        // Null when no download has been started.
        if (download != null) {
            download.unsubscribe();
        }
    }
}
