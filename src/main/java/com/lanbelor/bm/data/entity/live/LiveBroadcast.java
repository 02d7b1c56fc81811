/*
 * Gson-mapped live broadcast record that extends TypedData and tags itself through the inherited
 * value field.
 */
package com.lanbelor.bm.data.entity.live;

import com.lanbelor.bm.data.entity.TypedData;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * 直播实体类
 */
public class LiveBroadcast extends TypedData{
	@SerializedName("liveId")
	public String id;
	public String name;
	public String coverImage;//直播封面
	public String compere;//主持人
	public int isAppoint;
	public int likeNumber;
	public int viewsNumber;
	public int price;
	public Date startTime;
	/**
	 * Filled from the JSON key tabsList.
	 */
	@SerializedName("tabsList")
	public String desTabs;
	public int watchType;
	public String channelId;		//频道ID
	public String password;		//直播密码
	@SerializedName("tags")
	public String tags;

	public String cateName;
	public String catId;

	/**
	 * Sets the inherited value to 4, unlike the 3 that Video sets. Gson calls a no-argument
	 * constructor when one exists, so parsed objects get 4 as well.
	 */
	public LiveBroadcast() {
		value = 4;
	}
}
