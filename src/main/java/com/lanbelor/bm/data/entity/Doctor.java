/*
 * Doctor profile that Gson fills from JSON and that can be serialized whole. It inherits the
 * isDoctor flag from DoctorType and nests a Hospital plus a ServiceStatus with the per-category
 * service settings.
 */
package com.lanbelor.bm.data.entity;

import com.bm.lib.common.android.config.AspectDefaults;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Doctor extends DoctorType implements Serializable {

    @SerializedName("agent_id")
    public String agentId;

    public String id;

    public String name;

    @SerializedName("mobile")
    public String phone;

    @SerializedName("group_id")
    public String groupId;

    /**
     * Overall rating read as a double from the comprehensive key.
     */
    @SerializedName("comprehensive")
    public double grade;

    @SerializedName("technicalName")
    public String job;

    @SerializedName("service")
    public int attitude;

    @SerializedName("disease")
    public String goodAt;

    @SerializedName("desc")
    public String description;

    public int isAuth;

    public String avatar;

    @SerializedName("isDoctorRecommend")
    public int recommend;

    /**
     * Built by Gson from the openService object, which holds one ServiceCategoryStatus per service
     * kind.
     */
    @SerializedName("openService")
    public ServiceStatus serviceStatus;

    public Hospital hospital;
    public String hospitalName;
    public String hospitalDistrict;
    public String department;

    public String district;
    public String address;

    public int efficacy;

    /**
     * Returns the stored avatar as it is, with no domain prefix added; domain() supplies the
     * domain separately.
     */
    public String avatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * Returns the constant AspectDefaults.DOMAIN for every doctor, whatever the doctor's own data.
     */
    public String domain() {
        return AspectDefaults.DOMAIN;
    }
}
