package com.lanbelor.bm.presentation.view.setup;

/**
 * Password change screen (ModifyPasswordActivity) exposing the saved password, the original and new
 * password inputs, and the phone separately.
 */
public interface ModifyNameView {
    void showError(String message);
    String getSavedPassword();
    String getOriginalPassword();
    String getNewPassword();
    String getPhone();

    void showProgress();
    void hideProgress();

    void onModifyFailed();
    void onModifySuccess();
}
