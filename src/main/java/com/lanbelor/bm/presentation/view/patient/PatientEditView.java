/*
 * Contract between the patient edit screen and its presenter. The getters supply the form fields
 * and the avatar for saving. The callbacks report save results, loaded areas, the outcome of an
 * avatar upload, and loading or error state, and getUploadCallback carries upload progress.
 */
package com.lanbelor.bm.presentation.view.patient;

import com.bm.lib.common.android.presentation.callback.UploadCallback;
import com.lanbelor.bm.presentation.model.IPatientModel;
import com.lanbelor.bm.presentation.model.impl.IAreaModel;

import java.util.Date;
import java.util.List;

public interface PatientEditView {

    void onPatientSaved(IPatientModel patient);
    void onSaveFailed(String msg);
    void showLoading();
    void hideLoading();
    void showError(String msg);

    void onAreasLoaded(List<IAreaModel> areaModels);

    void onAvatarUploaded(String url);
    void onAvatarUploadFailed(String msg);

    String getPatientName();

    String getGender();

    Date getBirthday();

    String getRelationship();

    String getCity();

    String getPhone();

    String getAccountId();

    String getAvatar();

    String getRemark();

    UploadCallback getUploadCallback();
}
