/*
 * Appointment with a doctor: title, remark, integer status and scheduled time.
 */
package com.lanbelor.bm.domain.model.live;

import com.lanbelor.bm.domain.model.DoctorDto;

import java.util.Date;

public class Appointment {
    public String id;
    public String title;
    public String remark;
    public DoctorDto doctor;
    public int status;
    public Date time;
}
