/*
 * Gson-mapped video record that extends TypedData. The JSON keys commendNum and watchNum fill
 * commentNum and audience.
 */
package com.lanbelor.bm.data.entity.live;

import com.lanbelor.bm.data.entity.TypedData;
import com.google.gson.annotations.SerializedName;

/**
 * 视频直播实体类
 */
public class Video extends TypedData{

	public String vid;			//视频id
	public String name; 		//会议名称
	public String coverImage;	//封面和长图
	public String speaker; 		//演讲人
	public String speakerHospital;
	public String tag;
	public int status;
	public String catId; 		//所属分类
	public String cateName; 		//所属分类
	public String timeLength; 		//时长
	public int isCollection;	//是否收藏
	public int likeNum; 		//点赞人数
	@SerializedName("commendNum")
	public int commentNum; 		//评论人数
	@SerializedName("watchNum")
	public int audience; 		//听众
	public int collectionNum; 	//收藏人数
	public int shareNum; 		//分享人数
	public String url;			//视频路径
	public String conferenceIntroduction;
	public String expertIntroduction;
	/**
	 * Sets the inherited value to 3, which tells it apart from LiveBroadcast's 4.
	 */
	public Video() {
		value = 3;
	}
}
