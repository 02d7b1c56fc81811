/*
 * Whether a treatment center belongs to nothing or to a hospital.
 */
package com.lanbelor.bm.data.entity.enums;

/**
 * 治疗中心从属类型枚举<br>
 *
 */
public enum  SubordinationType {

    NONE, HOSPITAL

}
