/*
 * Binds an account view and runs two flows against the user repository, both keyed by the phone
 * read from the bound view. Each new bound value loads expenditure statistics and shows the first
 * entry. uploadAvatar uploads an image, then saves its original URL through modifyAvatar. The URL
 * is kept in avatarUrl between those two chained requests so the final handler can show it.
 */
package com.lanbelor.bm.presentation.presenter.setup;

import com.bm.lib.common.android.data.entity.UniResult;
import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.common.rx.ErrorActions;
import com.bm.lib.common.android.common.rx.ExceptionFilterOperator;
import com.bm.lib.common.android.common.rx.SchedulerTransformers;
import com.bm.lib.common.android.presentation.callback.UploadCallback;
import com.bm.lib.common.android.presentation.binder.ValueBinder;
import com.bm.lib.common.android.presentation.util.AppUtils;
import com.lanbelor.bm.BmApplication;
import com.lanbelor.bm.aspect.annotations.NetWorkRequire;
import com.lanbelor.bm.data.entity.Image;
import com.lanbelor.bm.data.repository.user.UserRepository;
import com.lanbelor.bm.domain.user.UserApi;
import com.lanbelor.bm.presentation.view.setup.AccountManageView;

import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

@EBean
public class AccountCenterPresenter extends ValueBinder<AccountManageView> {

    @Bean(UserRepository.class)
    protected UserApi repository;

    /**
     * Written inside switchMap before modifyAvatar is called and read by the result handler; it
     * keeps the last uploaded URL across calls.
     */
    private String avatarUrl;

    @NetWorkRequire
    public void uploadAvatar(final String path){

        // Nothing is sent while the network is unavailable
        if(AppUtils.checkNetwork(BmApplication.instance)){
            // With a blank phone nothing is sent and the view gets no message.
            if (!CommonUtils.isBlank(this.value.getPhone())) {
                // A null progress callback is passed. The first image in the response supplies the
                // original URL that is then saved as the avatar.
                repository.uploadUserImage(this.value.getPhone(),path,(UploadCallback) null)
                        .lift(new ExceptionFilterOperator<UniResult<Image>>(result -> (result != null && result.code == 1) && !CommonUtils.isEmptyCollection(result.data),new RuntimeException("图片上传失败")))
                        .map(images-> images.getData().get(0))
                        .map(Image::original)
                        .switchMap(url -> {
                            avatarUrl = url;
                            return repository.modifyAvatar(this.value.getPhone(), url);
                        })
                        .compose(SchedulerTransformers.ioToMainThread())
                        .doOnSubscribe(ShowLoadingAction.create(this.value))
                        .doOnTerminate(HideLoadingAction.create(this.value))
                        .doOnError(throwable -> {
                            // Errors show their message through showPhone; the subscriber's own
                            // error handler only prints the trace.
                            this.value.showPhone(throwable.getMessage());
                        })
                        .subscribe(result -> {
                            // Success needs code 1 and a non-blank stored URL, which is then
                            // passed to showMessage.
                            if (result != null && result.code == 1 && CommonUtils.isNotBlank(AccountCenterPresenter.this.avatarUrl)) {
                                AccountCenterPresenter.this.value.showMessage(AccountCenterPresenter.this.avatarUrl);
                            } else {
                                // A null result leaves msg null, so the fixed fallback text is
                                // shown.
                                final String msg = result != null ? result.message : null;
                                AccountCenterPresenter.this.value.showPhone(CommonUtils.isNotBlank(msg) ? msg : "修改头像失败");
                            }
                        }, Throwable::printStackTrace);
            }
        }

    }

    @Override
    protected void onValueChanged(AccountManageView value) {
        attachView(value);
    }

    /**
     * The parameter is unused; the statistics request reads this.value instead.
     */
    protected void attachView(AccountManageView view) {
        loadStatistics();
    }

    private void loadStatistics() {
        // A missing response, non-1 code, empty list or null first item ends the stream quietly,
        // so showStatistics is not called; errors are only logged.
        this.repository.getExpenditureStatistics(value.getPhone())
                .filter(it -> it != null && 1 == it.code)
                .map(it -> it.data)
                .filter(CommonUtils::isNotEmptyCollection)
                .map(it -> it.get(0))
                .filter(it -> it != null)
                .compose(SchedulerTransformers.ioToMainThread())
                .subscribe(it -> value.showStatistics(it), ErrorActions.logError());
    }

}
