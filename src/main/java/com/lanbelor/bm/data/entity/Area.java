/*
 * Recursive region tree for Gson in which each node has a name and child areas, and short
 * alternate keys are also accepted for both.
 */
package com.lanbelor.bm.data.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Area {
    @SerializedName(value = "name", alternate = {"p", "n", "s"})
    public String name;
    @SerializedName(value = "sub", alternate = {"c", "a"})
    public List<Area> sub;
}
