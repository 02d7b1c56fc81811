/*
 * One weighing of a member with body-composition figures, stored by ORMLite in Table_Weight. Gson
 * maps it from JSON under the SerializedName keys, and toString prints it back as JSON.
 */
package com.lanbelor.bluetooth.data.entity;

import com.bm.lib.common.android.data.annotation.ClearData;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 体重实体
 */
@ClearData
@DatabaseTable(tableName = "Table_Weight")
public class Weight implements Serializable {
  /**
   * Primary key that the caller supplies; it is not generated.
   */
  @DatabaseField(id = true, columnName = "_id")
  public String id;
  @SerializedName("member")
  @DatabaseField(columnName = "_pid")
  public String pid;
  @DatabaseField(columnName = "_uid")
  public String uid;
  /**
   * The measurement time is kept as a string and comes from the JSON key measureTime.
   */
  @SerializedName("measureTime")
  @DatabaseField(columnName = "_date")
  public String date;
  /**
   * The optional figures have 0 as both their field initializer and their column default.
   */
  @DatabaseField(columnName = "_bmi", defaultValue = "0")
  public double bmi = 0.0;
  @DatabaseField(columnName = "_bmr", defaultValue = "0")
  public double bmr = 0.0;
  /**
   * weight has no column default, unlike the fields around it.
   */
  @DatabaseField(columnName = "_weight")
  public double weight;
  @SerializedName("bodyFatVal")
  @DatabaseField(columnName = "_fat", defaultValue = "0")
  public double fat = 0.0;
  @SerializedName("visceralFat")
  @DatabaseField(columnName = "_visceralFat", defaultValue = "0")
  public double visceralFat = 0.0;
  @DatabaseField(columnName = "_muscle", defaultValue = "0")
  public double muscle = 0.0;
  @SerializedName("waterWeight")
  @DatabaseField(columnName = "_water", defaultValue = "0")
  public double water = 0.0;
  @SerializedName("bones")
  @DatabaseField(columnName = "_bone", defaultValue = "0")
  public double bone = 0.0;
  
  /**
   * Builds a new Gson on each call and returns this object's JSON, with keys following the
   * SerializedName names.
   */
  @Override
  public String toString() {
    return new Gson().toJson(this);
  }
}
