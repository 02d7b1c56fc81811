/*
 * Keeps up to ten recent search strings in an observable list, loads them from a JSON file in the
 * app's files directory after injection, and writes them back after changes. Loading replaces the
 * list contents and then calls publishHistory, which pushes the list into a property and
 * subscribes to list changes. Each burst of changes, throttled to one per 500 ms, republishes the
 * property and may trigger a save. Writes and snapshot copies take a shared lock. Callers see the
 * history as TextHolder items, either as a stream or as a one-off list.
 */
package com.lanbelor.bm.presentation.geo;

import android.content.Context;

import com.bm.lib.common.android.common.Debugger;
import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.common.file.FileIoUtil;
import com.bm.lib.common.android.common.rx.ErrorActions;
import com.bm.lib.common.android.common.rx.RxProperties;
import com.bm.lib.common.android.common.rx.SchedulerTransformers;
import com.bm.lib.common.android.presentation.util.AppUtils;
import com.lanbelor.bm.presentation.model.common.TextHolder;
import com.google.gson.reflect.TypeToken;
import com.ogaclejapan.rx.binding.RxList;
import com.ogaclejapan.rx.binding.RxProperty;
import com.ogaclejapan.rx.binding.RxReadOnlyList;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

import rx.Observable;
import rx.Subscription;

@EBean(scope = EBean.Scope.Singleton)
public class SearchHistoryStore {

    private static final String HISTORY_FILE_NAME = "search_history.json";

    /**
     * Applied on load, on save and when items are built; addHistory does not trim, so the
     * in-memory list can grow past ten while only the first ten are saved and shown.
     */
    private static final int MAX_HISTORY_SIZE = 10;

    /**
     * Static monitor held for every write to history and for every snapshot copy.
     */
    private static final Object lock = new Object();

    @RootContext
    protected Context context;

    private RxList<String> history = RxList.create();

    private RxProperty<List<String>> historyProperty = RxProperty.of(history);

    private Subscription historySubscription;

    /**
     * Lets the clear event caused by clearHistory be saved while other clear events are skipped;
     * the save path resets it.
     */
    private boolean clearedByUser = false;

    @AfterInject
    protected void afterInject(){
        loadHistory();
    }

    private void loadHistory() {

        // openHistoryStream is called right here, when just is built, not later when the chain is
        // subscribed.
        Observable.just(openHistoryStream())
                .map((stream) -> {
                    try {
                        return FileIoUtil.readString(stream);
                    } catch (IOException e) {
                        // Wrapping lets the checked IOException leave the lambda and reach the
                        // error action as a stream error.
                        throw new RuntimeException(e);
                    }
                })
                .map((json) -> {
                    Debugger.printSimpleLog("\u8bfb\u53d6\u641c\u7d22\u5386\u53f2:" + json);
                    Type dataType = new TypeToken<List<String>>() {
                    }.getType();
                    // When the filter below drops this result, toList still emits an empty list,
                    // so the subscriber still runs and publishes an empty history.
                    return (List<String>) AppUtils.getGson().fromJson(json, dataType);
                })
                .filter(CommonUtils::isNotEmptyCollection)
                .flatMap(Observable::from)
                .take(MAX_HISTORY_SIZE)
                .toList()
                .compose(SchedulerTransformers.ioToMainThread())
                .subscribe((data) -> {
                    // Replaces the contents rather than the list object, so the property and any
                    // later subscription keep pointing at the same list.
                    synchronized (lock) {
                        if (CommonUtils.isNotEmptyCollection(history)) {
                            history.clear();
                        }
                        history.addAll(data);
                    }

                    // Runs after the load's own clear and addAll, so those changes happen before
                    // the change subscription exists and do not trigger a save.
                    publishHistory();
                }, ErrorActions.logError());


    }


    private void publishHistory() {

        historyProperty.set(history);

        Debugger.printSimpleLog("\u8bbe\u7f6e\u6570\u636e:" + history);

        // Drops any earlier change subscription before making a new one, so two savers are not
        // left subscribed at once.
        com.bm.lib.common.android.utils.CommonUtils.unsubscribe(historySubscription);

        // throttleLast(500 ms) collapses a burst, for example a clear followed by several adds,
        // into one handling of the last event in each window; only that event's type decides
        // whether to save.
        historySubscription = history.onDataSetChanged()
                .throttleLast(500, TimeUnit.MILLISECONDS)
                .subscribe((event) -> {

                    historyProperty.set(history);
                    Debugger.printSimpleLog("\u8bbe\u7f6e\u6570\u636e:" + history);
                    // Only clear events are filtered: a clear is saved only when clearHistory set
                    // the flag, every other event type is saved, and in both cases the flag is
                    // cleared.
                    if (event.type != RxReadOnlyList.Event.clear || clearedByUser) {
                        clearedByUser = false;
                        // 保存历史记录
                        saveHistory();
                    }
                }, ErrorActions.logError());


    }

