/*
 * Department entry from JSON in which the name key holds a list of child names, pName gives the
 * department's own name and countNum gives the doctor count.
 */
package com.lanbelor.bm.data.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Department {

    @SerializedName("name")
    public List<String> child;

    @SerializedName("icon")
    public String img;

    @SerializedName("pName")
    public String name;

    @SerializedName("countNum")
    public int docNum;
}
