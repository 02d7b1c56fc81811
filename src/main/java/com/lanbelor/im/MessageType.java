/*
 * Lists the IM message categories, each with a numeric code, a display title and a string key;
 * from() maps an incoming key back to its constant.
 */
package com.lanbelor.im;

public enum MessageType {
    /**
     * 发任务类型的消息
     */
    TASK(0, "任务通知", "MM-Task"),

    /**
     * 福币奖励
     */
    REWARD(1, "福币奖励", "MM-FBAwd"),

    /**
     * 提现
     */
    WITHDRAW(2, "提现通知", "MM-Wid"),
    /**
     * 医生服务
     */
    DOCTOR_SERVICE(3, "医生服务", "MM-DoctServc"),
    /**
     * 提醒消息
     */
    NOTIFICATION(4, "提醒消息", "MM-Notification"),
    /**
     * 普通的Rong聊天消息
     */
    NORMAL(10000, "IM消息", "im");

    public final int code;
    public final String title;
    public final String key;

    MessageType(int code, String title, String key) {
        this.code = code;
        this.title = title;
        this.key = key;
    }

    /**
     * Scans values() in declaration order for an exact, case-sensitive key match, so "im" gives
     * NORMAL; an unknown or null key returns null, which callers must check.
     */
    public static MessageType from(String key) {
        for (MessageType type : MessageType.values()) {
            if (type.key.equals(key)) {
                return type;
            }
        }
        return null;
    }
}
