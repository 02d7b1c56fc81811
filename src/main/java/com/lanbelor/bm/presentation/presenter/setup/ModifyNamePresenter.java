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
     * The user id is checked before the nickname. Each failure shows its message through
     * showMessage and sends nothing. Both are passed to modifyName only when both are non-blank.
     */
    private void modifyNameImpl(){
        if(CommonUtils.isBlank(this.value.getUid())){
            this.value.showMessage("请登录");
            return;
        }
        if(CommonUtils.isBlank(this.value.getNickname())){
            this.value.showMessage("昵称不能为空");
            return;
        }
        this.repository.modifyName(this.value.getUid(), this.value.getNickname())
                .compose(SchedulerTransformers.ioToMainThread())
                .doOnSubscribe(ModifyNameViewCAction.create(this.value))
                .doOnTerminate(ModifyNameViewDAction.create(this.value))
                .doOnError(throwable -> {
                    // An error and a non-1 code both show the same retry text through showError.
                    this.value.showError("修改失败，再试试");
                })
                .subscribe(result -> {
                    // onNicknameSaved runs only on code 1.
                    if (result != null && result.code == 1) {
                        this.value.onNicknameSaved();
                    } else {
                        this.value.showError("修改失败，再试试");
                    }
                }, Throwable::printStackTrace);

    }
}
