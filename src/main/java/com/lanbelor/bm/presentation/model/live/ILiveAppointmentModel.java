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
     * The appointment id is offered both as a plain value and as an RxProperty for binding. As a
     * Parcelable, an implementation reads its fields in the order it writes them.
     */
    String getAppointmentId();

    void setAppointmentId(String appointmentId);

    RxProperty<String> getAppointmentIdProperty();

    void setAppointmentTime(Date appointmentTime);

    RxProperty<Date> getAppointmentTimeProperty();

    IUserModel getUser();

    void setUser(IUserModel user);

    void setAppointmentName(String appointmentName);

    void setAppointmentStatus(int appointmentStatus);

    RxProperty<Integer> getAppointmentStatusProperty();


}
