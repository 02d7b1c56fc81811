/*
 * Declares the asynchronous message operations the data sources share: getting a token, saving,
 * updating and deleting messages, paged and time-based queries, marking messages read, and
 * counting unread messages. Each method returns an RxJava 1 Observable. The factory hands this
 * interface to the proxy builder, so the database and web sources can stand behind one reference.
 */
package com.lanbelor.im.impl.rongim.data.datasource.base;

import com.bm.lib.common.android.common.DontProguard;
import com.bm.lib.common.android.data.entity.Page;
import com.lanbelor.im.impl.rongim.data.entity.KeyValue;
import com.lanbelor.im.impl.rongim.data.entity.RMessage;
import com.lanbelor.im.impl.rongim.data.entity.TokenResult;

import java.util.List;

import rx.Observable;

public interface IRongDataSource extends DontProguard {

    Observable<TokenResult> getToken(String uid, String userName, String userAvatar, String rongAppKey, String rongAppSecret);

    Observable<Integer> save(RMessage message);

    Observable<Integer> update(RMessage message);

    Observable<List<RMessage>> listByOrderId(String orderId, Page page);

    Observable<List<RMessage>> latestReceivedMessages(String orderId, int id);

    Observable<List<RMessage>> latest(String uid, int count);

    Observable<List<RMessage>> beforeDate(String uid, long date, int countOfPageSize);

    Observable<Integer> delete(int id);

    Observable<List<RMessage>> readSentMessages(String uid, long date);

    Observable<Integer> readUnreadMessages(String uid);

    /**
     * Unlike the other read and statistics calls, this one is scoped only by message type and
     * takes no uid.
     */
    Observable<Integer> readUnreadMessagesOfMessageType(String msgType);

    Observable<List<KeyValue<Integer>>> statisticsOfUnreadMessages(String uid);

    Observable<List<KeyValue<Integer>>> statisticsOfUnreadMessagesExcludeMessageType(String uid, String msgType);

    Observable<List<RMessage>> findInfoMessagesByUid(String uid, Page page);

    Observable<List<RMessage>> findNotificationsByType(String uid, String msgType, Page page);

}
