/*
 * Plain fields describing one message: its order, type, content, send time and sender and receiver
 * ids.
 */
package com.lanbelor.bm.data.entity.service;

import java.util.Date;

/**
 * 图文消息实体类
 */
public class LastMsg {
    public String id;
    public String orderId;
    public String sesstionType;
    public String msgType;
    public String content;
    public Date sendTime;
    public String formId;
    public String toId;
    public String msgId;
}
