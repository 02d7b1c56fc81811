package com.lanbelor.bm.presentation.view.mine;

import com.bm.lib.common.android.presentation.callback.UploadCallback;

/**
 * Contract the user-info screen (UserInfoActivity) implements for UserInfoPresenter. The upload
 * callback it hands out is the screen itself.
 */
public interface UserInfoView {
    UploadCallback getUploadCallback();
    void onAvatarUploaded(String url);
    void showProgress();
    void showError(String message);
    void hideProgress();
    void onGenderSaved();
    String getUid();
    String getGender();
}
