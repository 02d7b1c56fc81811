package com.lanbelor.bm.presentation.view.mine;

import com.bm.lib.common.android.presentation.callback.UploadCallback;

/**
 * The presenter is exposed typed as an UploadCallback.
 */
public interface UserInfoView {
    UploadCallback getPresenter();
    void setName(String name);
    void showNameEditor();
    void setGender(String gender);
    void showGenderPicker();
    void showHeadImage();
    String getName();
    String getGender();
}
