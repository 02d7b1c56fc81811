package com.lanbelor.bm.presentation.model;

import com.ogaclejapan.rx.binding.RxProperty;

import java.util.List;

/**
 * Medical history with phone, description and comment, plus two separate image lists, images and
 * imageUrls, each with its own setter and property.
 */
public interface IImageAndTelMedicalHistoryModel extends IMedicalHistoryModel {
    RxProperty<String> telProperty();

    void setTel(String tel);

    void setImages(List<String> images);

    RxProperty<String> descriptionProperty();
    void setDescription(String description);

    void setImageUrls(List<String> images);

    RxProperty<List<String>> imagesProperty();

    void setComment(String comment);

    RxProperty<String> commentProperty();


    RxProperty<List<String>> imageUrlsProperty();
}
