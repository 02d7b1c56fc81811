/*
 * Disease record where Gson reads the name from title or name and the description from describe.
 */
package com.lanbelor.bm.data.entity;

import com.google.gson.annotations.SerializedName;

public class Disease {
    public String id;
    @SerializedName(value = "title", alternate = "name")
    public String name;
    @SerializedName("describe")
    public String description;
}
