package com.lanbelor.bm.presentation.view.login;

/**
 * Contract the password-retrieval screen (RetrieveActivity) implements for RetrievePresenter:
 * reading the form, the code-sending and submitting states, and the outcome.
 */
public interface LoginFormView2 {

    String getUsername();

    String getCode();

    String getPassword();

    /**
     * 生成本次发送的验证码
     */
    String generateVerificationCode();

    boolean isNetworkAvailable();

    String getNetworkErrorMessage();

    void showMessage(String msg);

    void showErrorMessage(String msg);

    void startCodeSending();

    void stopCodeSending();

    void startSubmitting();

    void stopSubmitting();

    void saveToPreferences(String name, String value);

    void onRetrieveSuccess();

    void onRetrieveFailure();
}
