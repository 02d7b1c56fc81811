/*
 * Gives every IRongDataSource method a default body that emits a single null item and then
 * completes, so a concrete source only overrides the operations it serves. When an operation is
 * not overridden, callers that unwrap the result get null rather than an empty list or a zero
 * count.
 */
package com.lanbelor.im.impl.rongim.data.datasource.base;

import com.bm.lib.common.android.data.entity.Page;
import com.lanbelor.im.impl.rongim.data.entity.KeyValue;
import com.lanbelor.im.impl.rongim.data.entity.RMessage;
import com.lanbelor.im.impl.rongim.data.entity.TokenResult;

import java.util.List;

import rx.Observable;

public class RongBaseDataSource implements IRongDataSource {

    @Override
    public Observable<TokenResult> getToken(String uid, String userName, String userAvatar, String rongAppKey, String rongAppSecret) {
        // In RxJava 1, Observable.just(null) emits one null value followed by onCompleted, rather
        // than completing with no items.
        return Observable.just(null);
    }

    @Override
    public Observable<Integer> save(RMessage model) {
        return Observable.just(null);
    }

    @Override
    public Observable<Integer> update(RMessage updateEntity) {
        return Observable.just(null);
    }

    @Override
    public Observable<List<RMessage>> listByOrderId(String orderId, Page page) {
        // List-returning defaults emit a null list, so code that iterates the result has to check
        // for null first.
        return Observable.just(null);
    }

    @Override
    public Observable<List<RMessage>> latestReceivedMessages(String orderId, int id) {
        return Observable.just(null);
    }

    @Override
    public Observable<List<RMessage>> latest(String uid, int count) {
        return Observable.just(null);
    }

    @Override
    public Observable<List<RMessage>> beforeDate(String uid, long date, int countOfPageSize) {
        return Observable.just(null);
    }

    @Override
    public Observable<Integer> delete(int id) {
        // Write-style defaults such as save, update and delete report a null count, not zero.
        return Observable.just(null);
    }

    @Override
    public Observable<List<RMessage>> readSentMessages(String uid, long date) {
        return Observable.just(null);
    }

    @Override
    public Observable<Integer> readUnreadMessages(String uid) {
        return Observable.just(null);
    }

    @Override
    public Observable<Integer> readUnreadMessagesOfMessageType(String msgType) {
        return Observable.just(null);
    }

    @Override
    public Observable<List<KeyValue<Integer>>> statisticsOfUnreadMessages(String uid) {
        // Statistics defaults likewise emit null instead of an empty list of key-value counts.
        return Observable.just(null);
    }

    @Override
    public Observable<List<RMessage>> findInfoMessagesByUid(String uid, Page page) {
        return Observable.just(null);
    }

    @Override
    public Observable<List<KeyValue<Integer>>> statisticsOfUnreadMessagesExcludeMessageType(String uid, String msgType) {
        return Observable.just(null);
    }

    @Override
    public Observable<List<RMessage>> findNotificationsByType(String uid, String msgType, Page page) {
        return Observable.just(null);
    }
}