    private void saveHistory() {



        // Same file location that openHistoryStream reads from.
        File historyFile = new File(context.getFilesDir(), HISTORY_FILE_NAME);
        if (!historyFile.exists()) {
            FileIoUtil.createFileIfAbsent(historyFile);
        }


        // Works from a copy taken under the lock, so later changes cannot disturb the iteration;
        // blank entries are dropped and only the first ten, newest first, are written.
        Observable.from(snapshotHistory())
                .filter(CommonUtils::isNotBlank)
                .take(MAX_HISTORY_SIZE)
                .toList()
                .map(AppUtils::toJson2)
                .map((json) -> {
                    Debugger.printSimpleLog("\u641c\u7d22\u5386\u53f2\u5199\u5165:" + json);
                    FileIoUtil.writeText(historyFile, json, false);
                    return true;
                })
                .compose(SchedulerTransformers.ioToMainThread())
                .subscribe((success) -> Debugger.printSimpleLog("\u5199\u5165\u641c\u7d22\u5386\u53f2\u6210\u529f"), ErrorActions.logError());
    }

    private List<String> snapshotHistory() {
        synchronized (lock) {
            return new ArrayList<>(history);
        }
    }

    /**
     * Creates the file first when it is absent; if opening still fails, the exception is printed
     * and null is returned.
     */
    private InputStream openHistoryStream() {

        InputStream stream = null;

        File historyFile = new File(context.getFilesDir(), HISTORY_FILE_NAME);
        if (!historyFile.exists()) {
            FileIoUtil.createFileIfAbsent(historyFile);
        }
        try {
            stream = new FileInputStream(historyFile);
        } catch (Exception e) {
            e.printStackTrace();

        }

        return stream;
    }

    /**
     * Maps every list the property emits to a new list of items, built synchronously with
     * toBlocking; the empty default is only a fallback, since toList always emits one list.
     */
    public Observable<List<TextHolder>> getHistoryObservable() {
        return historyProperty.asObservable()
                .map((set) -> {
                    return Observable.from(set)
                            .doOnNext(text -> Debugger.printSimpleLog("\u5386\u53f2\u6570\u636e\u5b57\u7b26\u4e32 onNext:" + text))
                            .<TextHolder>map(SearchHistoryItem::new)
                            .take(MAX_HISTORY_SIZE)
                            .toList()
                            .toBlocking().firstOrDefault(new ArrayList<>());
                });
    }



    /**
     * Reads the live list without taking the lock, capped at ten items.
     */
    public List<TextHolder> getHistoryItems(){
        return Observable.from(history)
                .<TextHolder>map(SearchHistoryItem::new)
                .take(MAX_HISTORY_SIZE)
                .toList().toBlocking().firstOrDefault(new ArrayList<>());
    }

    public void addHistory(String text) {

        if (CommonUtils.isBlank(text)) {
            return;
        }

        // exists emits a single boolean and the filter passes it only when the text is absent; the
        // check is repeated under the lock because the list can change between the snapshot and
        // the subscriber.
        Observable.from(snapshotHistory())
                .exists((item) -> item.equals(text))
                .filter(e -> !e)
                .compose(SchedulerTransformers.ioToMainThread())
                .subscribe((notExist) -> {
                            synchronized (lock) {
                                if (!history.contains(text)) {
                                    // Index 0 keeps the newest entry first; text that is already
                                    // present is not moved to the front.
                                    history.add(0, text);
                                }
                            }
                        },
                        ErrorActions.logError());

    }

    public void clearHistory() {
        synchronized (lock) {
            // The flag is set before clearing so the resulting clear event is saved rather than
            // skipped.
            clearedByUser = true;
            history.clear();
        }
    }



    /**
     * Adapts one history string to TextHolder by holding it in its own property.
     */
    private class SearchHistoryItem implements TextHolder {

        private RxProperty<String> text = RxProperties.newProperty();

        SearchHistoryItem(String text) {
            setText(text);

        }

        @Override
        public RxProperty<String> getText() {
            return text;
        }

        @Override
        public void setText(String text) {
            this.text.set(text);
        }
    }
}
