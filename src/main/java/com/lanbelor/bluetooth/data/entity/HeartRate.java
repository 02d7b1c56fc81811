/*
 * One heart-rate measurement for a member, stored by ORMLite in Table_HeartRate and read from JSON
 * through Gson key names.
 */
package com.lanbelor.bluetooth.data.entity;

import com.bm.lib.common.android.data.annotation.ClearData;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.Date;

/**
 * 心率实体。
 */
@ClearData
@DatabaseTable(tableName = "Table_HeartRate")
public class HeartRate implements Serializable {
	/**
	 * With id = true this is the primary key and is not generated, so the caller must set it
	 * before saving.
	 */
	@DatabaseField(id = true, columnName = "_id")
	public String id;
	/**
	 * Read from the JSON key "member" and stored in column _pid.
	 */
	@SerializedName("member")
	@DatabaseField(columnName = "_pid")
	public String pid;
	@SerializedName("uid")
	@DatabaseField(columnName = "_uid")
	public String uid;
	@SerializedName("startTime")
	@DatabaseField(columnName = "_startTime")
	public Date startTime;
	@SerializedName("endTime")
	@DatabaseField(columnName = "_endTime")
	public Date endTime;
	/**
	 * The average rate comes from the JSON key hrtavg.
	 */
	@SerializedName("hrtavg")
	@DatabaseField(columnName = "_hrRate")
	public int hrRate;
	/**
	 * The wave data comes from fetalHeartVal as a single string.
	 */
	@SerializedName("fetalHeartVal")
	@DatabaseField(columnName = "_hrWave")
	public String hrWave;
	/**
	 * This field has no SerializedName, so Gson uses the field name soundUrl as its key.
	 */
	@DatabaseField(columnName = "_soundUrl")
	public String soundUrl;
}
