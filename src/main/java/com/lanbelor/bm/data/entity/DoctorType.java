/*
 * Base type that carries only the is_doctor integer flag, which Doctor inherits.
 */
package com.lanbelor.bm.data.entity;

import com.google.gson.annotations.SerializedName;

public class DoctorType {
    @SerializedName("is_doctor")
    public int isDoctor;
}
