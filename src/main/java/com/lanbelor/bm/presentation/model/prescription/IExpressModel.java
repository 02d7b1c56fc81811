package com.lanbelor.bm.presentation.model.prescription;

import android.os.Parcelable;

import com.ogaclejapan.rx.binding.RxProperty;

import java.util.List;

/**
 * Status is set as an int but exposed as RxProperty<Integer>. Tracks and expressId are plain
 * values, so changing them pushes nothing to bindings.
 */
public interface IExpressModel extends Parcelable {//快递信息
    RxProperty<String> getCompany();

    void setCompany(String company);

    RxProperty<String> getNumber();

    void setNumber(String number);

    RxProperty<String> getDate();

    void setDate(String date);

    RxProperty<String> getRemark();

    void setRemark(String remark);

    List<ITrackModel> getTracks();

    void setTracks(List<ITrackModel> tracks);

    RxProperty<Integer> getStatus();

    void setStatus(int status);

    String getExpressId();

    void setExpressId(String expressId);
}
