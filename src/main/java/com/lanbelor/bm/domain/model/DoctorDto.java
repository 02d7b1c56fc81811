/*
 * Doctor profile as public fields: job, hospital, ratings, specialty, auth flag and service
 * status; DoctorWithServices extends it with a service list.
 */
package com.lanbelor.bm.domain.model;

import android.support.annotation.Keep;

import com.lanbelor.bm.data.entity.ServiceStatus;
import com.lanbelor.bm.domain.model.hospital.HospitalDto;

@Keep
public class DoctorDto {
    public String id;
    public String name;
    public String job;
    public String department;
    public String hospitalName;
    public String hospitalDistrict;
    public String avatar;
    public String description;
    public double grade;
    public int efficacy;
    public int attitude;
    public String goodAt;
    public String district;
    public String address;
    public boolean recommend;
    public String agentId;
    public String groupId;
    public int isAuth;
    public String phone;
    public HospitalDto hospital;
    public ServiceStatus serviceStatus;
}
