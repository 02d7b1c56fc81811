/*
 * Fake heart rate source whose page ignores uid and page. Two seconds after subscription, it emits
 * a success UniResult holding two newly constructed HeartRate objects with default fields. In
 * RxJava 1 this delay delivers the item on the computation scheduler, not on the subscribing
 * thread. All other methods fall back to the null-emitting base.
 */
package com.lanbelor.bluetooth.data.datasource.stub;

import com.bm.lib.common.android.data.entity.Page;
import com.bm.lib.common.android.data.entity.UniResult;
import com.lanbelor.bluetooth.data.datasource.base.BaseHeartRateDataSource;
import com.lanbelor.bluetooth.data.entity.HeartRate;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;

public class StubHeartRateDataSource extends BaseHeartRateDataSource {
    @Override
    public Observable<UniResult<HeartRate>> page(String uid, Page p) {
        return Observable.just(new UniResult<>(1, "操作成功", buildHeartRates(2))).delay(2, TimeUnit.SECONDS);
    }

    /**
     * Returns a new list with size fresh entries; a size of zero or less yields an empty list.
     */
    private List<HeartRate> buildHeartRates(int size) {
        List<HeartRate> heartRates = new ArrayList<>();
        for (int i = 0; i < size; i ++) {
            heartRates.add(newHeartRate());
        }

        return heartRates;
    }

    private HeartRate newHeartRate() {
        return new HeartRate();
    }
}
