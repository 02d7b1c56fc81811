package com.lanbelor.bm.presentation.presenter.setup;

import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.common.rx.SchedulerTransformers;
import com.bm.lib.common.android.presentation.binder.ValueBinder;
import com.bm.lib.common.android.presentation.util.AppUtils;
import com.lanbelor.bm.BmApplication;
import com.lanbelor.bm.aspect.annotations.NetWorkRequire;
import com.lanbelor.bm.data.repository.user.UserRepository;
import com.lanbelor.bm.domain.user.UserApi;
import com.lanbelor.bm.presentation.view.setup.DebugView;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

/**
 * Presenter for a DebugView. Attaching a view starts no request.
 */
@EBean
public class ModifyNamePresenter extends ValueBinder<DebugView> {

    @Bean(UserRepository.class)
    protected UserApi repository;

    @NetWorkRequire
    public void modifyName(){
        // Nothing is sent while the network is unavailable
        if(AppUtils.checkNetwork(BmApplication.instance)){
            modifyNameImpl();
        }
    }

    @Override
    protected void onValueChanged(DebugView value) {
        attachView(value);
    }

    protected void attachView(DebugView view) {
    }

    /**
     * Content is checked before label. Each failure writes its message into the label and sends
     * nothing. Content and label are passed to unbindUser only when both are non-blank.
     */
    private void modifyNameImpl(){
        if(CommonUtils.isBlank(this.value.getContent())){
            this.value.setLabel("请登录");
            return;
        }
        if(CommonUtils.isBlank(this.value.getLabel())){
            this.value.setLabel("昵称不能为空");
            return;
        }
        this.repository.unbindUser(this.value.getContent(), this.value.getLabel())
                .compose(SchedulerTransformers.ioToMainThread())
                .doOnSubscribe(ModifyNameViewCAction.create(this.value))
                .doOnTerminate(ModifyNameViewDAction.create(this.value))
                .doOnError(throwable -> {
                    // An error and a non-1 code both show the same retry text in the content.
                    this.value.setContent("修改失败，再试试");
                })
                .subscribe(result -> {
                    // copyContent runs only on code 1.
                    if (result != null && result.code == 1) {
                        this.value.copyContent();
                    } else {
                        this.value.setContent("修改失败，再试试");
                    }
                }, Throwable::printStackTrace);

    }
}
