/*
 * Exposes a synchronous weight store through the Observable data source contract: each method
 * looks up the store via service(), runs the call at once and returns a single-item Observable.
 * List queries and save/delete outcomes travel in UniResult envelopes, while latest returns the
 * bare Weight.
 */
package com.lanbelor.bluetooth.data.datasource.db;

import com.bm.lib.common.android.common.AspectInject;
import com.bm.lib.common.android.data.entity.Page;
import com.bm.lib.common.android.data.entity.UniResult;
import com.lanbelor.bluetooth.BluetoothPluginManager;
import com.lanbelor.bluetooth.data.datasource.base.WeightBaseDataSource;
import com.lanbelor.bluetooth.data.entity.Weight;
import com.lanbelor.bluetooth.presentation.aspect.dbservice.WeightDbResultConverter;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class WeightDbDataSource extends WeightBaseDataSource {
    /**
     * Each call asks WeightDbResultConverter.getInstance for a service; the cast needs the result to
     * implement WeightDbService.
     */
    @AspectInject
    private WeightDbService service() {
        return (WeightDbService) WeightDbResultConverter.getInstance(BluetoothPluginManager.getContext());
    }

    @Override
    public Observable<UniResult<Weight>> page(String userId, Page page) {
        // Runs eagerly: Observable.just receives the finished list, so the store call happens
        // during page itself and its exceptions are thrown here rather than delivered to onError.
        List<Weight> list = service().page(userId, page);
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
        // Code is 1 with the success message when the store reports true, otherwise 0 with the
        // failure message; data is an empty list in both cases.
        result.code = bool ? 1 : 0;
        result.message = bool ? "操作成功" : "操作失败";
        result.data = new ArrayList<>();
        return Observable.just(result);
    }

    @Override
    public Observable<UniResult<Object>> save(Weight weight) {
        Boolean bool = service().save(weight);
        UniResult result = new UniResult();
        result.code = bool ? 1 : 0;
        result.message = bool ? "操作成功" : "操作失败";
        result.data = new ArrayList<>();
        return Observable.just(result);
    }

    @Override
    public Observable<UniResult<Weight>> uniqueWeek(String userId) {
        // Both week queries pass the user id straight to the store and report code 1 regardless of
        // how many entries come back.
        List<Weight> list = service().uniqueWeek(userId);
        UniResult result = new UniResult();
        result.code = 1;
        result.message = "操作成功";
        result.data = list;
        return Observable.just(result);
    }

    @Override
    public Observable<UniResult<Weight>> first13Week(String userId) {
        List<Weight> list = service().first13Week(userId);
        UniResult result = new UniResult();
        result.code = 1;
        result.message = "操作成功";
        result.data = list;
        return Observable.just(result);
    }

    @Override
    public Observable<Weight> latest(String userId) {
        return Observable.just(service().latest(userId));
    }
}
