/*
 * One temperature measurement stored by ORMLite in Table_Temperature, with its start and end times
 * kept as long values.
 */
package com.lanbelor.bluetooth.data.entity;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName="Table_Temperature")
public class Temperature {
	/**
	 * Primary key that the caller supplies; it is not generated.
	 */
	@DatabaseField(id=true,columnName="_id")
	public String id;
	@SerializedName("member")
	@DatabaseField(columnName="_pid")
	public String pid;
	@DatabaseField(columnName="_uid")
	public String uid;
	@DatabaseField(columnName="_startTime")
	public long startTime;
	@DatabaseField(columnName="_endTime")
	public long endTime;
	@DatabaseField(columnName="_temperature")
	public double temperature;
	
	/**
	 * The raw data comes from the JSON key temperatureVal, while temperature keeps its own field
	 * name.
	 */
	@SerializedName("temperatureVal")
	@DatabaseField(columnName="_data")
	public String data;
}
