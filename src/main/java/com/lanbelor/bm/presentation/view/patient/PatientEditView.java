package com.lanbelor.bm.presentation.view.patient;

import com.bm.lib.common.android.presentation.b.UploadCallback;
import com.lanbelor.bm.presentation.model.IPatientModel;
import com.lanbelor.bm.presentation.model.impl.IAreaModel;

import java.util.Date;
import java.util.List;

/**
 * Contract for the patient edit screen. Getters supply form input, and the show and set methods
 * update the screen.
 */
public interface PatientEditView {

    void showPatient(IPatientModel patient);
    void showLoading();
    void hideLoading();
    void showMessage(String msg);

    void showAreas(List<IAreaModel> areaModels);

    String getGender();
    void setGender(String gender);

    Date getBirthday();
    /**
     * The birthday is read back as a Date but set from a String.
     */
    void setBirthday(String birthday);

    String getRelationship();
    void setRelationship(String relationship);

    String getCity();

    String getName();

    String getPhone();

    String getRemark();

    String getStature();
    String getAvatarPath();
    UploadCallback getUploadCallback();
}
