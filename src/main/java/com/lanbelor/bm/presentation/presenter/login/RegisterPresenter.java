/*
 * Validates a registration form held by the bound view and, when every check passes, sends the
 * phone number, password and area to the user API, with the area split into province, city and
 * district. Requesting a code runs two calls in sequence: the phone number is first checked
 * through phoneExists, and only if that answer is accepted is the code sent. The code made for
 * that request is kept in verificationCode, which checkCode later compares with what the user
 * typed, so sendCode has to be called before register can pass. All outcomes go back to the
 * RetrieveFormView through its callbacks and messages.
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
import com.lanbelor.bm.presentation.view.login.RetrieveFormView;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

import rx.Observable;
import rx.functions.Actions;

@EBean
public class RegisterPresenter extends ValueBinder<RetrieveFormView> {
    private static final String TAG = "RegisterPresenter";

    @Bean(UserRepository.class)
    protected UserApi useCase;
    /**
     * Code produced by the latest requestCode call; it is null until then, which makes checkCode
     * reject any input.
     */
    private String verificationCode;

    public enum CodeType {
        SMS,
        VOICE,
    }

    /**
     * Holds up to three space-separated parts of the area text; any part not present stays null.
     */
    private static class AreaParts {
        public String province;
        public String city;
        public String district;

        /**
         * Copies parts by position, so an array of length 2 fills province and city and leaves
         * district null, and a null array leaves all three null.
         */
        public AreaParts(String[] s) {
            if (s != null) {
                if (s.length > 0) {
                    this.province = s[0];
                }
                if (s.length > 1) {
                    this.city = s[1];
                }
                if (s.length > 2) {
                    this.district = s[2];
                }
            }
        }

        /**
         * Trims and splits on single spaces: "A B C" gives A, B and C, while "A  B" with two
         * spaces gives A, an empty city and district B. The split runs through
         * CommonUtils.callLoggedOr with null as its fallback, and the constructor accepts a null
         * array.
         */
        public static AreaParts parse(String text) {
            String[] areas = CommonUtils.callLoggedOr(() -> text.trim().split(" "), null);
            return new AreaParts(areas);
        }
    }

    @Override
    protected void onValueChanged(RetrieveFormView value) {
        attachView(value);
    }

    /**
     * Hook run each time a new view is bound; it does nothing here.
     */
    protected void attachView(RetrieveFormView value) {

    }

    /**
     * The checks run in this order and stop at the first failure, so the user sees one error
     * message at a time; submit runs only when all four pass.
     */
    public void register() {
        if (checkPhone() && checkCode() && checkPassword() && checkArea())
            submit();
    }

    /**
     * Shows one error when no code has been requested yet, and passes only when the typed code
     * equals the stored one exactly, with no trimming or case folding.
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

    /**
     * Accepts 6 to 16 characters inclusive: a 5-character password fails, a 16-character one
     * passes and a 17-character one fails.
     */
    private boolean checkPassword() {
        boolean isValid;
        String password = value.getPasswordInput();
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
     * Accepts exactly 11 characters that are all ASCII digits; "1380013800a" has 11 characters but
     * fails the pattern, and a 10-digit number fails the length test.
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

    /**
     * Only requires the area text to be non-blank; how many parts it splits into is not checked.
     */
    private boolean checkArea() {
        boolean isValid;
        if (CommonUtils.isBlank(value.getArea())) {
            value.showErrorMessage("\u8bf7\u9009\u62e9\u5730\u533a");
            isValid = false;
        } else {
            isValid = true;
        }
        return isValid;
    }

    @NetWorkRequire
    private void submit() {
        // value.getArea() holds the selected area
        final String username = value.getUsername();
        final String password = value.getPasswordInput();
        final AreaParts areaParts = AreaParts.parse(value.getArea());

        // Null responses are dropped and firstOrDefault substitutes a result with code -1 and the
        // network error message, so a stream that yields nothing usable still reaches the
        // subscriber and ends in onRegisterFailure. Work is moved to IO with results on the main
        // thread, the actions built from the view run on subscribe and on terminate, and a thrown
        // error calls onRegisterFailure before ErrorActions.logError logs it.
        useCase.registerUser(username, password, areaParts.province, areaParts.city, areaParts.district)
                .filter(r -> r!= null)
                .firstOrDefault(new UniResult<>(-1, value.getNetworkErrorMessage()))
                .compose(SchedulerTransformers.ioToMainThread())
                .doOnSubscribe(ShowLoginViewAction.create(value))
                .doOnTerminate(ShowLoginPageAction.create(value))
                .doOnError(throwable -> value.onRegisterFailure())
                .subscribe(r -> {
                    // Only code 1 counts as success; any other code, including the -1 fallback, is
                    // a failure.
                    if (1 == r.code) {
                        value.onRegisterSuccess();
                        // When the result carries at least one user and the first is non-null,
                        // that user gets the password just typed before being handed to fillUser.
                        if (!CommonUtils.isEmptyCollection(r.data) && r.data.get(0) != null) {
                            User user = r.data.get(0);
                            user.password = password;
                            value.fillUser(user);
                        }
                    } else {
                        value.onRegisterFailure();
                    }
                }, ErrorActions.logError());
    }

    /**
     * Sends a code only for a valid phone number and when the view reports a network connection;
     * otherwise nothing is requested, and checkPhone has already shown any phone error.
     */
    public void sendCode(CodeType type) {
        if (checkPhone() && value.isNetworkAvailable()) {
            requestCode(type);
        }
    }

    /**
     * Synchronized on the presenter so concurrent calls cannot interleave their writes to
     * verificationCode; the lock covers only building and subscribing to the chain.
     */
    private synchronized void requestCode(CodeType type) {
        String phone = value.getUsername();
        // The new code replaces any earlier one before either request runs.
        verificationCode = CommonUtils.randomCode();

        // A null response becomes a TipsException with the network error message and code 0
        // becomes one carrying the server message; any other code has its message shown and is
        // passed on.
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
        // Only code 3010 lets the sequence go on; any other code raises the server message as a
        // TipsException, and a null response raises the network error message.
        Observable<? extends UniResult<?>> loadUserRequest = useCase.phoneExists(value.getUsername())
                .map(r -> {
                    if (r == null) {
                        throw new TipsException(value.getNetworkErrorMessage());
                    } else if (3010 != r.code) {
                        throw new TipsException(r.message);
                    } else {
                        return r;
                    }
                });

        // concat subscribes to sendCodeRequest only after loadUserRequest completes, so a rejected
        // phone check keeps the code from being sent. On any error the view's stopCodeSending runs
        // and the exception message is shown, then ErrorActions.logError logs it; emitted items
        // are ignored.
        Observable.concat(loadUserRequest, sendCodeRequest)
                .compose(SchedulerTransformers.ioToMainThread())
                .doOnSubscribe(HideLoginPageAction.create(value))
                .doOnError(throwable -> {
                    value.stopCodeSending();
                    value.showErrorMessage(throwable.getMessage());
                })
                .subscribe(Actions.empty(), ErrorActions.logError());
    }
}
