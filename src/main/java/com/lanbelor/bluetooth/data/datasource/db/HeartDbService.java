package com.lanbelor.bluetooth.data.datasource.db;

import com.bm.lib.common.android.data.entity.Page;
import com.lanbelor.bluetooth.data.entity.HeartRate;

import java.util.List;

/**
 * The object from HeartDbServiceImpl.getInstance must implement this for the cast in
 * HeartRateDbDataSource.
 */
public interface HeartDbService {
    List<HeartRate> page(String userId, Page page);

    boolean save(HeartRate heartRate);

    boolean delete(String timeNum);

    HeartRate latest(String userId);
}
