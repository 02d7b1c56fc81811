/*
 * Prescription states keyed by int code, with negative codes -2 and -1 standing for all states and
 * unfinished ones.
 */
package com.lanbelor.bm.data.entity.enums;

/**
 * 处方状态
 *
 */
public enum  PrescriptionState {
    ALL(-2, "全部状态"),
    UNFINISHED(-1, "未完成"),
    FINISHED(2, "已完成"),
    CLOSEED(4, "已关闭"),
    INIT(0,"初始化"),
    CHECKING(1,"审方中"),
    FAILED(3,"审方失败"),
    BACK(5,"打回修改")
    ;

    public final int code;
    /** 描述 */
    public final String desc;

    PrescriptionState(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    /**
     * Unlike the other code lookups, an unmatched code such as 7 returns FINISHED rather than
     * null.
     */
    public static PrescriptionState from(int code) {
        for (PrescriptionState prescriptionState : PrescriptionState.values()) {
            if (prescriptionState.code == code) {
                return prescriptionState;
            }
        }
        return FINISHED;
    }

}
