package com.lanbelor.bm.presentation.model.live;

import android.os.Parcelable;

import com.lanbelor.bm.presentation.model.IUserModel;
import com.ogaclejapan.rx.binding.RxProperty;

import java.util.Date;

/**
 * 直播预约信息
 *
 */

public interface ILiveAppointmentModel extends Parcelable{

    /**
     * The appointment id is a plain value; the live id, status and time are RxProperty values for
     * binding. As a Parcelable, an implementation reads its fields in the order it writes them.
     */
    String getAppointmentId();

    void setAppointmentId(String appointmentId);

    RxProperty<String> getLiveIdProperty();

    void setAppointmentTime(Date appointmentTime);

    RxProperty<Date> getAppointmentTimeProperty();

    IUserModel getUser();

    void setUser(IUserModel user);

    void setLiveId(String liveId);

    void setAppointmentStatus(int appointmentStatus);

    RxProperty<Integer> getAppointmentStatusProperty();


}
