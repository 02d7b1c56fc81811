/*
 * Synchronous weight store contract that WeightDbDataSource casts to: paging, save, delete by time
 * key, the latest entry and two per-user week-based list queries.
 */
package com.lanbelor.bluetooth.data.datasource.db;

import com.bm.lib.common.android.data.entity.Page;
import com.lanbelor.bluetooth.data.entity.Weight;

import java.util.List;

public interface WeightDbService {
    List<Weight> page(String userId, Page page);

    boolean save(Weight weight);

    boolean delete(String timeNum);

    List<Weight> uniqueWeek(String userId);

    Weight latest(String userId);

    List<Weight> first13Week(String userId);
}
