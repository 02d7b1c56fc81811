package com.lanbelor.bm.presentation.model;

import com.ogaclejapan.rx.binding.RxProperty;

import java.util.List;

/**
 * Operation history, adding the operation text and a list of image strings.
 */
public interface IOperationMedicalHistoryModel extends IMedicalHistoryModel {

    void setImages(List<String> images);

    RxProperty<String> operationProperty();

    void setOperation(String operation);

    RxProperty<List<String>> imagesProperty();
}
