package com.lanbelor.bm.data.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 治疗中心实体<br>
 *
 */
public class TreatCenter extends DoctorType {

    /** ID */
    public String id;
    /** 头像 */
    public String image;
    /** 名字 */
    public String name;
    /** 描述/简介 */
    @SerializedName("introduction")
    public String description;
    /** 是否推荐 */
    @SerializedName("isStudioRecommend")
    public int recommend;
    /** 成员数量 */
    @SerializedName("doctorStudioMemberNum")
    public int memberNumber;
    /** 状态 */
    public int status;
    /** 擅长领域 */
    @SerializedName("tags")
    public String goodAt;
    /** 负责人 */
    @SerializedName("leader")
    public Doctor manager;

}
