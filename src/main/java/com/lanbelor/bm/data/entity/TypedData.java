package com.lanbelor.bm.data.entity;

/**
 * 定义数据类型
 *
 */
public class TypedData {

    /** 数据类型：医生 */
    public final static int TYPE_DOCTOR = 0;
    /** 数据类型：治疗中心（集团/门诊/医馆/诊所） */
    public final static int TYPE_TREAT_CENTER = 1;
    /** 数据类型：视频 */
    public final static int TYPE_VIDEO = 3;
    /** 数据类型：直播 */
    public final static int TYPE_LIVE = 4;

    /** 数据对应的类型 */
    public int value;
}
