/*
 * Drives phone verification. sendCode checks the typed phone and connectivity, then requestCode
 * has the view generate a code, keeps it in verifyCode, and chains a phone-exists check ahead of
 * the send request. submitCode later compares the user's input with that stored code locally and
 * calls onVerified on a match. Every view call casts the inherited value to ProfileView, so a
 * ProfileView must be bound through onValueChanged first.
 */
package com.lanbelor.bm.presentation.presenter.account;

import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.common.rx.SchedulerTransformers;
import com.bm.lib.common.android.data.entity.UniResult;
import com.bm.lib.common.android.presentation.binder.ValueBinder;
import com.lanbelor.bm.data.repository.user.UserRepository;
import com.lanbelor.bm.domain.user.UserApi;
import com.lanbelor.bm.presentation.view.mine.ProfileView;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Actions;

@EBean
public class PhoneVerifyPresenter extends ValueBinder {

    @Bean(UserRepository.class)
    protected UserApi repository;
    private String verifyCode;

    @Override
    protected void onValueChanged(Object obj) {
        bindView((ProfileView) obj);
    }

    protected void bindView(ProfileView ProfileView) {
    }

    public void submitCode() {
        if (validateCode()) {
            //提交验证码
            ((ProfileView) value).onVerified();
        }
    }

    /**
     * 校验验证码
     */
    private boolean validateCode() {
        // Checks run in order and only the first failure's message is shown: no code requested
        // yet, then empty input, then an exact case-sensitive match. For example, stored 4821
        // against typed 4812 fails only the last check.
        String input = ((ProfileView) value).getCode();
        boolean valid = true;
        if (CommonUtils.isBlank(verifyCode)) {
            valid = false;
            ((ProfileView) value).showErrorMessage("请先获取验证码");
        } else if (CommonUtils.isBlank(input)) {
            valid = false;
            ((ProfileView) value).showErrorMessage("请输入验证码");
        } else if (!verifyCode.equals(input)) {
            valid = false;
            ((ProfileView) value).showErrorMessage("验证码错误");
        }
        return valid;
    }

    public void sendCode() {
        if (validatePhone() && ((ProfileView) value).isNetworkAvailable()) {
            requestCode();
        }
    }

    /**
     * 校验手机号码
     */
    private boolean validatePhone() {
        String phone = ((ProfileView) value).getPhone();
        boolean valid = true;
        if (CommonUtils.isBlank(phone)) {
            valid = false;
            ((ProfileView) value).showErrorMessage("手机号不能为空");
        } else if (phone.length() == 11 && phone.matches("[0-9]+")) {
            valid = true;
        } else {
            valid = false;
            ((ProfileView) value).showErrorMessage("请输入11位手机号");
        }
        return valid;
    }

    private synchronized void requestCode() {
        String phone = ((ProfileView) value).getPhone();
        // The code is generated on the client and sent with the phone, so submitCode never asks
        // the server. Each call replaces any earlier code.
        verifyCode = ((ProfileView) value).generateVerificationCode();
        Observable<? extends UniResult> codeFetcher = repository.sendCode(phone,verifyCode);
        // The existence check lets through only results with code 1. A null result or any other
        // code becomes an error carrying the network or server message.
        Observable<UniResult> registryFetcher = repository.phoneExists(((ProfileView) value).getPhone()).map(
                result -> {
                    if (result == null) {
                        throw new RuntimeException(((ProfileView) value).getNetworkErrorMessage());
                    }
                    if (1 == result.code) {
                        return result;
                    }
                    throw new RuntimeException(result.getMessage());

                });
        // concat subscribes to the send observable only after the existence check completes
        // without error, so a failed check means no send result is mapped or shown.
        Observable<UniResult> backgroundThread =
                Observable.concat(
                    registryFetcher,
                    codeFetcher.map(
                            uniResult -> {
                                if (uniResult == null) {
                                    throw new RuntimeException(((ProfileView) value).getNetworkErrorMessage());
                                }
                                // A send result with code 0 is an error. Any other code counts as
                                // success, and its message is shown.
                                switch (
                                        uniResult.code) {
                                    case 0:
                                        throw new RuntimeException(uniResult.message);
                                    default:

                                        ((ProfileView) value).showMessage(uniResult.message);
                                        return uniResult;
                                }
                            }
                    )
               );
        // doOnError stops the view's sending state and shows the message. The printStackTrace
        // handler in subscribe keeps RxJava from raising OnErrorNotImplementedException for that
        // same error.
        backgroundThread.compose(SchedulerTransformers.<UniResult>ioToMainThread())
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ((ProfileView) value).stopCodeSending();
                        ((ProfileView) value).showErrorMessage(throwable.getMessage());
                    }
                }).doOnSubscribe(DismissAction.create((ProfileView) value))
                .subscribe(Actions.empty(), Throwable::printStackTrace);
    }
}
