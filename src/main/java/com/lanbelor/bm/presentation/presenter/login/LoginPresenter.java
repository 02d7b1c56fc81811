/*
 * Drives the login form: a click hides the keyboard, validates the form and checks the network,
 * then sends the form's account and password to the injected user API. The first non-null result,
 * or a fallback error result, is delivered on the main thread. Progress shows while the request
 * runs, and the outcome goes to showUser or showError.
 */
package com.lanbelor.bm.presentation.presenter.login;

import android.util.Log;

import com.bm.lib.common.android.common.Debugger;
import com.bm.lib.common.android.common.rx.SchedulerTransformers;
import com.bm.lib.common.android.data.entity.UniResult;
import com.bm.lib.common.android.presentation.binder.ValueBinder;
import com.bm.lib.common.android.presentation.util.AppUtils;
import com.lanbelor.bm.BmApplication;
import com.lanbelor.bm.aspect.annotations.NetWorkRequire;
import com.lanbelor.bm.data.repository.user.UserRepository;
import com.lanbelor.bm.data.entity.User;
import com.lanbelor.bm.domain.user.UserApi;
import com.lanbelor.bm.presentation.view.login.LoginFormView;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

@EBean
public class LoginPresenter extends ValueBinder<LoginFormView> {
    private static final String TAG = "LoginPresenter";

    /**
     * AndroidAnnotations injects a UserRepository here, and LoginPresenterBean overwrites it with
     * a repository built from a Context.
     */
    @Bean(UserRepository.class)
    protected UserApi loginUseCase;

    @NetWorkRequire
    private void login() {
        // Only log in while the network is available
        if(AppUtils.checkNetwork(BmApplication.instance)){
            doLogin();
        }
    }

    @Override
    protected void onValueChanged(LoginFormView value) {
        onViewAttached(value);
    }

    /**
     * Empty hook that onValueChanged calls each time a view is bound; subclasses override it to
     * set up a newly attached view.
     */
    protected void onViewAttached(LoginFormView view) {

    }

    /**
     * hideSoftInput fires before any request, and a request only goes out when the form is valid
     * and the network is available.
     */
    public void onLoginClicked() {
        value.hideSoftInput();
        if(value.validateForm() && value.isNetworkAvailable()){
           // login() checks the network a second time against the application instance before
           // doLogin sends anything.
           login();
        }
    }

    private void doLogin() {
        // Results switch to the main thread before any view callback runs. Progress hides on both
        // success and error. An error also shows the network error message, while the final error
        // handler only prints the stack trace.
        Debugger.printLog(TAG, "登录操作++++++++++++++++++", Log.INFO);
        // Null results are dropped. value.createNetworkErrorResult() is evaluated right here, and
        // its result is emitted only if no non-null result arrives.
        loginUseCase.loginUser(value.getAccount(), value.getPassword()).filter(uniResult -> {
            return uniResult != null;
        }).firstOrDefault(value.createNetworkErrorResult()).compose(SchedulerTransformers.<UniResult<User>>ioToMainThread())
                .doOnSubscribe(ShowLoginProgressAction.create(value))
                .doOnTerminate(HideLoginProgressAction.create(value))
                .doOnError(throwable -> value.showError(value.getNetworkErrorMessage()))
                .subscribe(uniResult -> {
                    // Code 1 counts as success only when the data list is non-empty, and then only
                    // its first user is shown; for example, code 1 with an empty list still ends
                    // in showError. Any other code shows the server's message.
                    switch (uniResult.code){
                        case 1:
                            if (uniResult.data == null || uniResult.data.size() == 0){
                                value.showError("用户数据错误");
                            }else {
                                value.showUser(uniResult.data.get(0));
                            }
                            break;
                        default:
                            value.showError(uniResult.message);
                            break;
                    }
                }, Throwable::printStackTrace);
    }
}
