package com.lanbelor.bm.consult;

import android.content.Context;
import android.content.Intent;

import com.bm.lib.common.android.common.functional.ThrowingRunnable;

public interface ConsultService {
    /**
     * Initialization returns early when this key is blank, so no consult can then be opened.
     */
    String APP_KEY = "YOUR_MEIQIA_APP_KEY";
    /**
     * Group ids used for scheduling. Conversations in the doctor and service groups are keyed by
     * user and group; the other groups are also keyed by agent.
     */
    String DOCTOR_GROUP_ID = "50998bf1cc3c7255079f6ec5869b9c87";
    String SERVICE_GROUP_ID = "b1790ca3fb27fd094091245e278ef294";
    String PREGNANCY_GROUP_ID = "84e598cfc479f58ae0f9f23398436606";
    String BABY_GROUP_ID = "a1fcea4fb60a77875d5239b482172df1";

    /**
     * 初始化美洽配置
     * @param successCallback 成功回调
     * @param failureCallback 失败回调
     */
    void initialize(ThrowingRunnable successCallback, ThrowingRunnable failureCallback);

    /**
     * 接入咨询聊天
     * @param context context
     * @param agentId 客服ID
     * @param groupId 所属客服组Id
     */
    void openConsult(Context context, String agentId, String groupId);

    /**
     * 创建咨询聊天Intent
     * @param context context
     * @param agentId 客服ID
     * @param groupId 所属客服组Id
     * @param doctorId 医生ID
     */
    Intent createConsultIntent(Context context, String agentId, String groupId, String doctorId);

    /**
     * 接入默认咨询聊天（{@link #DOCTOR_GROUP_ID}）
     * @param context context
     */
    void openDefaultConsult(Context context);

    /**
     * 接入 {@link #SERVICE_GROUP_ID} 客服组聊天
     * @param context context
     */
    void openDoctorConsult(Context context);

    /**
     * 接入 {@link #PREGNANCY_GROUP_ID} 客服组聊天
     * @param context context
     */
    void openPregnancyConsult(Context context);

    /**
     * 接入 {@link #BABY_GROUP_ID} 客服组聊天
     * @param context context
     */
    void openBabyConsult(Context context);

    /**
     * 释放资源
     */
    void release();
}
