package com.lanbelor.bm.presentation.view.mine;

/**
 * Contract the phone-verification screen (VerifyActivity) implements for PhoneVerifyPresenter:
 * reading the phone and the typed code, the code-sending state, and the outcome.
 */
public interface ProfileView{
    String getCode();
    String getPhone();
    void showErrorMessage(String message);
    void stopCodeSending();

    void showMessage(String msg);

    void startCodeSending();

    boolean isNetworkAvailable();
    String getNetworkErrorMessage();
    String generateVerificationCode();
    void onVerified();
}
