/*
 * Drives a password reset form: it validates the phone number and new password, checks the typed
 * code against the one made for the last code request, and then asks the user API to change the
 * password. Requesting a code first calls phoneExists and, only if that returns code 1, sends a
 * code produced by the view. Results go back to the LoginFormView2 through success and failure
 * callbacks and messages.
 */
package com.lanbelor.bm.presentation.presenter.login;

import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.common.rx.ErrorActions;
import com.bm.lib.common.android.common.rx.SchedulerTransformers;
import com.bm.lib.common.android.data.entity.UniResult;
import com.bm.lib.common.android.data.entity.exception.TipsException;
import com.bm.lib.common.android.presentation.binder.ValueBinder;
import com.lanbelor.bm.aspect.annotations.NetWorkRequire;
import com.lanbelor.bm.data.entity.User;
import com.lanbelor.bm.data.repository.user.UserRepository;
import com.lanbelor.bm.domain.user.UserApi;
import com.lanbelor.bm.presentation.view.login.LoginFormView2;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

import rx.Observable;
import rx.functions.Actions;

@EBean
public class RetrievePresenter extends ValueBinder<LoginFormView2> {
    @Bean(UserRepository.class)
    protected UserApi useCase;

    /**
     * Set by requestCode from the view's generateVerificationCode; null until the first request,
     * so checkCode fails until then.
     */
    private String verificationCode;

    public enum CodeType {
        SMS,
        VOICE,
    }

    @Override
    protected void onValueChanged(LoginFormView2 value) {
        attachView(value);
    }

    protected void attachView(LoginFormView2 value) {

    }

    /**
     * Phone and password are checked before the code, and evaluation stops at the first failing
     * check, so only one error is shown.
     */
    public void retrieve() {
        if (checkFields() && checkCode())
            submit();
    }

    /**
     * Passes only on an exact match with the stored code; a blank stored code and a wrong code
     * each show their own error.
     */
    private boolean checkCode() {
        boolean isValid;
        String code = value.getCode();
        if (CommonUtils.isBlank(verificationCode)) {
            value.showErrorMessage("\u8bf7\u5148\u83b7\u53d6\u9a8c\u8bc1\u7801");
            isValid = false;
        } else if (verificationCode.equals(code)) {
            isValid = true;
        } else {
            value.showErrorMessage("\u9a8c\u8bc1\u7801\u9519\u8bef");
            isValid = false;
        }
        return isValid;
    }

    private boolean checkFields() {
        return checkPhone() && checkPassword();
    }

    /**
     * Reads getPassword and allows 6 to 16 characters inclusive, the same range as registration.
     */
    private boolean checkPassword() {
        boolean isValid;
        String password = value.getPassword();
        if (CommonUtils.isBlank(password)) {
            value.showErrorMessage("\u5bc6\u7801\u4e0d\u80fd\u4e3a\u7a7a");
            isValid = false;
        } else if (password.length() < 6 || password.length() > 16) {
            value.showErrorMessage("\u5bc6\u7801\u957f\u5ea66-16\u4f4d");
            isValid = false;
        } else {
            isValid = true;
        }
        return isValid;
    }

    /**
     * Same rule as registration: exactly 11 characters, all ASCII digits.
     */
    private boolean checkPhone() {
        boolean isValid;
        String phone = value.getUsername();
        if (CommonUtils.isBlank(phone)) {
            value.showErrorMessage("\u624b\u673a\u53f7\u4e0d\u80fd\u4e3a\u7a7a");
            isValid = false;
        } else if (phone.length() == 11 && phone.matches("[0-9]+")) {
            isValid = true;
        } else {
            value.showErrorMessage("\u8bf7\u8f93\u516511\u4f4d\u624b\u673a\u53f7");
            isValid = false;
        }
        return isValid;
    }

    @NetWorkRequire
    private void submit() {
        final String username = value.getUsername();
        final String password = value.getPassword();

        // Null responses are dropped; code 1 reports success, while any other code or a thrown
        // error reports failure, the error also having its stack trace printed. The actions built
        // from the view run when the request is subscribed and when it terminates.
        useCase.changeUserPassword(username, password)
                .filter(r -> r != null)
                .compose(SchedulerTransformers.ioToMainThread())
                .doOnSubscribe(ShowLoginRetryAction.create(value))
                .doOnTerminate(ShowLoginErrorAction.create(value))
                .subscribe(r -> {
                    if (1 == r.code) {
                        value.onRetrieveSuccess();
                    } else {
                        value.onRetrieveFailure();
                    }
                }, throwable -> {
                    value.onRetrieveFailure();
                    throwable.printStackTrace();
                });
    }

    /**
     * Does nothing unless the phone number is valid and the view reports a network connection.
     */
    public void sendCode(CodeType type) {
        if (checkPhone() && value.isNetworkAvailable()) {
            requestCode(type);
        }
    }

    private synchronized void requestCode(CodeType type) {
        String phone = value.getUsername();
        // The new code replaces the old one before the requests are made.
        verificationCode = value.generateVerificationCode();

        // A null response or code 0 becomes a TipsException; any other code has its message shown
        // and is passed on.
        Observable<? extends UniResult<?>> sendCodeRequest = useCase.sendCode(phone, verificationCode)
                .map(r -> {
                    if (r == null) {
                        throw new TipsException(value.getNetworkErrorMessage());
                    } else {
                        switch (r.code) {
                            case 0: throw new TipsException(r.message);
                            default: {
                                value.showMessage(r.message);
                                return r;
                            }
                        }
                    }
                });
        // Here only code 1 lets the code be sent, while registration requires code 3010 from the
        // same phoneExists call.
        Observable<? extends UniResult<?>> loadUserRequest = useCase.phoneExists(value.getUsername())
                .map(r -> {
                    if (r == null) {
                        throw new TipsException(value.getNetworkErrorMessage());
                    } else if (1 != r.code) {
                        throw new TipsException(r.message);
                    } else {
                        return r;
                    }
                });

        // concat runs the phone check to completion before subscribing to the send request. On any
        // error the view's stopCodeSending runs and the exception message is shown, then the error
        // is logged; the action built from the view runs on subscribe.
        Observable.concat(loadUserRequest, sendCodeRequest)
                .compose(SchedulerTransformers.ioToMainThread())
                .doOnError(throwable -> {
                    value.stopCodeSending();
                    value.showErrorMessage(throwable.getMessage());
                })
                .doOnSubscribe(ClearLoginErrorAction.create(value))
                .subscribe(Actions.empty(), ErrorActions.logError());
    }
}
