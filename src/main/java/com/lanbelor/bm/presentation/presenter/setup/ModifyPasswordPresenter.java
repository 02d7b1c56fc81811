/*
 * Validates a password change typed into the bound view and, once both checks pass, sends the new
 * password for the view's phone through changeUserPassword. submitPasswordChange drives the flow.
 * The old-password check runs first, then the new-password check, then the network check before
 * any request. Progress and the outcome are reported back to the view.
 */
package com.lanbelor.bm.presentation.presenter.setup;

import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.common.rx.ErrorActions;
import com.bm.lib.common.android.common.rx.SchedulerTransformers;
import com.bm.lib.common.android.presentation.binder.ValueBinder;
import com.bm.lib.common.android.presentation.util.AppUtils;
import com.lanbelor.bm.BmApplication;
import com.lanbelor.bm.aspect.annotations.NetWorkRequire;
import com.lanbelor.bm.data.repository.user.UserRepository;
import com.lanbelor.bm.domain.user.UserApi;
import com.lanbelor.bm.presentation.view.setup.ModifyNameView;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

@EBean
public class ModifyPasswordPresenter extends ValueBinder<ModifyNameView> {

    @Bean(UserRepository.class)
    protected UserApi repository;

    @Override
    protected void onValueChanged(ModifyNameView value) {
        attachView(value);
    }

    protected void attachView(ModifyNameView view) {

    }

    /**
     * Only the first failing check reports a message, since && stops at the first false.
     */
    public void submitPasswordChange() {
        if (validateOldPassword() && validateNewPassword()) {
            doSubmit();
        }
    }

    /**
     * A blank original fails first. After that, getSavedPassword must equal getOriginalPassword as
     * text. Every message goes to showError.
     */
    private boolean validateOldPassword() {
        final String savedPassword = value.getSavedPassword();
        final String originalPassword = value.getOriginalPassword();

        if (CommonUtils.isBlank(originalPassword)) {
            value.showError("原密码不能为空");
            return false;
        }

        if (!CommonUtils.equalsAsText(savedPassword, originalPassword)) {
            value.showError("原密码输入错误");
            return false;
        }

        return true;
    }

    /**
     * A blank value fails first. Otherwise the length must lie in 6 to 16 inclusive, so 5
     * characters fail and 16 pass.
     */
    private boolean validateNewPassword() {
        final String newPassword = value.getNewPassword();

        if (CommonUtils.isBlank(newPassword)) {
            value.showError("新密码不能为空");
            return false;
        }

        if (newPassword.length() < 6 || newPassword.length() > 16) {
            value.showError("密码长度6-16位");
            return false;
        }

        return true;
    }

    /**
     * Reached only after both checks pass; without a network the submit is dropped without a
     * message.
     */
    @NetWorkRequire
    private void doSubmit() {
        // Nothing is sent while the network is unavailable
        if(AppUtils.checkNetwork(BmApplication.instance)){
            doSubmitImpl();
        }
    }

    /**
     * The username comes from getPhone and the password from getNewPassword. A null response is
     * filtered out and no callback fires. Any non-1 code or error calls onModifyFailed.
     */
    private void doSubmitImpl(){
        final String username = value.getPhone();
        final String password = value.getNewPassword();

        // Progress is shown on subscribe and hidden on termination through ViewEAction and
        // ViewFAction.
        this.repository.changeUserPassword(username, password)
                .filter(it -> it != null)
                .compose(SchedulerTransformers.ioToMainThread())
                .doOnSubscribe(ViewEAction.create(this.value))
                .doOnTerminate(ViewFAction.create(this.value))
                .doOnError(it -> value.onModifyFailed())
                .subscribe(it -> {
                    // Any code other than 1 counts as failure. On an error, onModifyFailed is
                    // reached only through doOnError, because the subscriber's error handler just
                    // logs.
                    if (1 == it.code) {
                        value.onModifySuccess();
                    } else {
                        value.onModifyFailed();
                    }
                }, ErrorActions.logError());
    }
}
