/*
 * ORMLite row for one stored message in table _rong_im_message. Enum fields are kept as their int
 * codes. Received status, content and read receipt info are kept as JSON text, which RMessageModel
 * writes and parses.
 */
package com.lanbelor.im.impl.rongim.data.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "_rong_im_message")
public class RMessage {

    /**
     * This is the id column, so messageId is the row's key.
     */
    @DatabaseField(id = true)
    public int messageId;

    @DatabaseField
    public int conversationType;

    @DatabaseField
    public String targetId;

    @DatabaseField
    public String senderUserId;

    @DatabaseField
    public int messageDirection;

    /**
     * receivedStatus 的 json
     */
    @DatabaseField
    public String receivedStatus;

    @DatabaseField
    public int sentStatus;

    @DatabaseField
    public long receivedTime;

    @DatabaseField
    public long sentTime;

    /**
     * Selects which content class RMessageModel.decodeContent parses the content JSON into.
     */
    @DatabaseField
    public String objectName;

    /**
     * content 的 json
     */
    @DatabaseField
    public String content;

    /**
     * 订单号
     */
    @DatabaseField
    public String orderId;

    /**
     * readReceiptInfo 的 json
     */
    @DatabaseField
    public String readReceiptInfo;

    @DatabaseField
    public long createdTime;

    /**
     * 消息所属的用户Id
     */
    @DatabaseField
    public String owner;

    /**
     * 消息类型的key
     */
    @DatabaseField
    public String messageType;

    /**
     * RMessageModel neither writes nor reads uid or read, so rows it builds leave them at null and
     * false.
     */
    @DatabaseField
    public String uid;

    /**
     * 已读
     */
    @DatabaseField
    public boolean read = false;
}
