/*
 * Wraps the message database service in cold RxJava 1 observables. Each method starts from one
 * dummy item from Observable.just and maps it to a service call passed to
 * CommonUtils.callLoggedOr, so no database work runs until the observable is subscribed, and it
 * runs again on each new subscription. With no subscribeOn here, it runs on the subscribing thread
 * unless the caller sets a scheduler. The service is fetched through service() inside every call.
 * The save, update, delete and read-marking methods go through changed(), so each result they emit
 * also posts a MessageChangedEvent on the default EventBus.
 */
package com.lanbelor.im.impl.rongim.data.datasource.db;

import com.bm.lib.common.android.common.AspectInject;
import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.data.entity.Page;
import com.lanbelor.im.aspect.EventInject;
import com.lanbelor.im.impl.rongim.data.datasource.base.RongBaseDataSource;
import com.lanbelor.im.impl.rongim.data.entity.KeyValue;
import com.lanbelor.im.impl.rongim.data.entity.RMessage;
import com.lanbelor.im.impl.rongim.data.entity.event.MessageChangedEvent;

import java.util.List;

import rx.Observable;

public class RongDbDataSource extends RongBaseDataSource {

    /**
     * The actual service is the one RongDbDataSourceAspect's advice gives around this method; as
     * nothing weaves the advice in, the body returns that same service.
     */
    @AspectInject
    private IRongMessageDbService service() {
        // Resolves the singleton on every call, taking the context from RongIMManager's instance
        // each time.
        return com.lanbelor.im.aspect.rongdb.RongMessageDbImpl.getInstance(com.lanbelor.im.impl.rongim.RongIMManager.getInstance().getContext());
    }

    @Override
    @EventInject(type = MessageChangedEvent.class)
    public Observable<Integer> save(final RMessage message) {
        // changed() adds a doOnNext step, which runs before the subscriber's own onNext. The event
        // is therefore posted before the caller receives the returned count.
        return changed(Observable.just("")
                .map(x -> CommonUtils.callLoggedOr(() -> service().save(message), 0)));
    }

    @Override
    @EventInject(type = MessageChangedEvent.class)
    public Observable<Integer> update(final RMessage message) {
        // Calls the service's save method, the same call that save() makes, so the two methods
        // differ only in their name.
        return changed(Observable.just("")
                .map(x -> CommonUtils.callLoggedOr(() -> service().save(message), 0)));
    }

    @Override
    public Observable<List<RMessage>> listByOrderId(final String orderId, final Page page) {
        // page must be non-null; it is dereferenced only at subscription time, not when this
        // method is called. Page numbers start at 1 and the service's page index at 0.
        return Observable.just("")
                .map(x -> CommonUtils.callLoggedOr(() -> service().listByOrderId(orderId, page.page - 1, page.pageSize), null));
    }

    @Override
    public Observable<List<RMessage>> latestReceivedMessages(final String orderId, final int limit) {
        // The limit and orderId reach the service unchanged. This method and latest() differ only
        // in which service query they call.
        return Observable.just("")
                .map(x -> CommonUtils.callLoggedOr(() -> service().latestReceivedMessages(orderId, limit), null));
    }

    @Override
    public Observable<List<RMessage>> latest(final String orderId, final int limit) {
        return Observable.just("")
                .map(x -> CommonUtils.callLoggedOr(() -> service().latest(orderId, limit), null));
    }

    @Override
    public Observable<List<RMessage>> beforeDate(final String orderId, final long date, final int limit) {
        return Observable.just("")
                .map(x -> CommonUtils.callLoggedOr(() -> service().beforeDate(orderId, date, limit), null));
    }

    @Override
    @EventInject(type = MessageChangedEvent.class)
    public Observable<Integer> delete(final int id) {
        return changed(Observable.just("")
                .map(x -> CommonUtils.callLoggedOr(() -> service().delete(id), 0)));
    }

    @Override
    @EventInject(type = MessageChangedEvent.class)
    public Observable<List<RMessage>> readSentMessages(final String orderId, final long sendTime) {
        // changed() is generic, so this method can return a list. One event is posted for each
        // emitted item, even when the list is empty.
        return changed(Observable.just("")
                .map(x -> CommonUtils.callLoggedOr(() -> service().readSentMessages(orderId, sendTime), null)));
    }

    @Override
    @EventInject(type = MessageChangedEvent.class)
    public Observable<Integer> readUnreadMessages(final String orderId) {
        return changed(Observable.just("")
                .map(x -> CommonUtils.callLoggedOr(() -> service().readUnreadMessages(orderId), 0)));
    }

    @Override
    @EventInject(type = MessageChangedEvent.class)
    public Observable<Integer> readUnreadMessagesOfMessageType(final String messageType) {
        return changed(Observable.just("")
                .map(x -> CommonUtils.callLoggedOr(() -> service().readUnreadMessagesOfMessageType(messageType), 0)));
    }

    @Override
    public Observable<List<KeyValue<Integer>>> statisticsOfUnreadMessages(final String uid) {
        return Observable.just("")
                .map(x -> CommonUtils.callLoggedOr(() -> service().statisticsOfUnreadMessages(uid), null));
    }

    @Override
    public Observable<List<RMessage>> findInfoMessagesByUid(final String uid, final Page page) {
        // Unlike listByOrderId, page.page is passed as is. With page 2 and pageSize 20, the
        // service receives 2 and 20 here, whereas listByOrderId would pass 1 and 20.
        return Observable.just("")
                .map(x -> CommonUtils.callLoggedOr(() -> service().findInfoMessagesByUid(uid, page.page, page.pageSize), null));
    }

    @Override
    public Observable<List<KeyValue<Integer>>> statisticsOfUnreadMessagesExcludeMessageType(String orderId, String messageType) {
        return Observable.just("")
                .map(x -> CommonUtils.callLoggedOr(() -> service().statisticsOfUnreadMessagesExcludeMessageType(orderId, messageType), null));
    }

    @Override
    public Observable<List<RMessage>> findNotificationsByType(String uid, String type, Page page) {
        // Page numbers are passed unchanged here as well, with no shift from starting at 1 to
        // starting at 0.
        return Observable.just("")
                .map(x -> CommonUtils.callLoggedOr(() -> service().findNotificationsByType(uid, type, page.page, page.pageSize), null));
    }

    /**
     * What RongDbDataSourceEventAspect does around an @EventInject method, written out as nothing
     * weaves the aspect in: each emitted result posts the annotation's event.
     */
    private static <T> Observable<T> changed(Observable<T> result) {
        // A new MessageChangedEvent is built for each item. A stream that errors or completes
        // without emitting anything posts no event.
        return result.doOnNext(x -> org.greenrobot.eventbus.EventBus.getDefault().post(new MessageChangedEvent()));
    }
}
