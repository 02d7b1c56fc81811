/*
 * Gson-mapped record of the latest release as returned by the version call; @SerializedName ties
 * several fields to JSON keys with other names, while id keeps its own field name as key.
 */
package com.lanbelor.bm.upgrade.data.entity;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class Version {
    public String id;

    @SerializedName("type")
    public int type;

    @SerializedName("createTime")
    public Date createTime;

    @SerializedName("downloadUrl")
    public String url;

    @SerializedName("projectName")
    public String versionName;

    @SerializedName("release")
    public int versionCode;

    @SerializedName("description")
    public String description;

    /**
     * Stays 0 when the JSON has no forceUpdate key.
     */
    @SerializedName("forceUpdate")
    public int upgradeType = 0;
}
