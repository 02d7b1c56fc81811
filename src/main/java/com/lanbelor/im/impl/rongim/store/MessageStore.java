/*
 * Declares the message data operations. Each returns an RxJava Observable, so results come only to
 * subscribers. The operations load pages, recent batches or per-type counts of messages by user,
 * order or target; save, update and delete messages; mark messages read by order, type or send
 * time; and fetch a token from a user's id, name and avatar plus app key and secret. Writes report
 * an Integer, loads report RMessageModel lists, and counts come as KeyValue<Integer> lists.
 */
package com.lanbelor.im.impl.rongim.store;

import com.bm.lib.common.android.data.entity.Page;
import com.lanbelor.im.MessageType;
import com.lanbelor.im.impl.rongim.data.entity.KeyValue;
import com.lanbelor.im.impl.rongim.data.entity.RMessageModel;
import com.lanbelor.im.impl.rongim.data.entity.TokenResult;

import java.util.List;

import rx.Observable;

public interface MessageStore {
    Observable<List<RMessageModel>> loadInfoMessages(String uid, Page page);

    Observable<List<RMessageModel>> loadLatestMessages(String targetId, int count);

    /**
     * 保存消息
     */
    Observable<Integer> saveMessage(RMessageModel messageModel);

    /**
     * 加载历史消息
     */
    Observable<List<RMessageModel>> loadLatestReceivedMessages(String orderId, int count);

    /**
     * 刷新消息
     */
    Observable<List<RMessageModel>> markSentMessagesRead(String orderId, long sentBefore);

    /**
     * 从指定时间加载一定数量的历史消息
     */
    Observable<List<RMessageModel>> loadRecentMessages(String userId, long beforeCreateTime, int count);

    /**
     * 加载历史消息，自定义页数和请求到的数量
     */
    Observable<List<RMessageModel>> loadMessagesPage(String userId, Page page);

    Observable<List<KeyValue<Integer>>> loadCountsByType(String targetId, MessageType types);

    Observable<List<KeyValue<Integer>>> loadUnreadCounts(String targetId);

    Observable<List<RMessageModel>> loadMessagesByTypePage(String targetId, MessageType type, Page page);

    /**
     * The app key and secret are passed as plain arguments on every call.
     */
    Observable<TokenResult> fetchToken(String uid, String userName, String userAvatar, String rongAppKey, String rongAppSecret);

    Observable<Integer> updateMessage(RMessageModel updateMessage);

    Observable<Integer> markMessagesReadByType(MessageType type);

    Observable<Integer> markMessagesRead(String orderId);

    Observable<Integer> deleteMessage(int id);
}
