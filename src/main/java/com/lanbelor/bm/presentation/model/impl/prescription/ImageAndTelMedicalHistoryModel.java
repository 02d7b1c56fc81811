/*
 * Extends the medical history record with a title, free text, a list of image URLs, a phone number
 * and a list of call records, each in its own RxProperty. Parceling is layered: writeToParcel lets
 * MedicalHistoryModel write its four fields first and then appends these five. The Parcel
 * constructor calls super(in) before reading, so both sides consume the stream in the same order.
 */
package com.lanbelor.bm.presentation.model.impl.prescription;

import android.os.Parcel;

import com.lanbelor.bm.presentation.model.IImageAndTelMedicalHistoryModel;
import com.ogaclejapan.rx.binding.RxProperty;

import java.util.List;

import static com.bm.lib.common.android.common.rx.RxProperties.newProperty;

public class ImageAndTelMedicalHistoryModel extends MedicalHistoryModel implements IImageAndTelMedicalHistoryModel {

    /**
     * Declared here so that unparceling through this class's CREATOR rebuilds the subclass with
     * its extra fields; MedicalHistoryModel.CREATOR builds only the base record.
     */
    public static final Creator<ImageAndTelMedicalHistoryModel> CREATOR = new Creator<ImageAndTelMedicalHistoryModel>() {
        @Override
        public ImageAndTelMedicalHistoryModel createFromParcel(Parcel source) {
            return new ImageAndTelMedicalHistoryModel(source);
        }

        @Override
        public ImageAndTelMedicalHistoryModel[] newArray(int size) {
            return new ImageAndTelMedicalHistoryModel[size];
        }
    };
    private RxProperty<String> title = newProperty();
    private RxProperty<String> content = newProperty();
    private RxProperty<List<String>> imageUrls = newProperty();
    private RxProperty<String> tel = newProperty();
    private RxProperty<List<String>> telRecords = newProperty();

    public ImageAndTelMedicalHistoryModel() {}

    protected ImageAndTelMedicalHistoryModel(Parcel in) {
        super(in);
        title.set(in.readString());
        content.set(in.readString());
        // readArrayList returns an untyped ArrayList; writeList tags each element with its type on
        // the way out, and a null list reads back as null.
        imageUrls.set(in.readArrayList(String.class.getClassLoader()));
        tel.set(in.readString());
        telRecords.set(in.readArrayList(String.class.getClassLoader()));
    }

    @Override
    public RxProperty<String> getTitle() {
        return title;
    }

    @Override
    public RxProperty<String> getContent() {
        return content;
    }

    @Override
    public RxProperty<List<String>> getImageUrls() {
        return imageUrls;
    }

    @Override
    public RxProperty<String> getTel() {
        return tel;
    }

    @Override
    public RxProperty<List<String>> getTelRecords() {
        return telRecords;
    }

    @Override
    public void setTitle(String title) {
        this.title.set(title);
    }

    @Override
    public void setContent(String content) {
        this.content.set(content);
    }

    @Override
    public void setImageUrls(List<String> imageUrls) {
        this.imageUrls.set(imageUrls);
    }

    @Override
    public void setTel(String tel) {
        this.tel.set(tel);
    }

    @Override
    public void setTelRecords(List<String> telRecords) {
        this.telRecords.set(telRecords);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must come first, because the Parcel constructor hands the stream to super(in) before
        // reading the five fields below.
        super.writeToParcel(dest, flags);
        dest.writeString(title.get());
        dest.writeString(content.get());
        dest.writeList(imageUrls.get());
        dest.writeString(tel.get());
        dest.writeList(telRecords.get());
    }
}
