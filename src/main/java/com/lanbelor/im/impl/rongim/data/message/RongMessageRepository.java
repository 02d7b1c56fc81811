/*
 * Implements MessageStore by passing each call to a freshly built data source from
 * DataSourceFactory, so no source or proxy is kept between calls. Write, delete, mark-read and
 * count operations return the source's Observable unchanged. List queries convert each RMessage to
 * an RMessageModel and gather the results into one ArrayList. MessageType arguments reach the
 * source as their key string. @EBean lets AndroidAnnotations create and inject the class.
 */
package com.lanbelor.im.impl.rongim.data.message;

import com.bm.lib.common.android.data.entity.Page;
import com.lanbelor.im.MessageType;
import com.lanbelor.im.impl.rongim.data.datasource.DataSourceFactory;
import com.lanbelor.im.impl.rongim.data.entity.KeyValue;
import com.lanbelor.im.impl.rongim.data.entity.RMessageModel;
import com.lanbelor.im.impl.rongim.data.entity.TokenResult;
import com.lanbelor.im.impl.rongim.store.MessageStore;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EBean;

import rx.Observable;

/**
 * 消息仓库实现
 */
@EBean
public class RongMessageRepository implements MessageStore {

    //获取融云用户token
    @Override
    public Observable<TokenResult> fetchToken(String uid, String userName, String userAvatar, String rongAppKey, String rongAppSecret) {
        return DataSourceFactory.createRongDataSource().getToken(uid, userName, userAvatar, rongAppKey, rongAppSecret);
    }

    //保存信息
    @Override
    public Observable<Integer> saveMessage(RMessageModel saveEntity) {
        // The model is converted to the data-layer RMessage with to() before the source sees it,
        // and the Integer result is returned as the source emits it.
        return DataSourceFactory.createRongDataSource().save(saveEntity.to());
    }

    //更新信息
    @Override
    public Observable<Integer> updateMessage(RMessageModel updateEntity) {
        return DataSourceFactory.createRongDataSource().update(updateEntity.to());
    }

    //根据订单号查询信息,分页
    @Override
    public Observable<List<RMessageModel>> loadMessagesPage(String relationId, Page page) {
        // flatMap splits each emitted list into single messages, map turns each message into an
        // RMessageModel, and collect gathers them into a new ArrayList that is emitted once the
        // source completes. A source list of three messages gives one list of three models, and an
        // empty list gives an empty ArrayList.
        return DataSourceFactory.createRongDataSource().listByOrderId(relationId, page)
                .flatMap(Observable::from).map(RMessageModel::from).collect(ArrayList::new, List::add);
    }

    //最新收到的消息
    @Override
    public Observable<List<RMessageModel>> loadLatestReceivedMessages(String uid, int id) {
        // Uses the same conversion chain as loadMessagesPage. If the source emits more than one
        // list, all of their messages end up in the single collected list.
        return DataSourceFactory.createRongDataSource().latestReceivedMessages(uid, id)
                .flatMap(Observable::from).map(RMessageModel::from).collect(ArrayList::new, List::add);
    }

    //最新消息
    @Override
    public Observable<List<RMessageModel>> loadLatestMessages(String uid, int count) {
        return DataSourceFactory.createRongDataSource().latest(uid, count)
                .flatMap(Observable::from).map(RMessageModel::from).collect(ArrayList::new, List::add);
    }

    //最近消息，根据消息时间
    @Override
    public Observable<List<RMessageModel>> loadRecentMessages(String uid, long date, int countOfPageSize) {
        return DataSourceFactory.createRongDataSource().beforeDate(uid, date, countOfPageSize)
                .flatMap(Observable::from).map(RMessageModel::from).collect(ArrayList::new, List::add);
    }

    // 删除信息
    @Override
    public Observable<Integer> deleteMessage(int id) {
        return DataSourceFactory.createRongDataSource().delete(id);
    }

    //阅读我发送的消息
    @Override
    public Observable<List<RMessageModel>> markSentMessagesRead(String uid, long date) {
        // The list the source emits for this uid and date is converted to models in the same way
        // as the paged queries.
        return DataSourceFactory.createRongDataSource().readSentMessages(uid, date)
                .flatMap(Observable::from).map(RMessageModel::from).collect(ArrayList::new, List::add);
    }

    //阅读我的未读消息
    @Override
    public Observable<Integer> markMessagesRead(String uid) {
        return DataSourceFactory.createRongDataSource().readUnreadMessages(uid);
    }

    //阅读某一类型的未读消息
    @Override
    public Observable<Integer> markMessagesReadByType(MessageType msgType) {
        // msgType must not be null, because its key field is read here before any data source
        // call.
        return DataSourceFactory.createRongDataSource().readUnreadMessagesOfMessageType(msgType.key);
    }

    //统计未读消息数量
    @Override
    public Observable<List<KeyValue<Integer>>> loadUnreadCounts(String uid) {
        return DataSourceFactory.createRongDataSource().statisticsOfUnreadMessages(uid);
    }

    //统计未读消息数量(排除指定类型的消息)
    @Override
    public Observable<List<KeyValue<Integer>>> loadCountsByType(String uid, MessageType msgType) {
        // The source returns counts as KeyValue pairs with the given type left out, and the list
        // is passed back without conversion.
        return DataSourceFactory.createRongDataSource().statisticsOfUnreadMessagesExcludeMessageType(uid, msgType.key);
    }

    //根据uid查询信息,分页
    @Override
    public Observable<List<RMessageModel>> loadInfoMessages(String uid, Page page) {
        return DataSourceFactory.createRongDataSource().findInfoMessagesByUid(uid, page)
                .flatMap(Observable::from).map(RMessageModel::from).collect(ArrayList::new, List::add);

    }

    @Override
    public Observable<List<RMessageModel>> loadMessagesByTypePage(String uid, MessageType msgType, Page page) {
        // The Page object goes to the source unchanged, and the results are converted like the
        // other list queries.
        return DataSourceFactory.createRongDataSource().findNotificationsByType(uid, msgType.key, page)
                .flatMap(Observable::from).map(RMessageModel::from).collect(ArrayList::new, List::add);

    }

}
