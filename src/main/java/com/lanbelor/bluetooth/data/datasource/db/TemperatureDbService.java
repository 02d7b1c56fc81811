/*
 * Synchronous temperature store contract that TemperatureDbDataSource casts to: paging, save,
 * delete by time key, latest reading, and readings between two long bounds.
 */
package com.lanbelor.bluetooth.data.datasource.db;

import com.bm.lib.common.android.data.entity.Page;
import com.lanbelor.bluetooth.data.entity.Temperature;

import java.util.List;

public interface TemperatureDbService {
    List<Temperature> page(String userId, Page page);

    boolean save(Temperature temperature);

    boolean delete(String timeNum);

    Temperature latest(String userId);

    List<Temperature> between(String userId, long start, long end);
}
