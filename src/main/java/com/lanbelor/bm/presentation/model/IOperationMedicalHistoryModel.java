package com.lanbelor.bm.presentation.model;

import com.ogaclejapan.rx.binding.RxProperty;

import java.util.List;

/**
 * Operation history (OperationMedicalHistoryModel), adding its own fields to the base history.
 */
public interface IOperationMedicalHistoryModel extends IMedicalHistoryModel {

    RxProperty<String> getDescription();

    RxProperty<List<String>> getAttachments();

    void setDescription(String description);

    void setAttachments(List<String> attachments);
}
