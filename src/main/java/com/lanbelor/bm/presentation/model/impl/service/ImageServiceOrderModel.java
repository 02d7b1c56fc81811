/*
 * Extends a service order with an observable last-message value and carries that value across a
 * Parcel. The superclass fields travel first and the last message follows them, so the Parcel
 * constructor and writeToParcel both hand off to the superclass before handling their own field.
 */
package com.lanbelor.bm.presentation.model.impl.service;

import android.os.Parcel;
import android.os.Parcelable;

import com.bm.lib.common.android.common.rx.RxProperties;
import com.lanbelor.bm.presentation.model.service.IImageServiceOrderModel;
import com.lanbelor.bm.presentation.model.service.ILastMsgModel;
import com.ogaclejapan.rx.binding.RxProperty;

public class ImageServiceOrderModel extends ServiceOrderModel implements IImageServiceOrderModel {

    private RxProperty<ILastMsgModel> lastMsg = RxProperties.newProperty();

    public ImageServiceOrderModel() {
    }

    protected ImageServiceOrderModel(Parcel in) {
        super(in);
        // This read must come after super(in) because writeToParcel writes the superclass fields
        // before the last message. The interface's class loader is used to rebuild the nested
        // Parcelable.
        lastMsg.set(in.<ILastMsgModel>readParcelable(ILastMsgModel.class.getClassLoader()));
    }

    @Override
    public RxProperty<ILastMsgModel> getLastMsg() {
        return lastMsg;
    }

    @Override
    public void setLastMsg(ILastMsgModel lastMsg) {
        this.lastMsg.set(lastMsg);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(lastMsg.get(), flags);
    }

    /**
     * Declared against the interface type, so createFromParcel hands back an
     * IImageServiceOrderModel backed by this class.
     */
    public static final Parcelable.Creator<IImageServiceOrderModel> CREATOR = new Parcelable.Creator<IImageServiceOrderModel>() {
        @Override
        public IImageServiceOrderModel createFromParcel(Parcel source) {
            return new ImageServiceOrderModel(source);
        }

        @Override
        public IImageServiceOrderModel[] newArray(int size) {
            return new ImageServiceOrderModel[size];
        }
    };
}
