/*
 * Declares a parcelable express-delivery record: receiver name, address, phone, carrier and status
 * are RxProperty values for binding, while the tracking list and express id are plain values.
 */
package com.lanbelor.bm.presentation.model.prescription;

import android.os.Parcelable;

import com.ogaclejapan.rx.binding.RxProperty;

import java.util.List;

public interface IExpressModel extends Parcelable {//快递信息
    RxProperty<String> getReceiverName();

    void setReceiverName(String receiverName);

    RxProperty<String> getReceiverAddress();

    void setReceiverAddress(String receiverAddress);

    RxProperty<String> getReceiverPhone();

    void setReceiverPhone(String receiverPhone);

    RxProperty<String> getCompany();

    void setCompany(String company);

    /**
     * Tracks are a plain list, not an RxProperty, so views cannot observe changes to them through
     * this interface.
     */
    List<ITrackModel> getTracks();

    void setTracks(List<ITrackModel> tracks);

    RxProperty<Integer> getStatus();

    void setStatus(int status);

    String getExpressId();

    void setExpressId(String expressId);
}
