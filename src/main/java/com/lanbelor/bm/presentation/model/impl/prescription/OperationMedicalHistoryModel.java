/*
 * Adds a description and a list of attachment strings to the shared medical history model, both as
 * observable properties that setters update in place. The inherited fields are written and read by
 * the parent through super, and the two extra values follow.
 */
package com.lanbelor.bm.presentation.model.impl.prescription;

import android.os.Parcel;
import android.os.Parcelable;

import com.bm.lib.common.android.common.rx.RxProperties;
import com.lanbelor.bm.presentation.model.IOperationMedicalHistoryModel;
import com.ogaclejapan.rx.binding.RxProperty;

import java.util.List;

/**
 * Its Parcel layout is the MedicalHistoryModel fields followed by the description (in the
 * operationName field) and the attachment list.
 */
public class OperationMedicalHistoryModel extends MedicalHistoryModel implements IOperationMedicalHistoryModel{

    private RxProperty<String> operationName = RxProperties.newProperty();
    private RxProperty<List<String>> attachments = RxProperties.newProperty();

    public OperationMedicalHistoryModel() {

    }

    protected OperationMedicalHistoryModel(Parcel in) {
        super(in);
        operationName.set(in.readString());
        // When writeList was given null, readArrayList returns null, so a missing attachment list
        // comes back as null.
        attachments.set(in.readArrayList(String.class.getClassLoader()));
    }

    @Override
    public RxProperty<String> getDescription() {
        return operationName;
    }

    @Override
    public RxProperty<List<String>> getAttachments() {
        return attachments;
    }

    @Override
    public void setDescription(String description) {
        // Writes into the existing property so views bound through getDescription update.
        this.operationName.set(description);
    }

    @Override
    public void setAttachments(List<String> attachments) {
        this.attachments.set(attachments);
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The inherited fields must go first because the Parcel constructor calls super(in) before
        // reading these two values.
        super.writeToParcel(parcel, i);

        parcel.writeString(operationName.get());
        parcel.writeList(attachments.get());
    }

    /**
     * writeParcelable records the runtime class name, so a history written from this subclass is
     * read back through this CREATOR, even where PrescriptionModel reads it as
     * IMedicalHistoryModel.
     */
    public static final Parcelable.Creator<OperationMedicalHistoryModel> CREATOR = new Parcelable.Creator<OperationMedicalHistoryModel>() {
        @Override
        public OperationMedicalHistoryModel createFromParcel(Parcel in) {
            return new OperationMedicalHistoryModel(in);
        }

        @Override
        public OperationMedicalHistoryModel[] newArray(int size) {
            return new OperationMedicalHistoryModel[size];
        }
    };
}
