/*
 * Gson-mapped appointment record for a live session; three fields take their values from
 * differently named JSON keys.
 */
package com.lanbelor.bm.data.entity.live;

import com.lanbelor.bm.data.entity.User;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class LiveAppointment {
    public String id;
    public String liveId;
    /**
     * Read from the JSON key appointTime, not time.
     */
    @SerializedName("appointTime")
    public Date time;
    @SerializedName("user")
    public User user;
    @SerializedName("appointStatus")
    public int status;
}
