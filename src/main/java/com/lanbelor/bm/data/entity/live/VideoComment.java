/*
 * Gson-mapped comment on a video. Its author comes from the JSON key user and is parsed as a
 * Doctor.
 */
package com.lanbelor.bm.data.entity.live;

import com.lanbelor.bm.data.entity.Doctor;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class VideoComment {
    public String id;
    public String vid;
    public Date createTime;
    public int status;
    public String content;
    @SerializedName("user")
    public Doctor doctor;
}
