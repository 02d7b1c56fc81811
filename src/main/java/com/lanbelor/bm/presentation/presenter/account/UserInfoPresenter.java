/*
 * Sends profile edits for the bound UserInfoView. modifySex posts the view's uid and gender.
 * uploadAvatar uploads an image file, takes the first returned image's original URL, and posts it
 * as the new avatar. Both chains show progress on subscribe, hide it on termination, route errors
 * to showError, and treat code 1 as success. avatarUrl carries the URL from updateAvatar to
 * onAvatarUpdated, so those steps depend on running in that order.
 */
package com.lanbelor.bm.presentation.presenter.account;

import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.common.rx.ExceptionFilterOperator;
import com.bm.lib.common.android.common.rx.SchedulerTransformers;
import com.bm.lib.common.android.data.entity.UniResult;
import com.bm.lib.common.android.presentation.binder.ValueBinder;
import com.bm.lib.common.android.presentation.util.AppUtils;
import com.lanbelor.bm.BmApplication;
import com.lanbelor.bm.aspect.annotations.NetWorkRequire;
import com.lanbelor.bm.data.repository.user.UserRepository;
import com.lanbelor.bm.data.entity.Image;
import com.lanbelor.bm.domain.user.UserApi;
import com.lanbelor.bm.presentation.view.mine.UserInfoView;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

@EBean
public class UserInfoPresenter extends ValueBinder {

    @Bean(UserRepository.class)
    protected UserApi repository;
    private String avatarUrl;

    @NetWorkRequire
    public void modifySex() {
        // When the network check fails, the method body does nothing, so no progress or error
        // comes from here.
        if(AppUtils.checkNetwork(BmApplication.instance)){
            Observable<? extends UniResult> observable = repository.modifySex(((UserInfoView) value).getUid(), ((UserInfoView) value).getGender());
            // doOnTerminate comes before doOnError in the chain, so on failure the progress is
            // hidden before the error message appears.
            observable.compose(SchedulerTransformers.<UniResult>ioToMainThread()).doOnSubscribe(ShowSexLoadingAction.create((UserInfoView) value)).doOnTerminate(HideSexLoadingAction.create((UserInfoView) value)).doOnError(new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    onModifySexError(throwable);
                }
            }).subscribe(new Action1<UniResult>() {
                @Override
                public void call(UniResult uniResult) {
                    onModifySexUpdated(uniResult);
                }
            }, Throwable::printStackTrace);
        }
    }

    @NetWorkRequire
    public void uploadAvatar(String path) {
        if(AppUtils.checkNetwork(BmApplication.instance)){
            // A blank uid skips the upload entirely, since both the upload and the later
            // modifyAvatar call are keyed by it.
            if (!CommonUtils.isBlank(((UserInfoView) value).getUid())) {
                // The lifted operator gets a predicate requiring a non-null result, code 1 and
                // non-empty data, paired with the upload-failure exception. The get(0) below
                // relies on that non-empty data.
                Observable<UniResult> observable = repository.uploadUserImage(((UserInfoView) value).getUid(), path, ((UserInfoView) value).getUploadCallback()).lift(new ExceptionFilterOperator<>(new Func1<UniResult, Boolean>() {
                    @Override
                    public Boolean call(UniResult uniResult) {
                        return uniResult != null && uniResult.code == 1 && !CommonUtils.isEmptyCollection(uniResult.data);
                    }
                }, new RuntimeException("图片上传失败"))).map(new Func1<UniResult, Image>() {
                    @Override
                    public Image call(UniResult uniResult) {
                        return (Image) uniResult.getData().get(0);
                    }
                }).map(Image::original).switchMap(new Func1<String, Observable<? extends UniResult>>() {
                    @Override
                    public Observable<? extends UniResult> call(String o) {
                        return updateAvatar(o);
                    }
                }).compose(SchedulerTransformers.<UniResult>ioToMainThread());
                observable.doOnSubscribe(ShowAvatarLoadingAction.create((UserInfoView) value)).doOnTerminate(HideAvatarLoadingAction.create((UserInfoView) value)).doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        onUploadError(throwable);
                    }
                }).subscribe(new Action1<UniResult>() {
                    @Override
                    public void call(UniResult res) {
                        onAvatarUpdated(res);
                    }
                }, Throwable::printStackTrace);
            }
        }

    }

    /**
     * Records the URL before the request, so onAvatarUpdated can pass that same value to the view
     * once the server confirms.
     */
    Observable updateAvatar(String url) {
        avatarUrl = url;
        return repository.modifyAvatar(((UserInfoView) value).getUid(), avatarUrl);
    }

    void onUploadError(Throwable throwable) {

        ((UserInfoView) value).showError(throwable.getMessage());
    }

    void onAvatarUpdated(UniResult uniResult) {
        // Success needs code 1 and a recorded URL. A null result, any other code or a blank
        // avatarUrl all produce the generic avatar failure message.
        if (uniResult != null && uniResult.code == 1 && CommonUtils.isNotBlank(avatarUrl)) {
            ((UserInfoView) value).onAvatarUploaded(avatarUrl);
        } else {
            ((UserInfoView) value).showError("修改头像失败");
        }
    }


    void onModifySexError(Throwable throwable){
        ((UserInfoView) value).showError(throwable.getMessage());
    }
    void onModifySexUpdated(UniResult uniResult){
        // Only code 1 confirms the gender save. A null result or any other code shows the generic
        // gender failure message.
        if(uniResult != null && uniResult.code == 1 ){
            ((UserInfoView) value).onGenderSaved();
        }else{
            ((UserInfoView) value).showError("修改性别失败");
        }
    }
    @Override
    protected void onValueChanged(Object obj) {
        bindView((UserInfoView) obj);
    }

    protected void bindView(UserInfoView userInfoView) {

    }
}
