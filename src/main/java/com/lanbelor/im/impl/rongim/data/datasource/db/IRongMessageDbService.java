/*
 * Declares the synchronous database operations behind the message data source. They return results
 * directly instead of Observables, and they take paging as plain integers rather than a Page
 * object.
 */
package com.lanbelor.im.impl.rongim.data.datasource.db;

import com.lanbelor.im.impl.rongim.data.entity.KeyValue;
import com.lanbelor.im.impl.rongim.data.entity.RMessage;

import java.util.List;

/**
 * 融云消息DB服务
 */
public interface IRongMessageDbService {

    Integer save(RMessage model);

    Integer update(RMessage updateEntity);

    /**
     * Paging uses a zero-based page index and the page size.
     */
    List<RMessage> listByOrderId(String orderId, int page, int pageSize);

    List<RMessage> latestReceivedMessages(String orderId, int id);

    List<RMessage> latest(String uid, int count);

    List<RMessage> beforeDate(String uid, long date, int countOfPageSize);

    Integer delete(int id);

    List<RMessage> readSentMessages(String uid, long date);

    Integer readUnreadMessages(String uid);

    Integer readUnreadMessagesOfMessageType(String msgType);

    List<KeyValue<Integer>> statisticsOfUnreadMessages(String uid);

    /**
     * Paging here is an offset and a limit, not the page index that listByOrderId uses.
     */
    List<RMessage> findInfoMessagesByUid(String uid, int offset, int limit);

    List<KeyValue<Integer>> statisticsOfUnreadMessagesExcludeMessageType(String uid, String msgType);

    /**
     * Uses the same offset and limit paging as findInfoMessagesByUid, with an extra filter on
     * message type.
     */
    List<RMessage> findNotificationsByType(String uid, String msgType, int offset, int limit);

}
