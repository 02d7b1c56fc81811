/*
 * Adds to the base history a title, content, phone number and two string lists, image URLs and
 * call records, each read as an RxProperty and set with a plain value.
 */
package com.lanbelor.bm.presentation.model;

import com.ogaclejapan.rx.binding.RxProperty;

import java.util.List;

/**
 * Image-and-tel consultation history (ImageAndTelMedicalHistoryModel), adding its own fields to
 * the base history.
 */
public interface IImageAndTelMedicalHistoryModel extends IMedicalHistoryModel {

    RxProperty<String> getTitle();

    RxProperty<String> getContent();

    RxProperty<List<String>> getImageUrls();

    RxProperty<String> getTel();

    RxProperty<List<String>> getTelRecords();

    void setTitle(String title);

    void setContent(String content);

    void setImageUrls(List<String> imageUrls);

    void setTel(String tel);

    void setTelRecords(List<String> telRecords);
}
