/*
 * Adapts a synchronous heart-rate store to the Observable-based data source contract: every method
 * fetches the store through service(), runs the store call immediately, and wraps the answer in a
 * completed Observable, packing list and yes/no results into a UniResult envelope.
 */
package com.lanbelor.bluetooth.data.datasource.db;

import com.bm.lib.common.android.common.AspectInject;
import com.bm.lib.common.android.data.entity.Page;
import com.bm.lib.common.android.data.entity.UniResult;
import com.lanbelor.bluetooth.BluetoothPluginManager;
import com.lanbelor.bluetooth.data.datasource.base.BaseHeartRateDataSource;
import com.lanbelor.bluetooth.data.entity.HeartRate;
import com.lanbelor.bluetooth.presentation.aspect.dbservice.HeartDbServiceImpl;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class HeartRateDbDataSource extends BaseHeartRateDataSource {
    /**
     * Each call asks HeartDbServiceImpl.getInstance for a service; the cast needs the result to
     * implement HeartDbService.
     */
    @AspectInject
    private HeartDbService service() {
        return (HeartDbService) HeartDbServiceImpl.getInstance(BluetoothPluginManager.getContext());
    }

    @Override
    public Observable<UniResult<HeartRate>> page(String userId, Page page) {
        // The query runs now, on the caller's thread, not at subscription, because Observable.just
        // takes a ready value; an exception thrown by the store leaves this method directly
        // instead of reaching onError.
        List<HeartRate> list = service().page(userId, page);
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
        // A true from the store becomes code 1 with the success message, false becomes code 0 with
        // the failure message; data is an empty list either way.
        result.code = bool ? 1 : 0;
        result.message = bool ? "操作成功" : "操作失败";
        result.data = new ArrayList<>();
        return Observable.just(result);
    }

    @Override
    public Observable<UniResult<Object>> save(HeartRate heartRate) {
        Boolean bool = service().save(heartRate);
        UniResult result = new UniResult();
        result.code = bool ? 1 : 0;
        result.message = bool ? "操作成功" : "操作失败";
        result.data = new ArrayList<>();
        return Observable.just(result);
    }

    @Override
    public Observable<HeartRate> latest(String userId) {
        return Observable.just(service().latest(userId));
    }
}
