/*
 * Wraps a synchronous temperature store as an Observable data source: each method obtains the
 * store through service(), calls it at once and returns a single-item Observable, with list and
 * save/delete results packed into UniResult envelopes and latest returning the bare record.
 */
package com.lanbelor.bluetooth.data.datasource.db;

import com.bm.lib.common.android.common.AspectInject;
import com.bm.lib.common.android.data.entity.Page;
import com.bm.lib.common.android.data.entity.UniResult;
import com.lanbelor.bluetooth.BluetoothPluginManager;
import com.lanbelor.bluetooth.data.datasource.base.TemperatureBaseDataSource;
import com.lanbelor.bluetooth.data.entity.Temperature;
import com.lanbelor.bluetooth.presentation.aspect.dbservice.TempDbResultConverter;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class TemperatureDbDataSource extends TemperatureBaseDataSource {
    /**
     * Each call asks TempDbResultConverter.getInstance for a service; the cast needs the returned
     * object to implement TemperatureDbService.
     */
    @AspectInject
    private TemperatureDbService service() {
        return (TemperatureDbService) TempDbResultConverter.getInstance(BluetoothPluginManager.getContext());
    }

    @Override
    public Observable<UniResult<Temperature>> page(String userId, Page page) {
        // The store is queried when page is called, not when the Observable is subscribed, so
        // scheduling the subscription on another thread does not move this work off the calling
        // thread.
        List<Temperature> list = service().page(userId, page);
        UniResult result = new UniResult();
        result.code = 1;
        result.message = "操作成功";
        result.data = list;
        return Observable.just(result);
    }

    @Override
    public Observable<UniResult<Object>> delete(String timeNum) {
        Boolean bool = service().delete(timeNum);
        UniResult result = new UniResult();
        // Maps the store's boolean to code 1 or 0 with the matching message; data is an empty list
        // in both cases.
        result.code = bool ? 1 : 0;
        result.message = bool ? "操作成功" : "操作失败";
        result.data = new ArrayList<>();
        return Observable.just(result);
    }

    @Override
    public Observable<UniResult<Object>> save(Temperature temperature) {
        Boolean bool = service().save(temperature);
        UniResult result = new UniResult();
        result.code = bool ? 1 : 0;
        result.message = bool ? "操作成功" : "操作失败";
        result.data = new ArrayList<>();
        return Observable.just(result);
    }

    @Override
    public Observable<Temperature> latest(String userId) {
        // If the store returns null, RxJava 1's just emits that null as the single item.
        return Observable.just(service().latest(userId));
    }

    @Override
    public Observable<UniResult<Temperature>> between(String userId, long start, long end) {
        // The start and end bounds go to the store unchanged; the result carries code 1 even when
        // the list is empty.
        List<Temperature> list = service().between(userId, start, end);
        UniResult result = new UniResult();
        result.code = 1;
        result.message = "操作成功";
        result.data = list;
        return Observable.just(result);
    }
}
