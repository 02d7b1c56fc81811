/*
 * Stores and reads heart-rate records through an ORMLite Dao for the HeartRate entity. The Dao is
 * fetched from DatabaseHelper on the first getInstance call and kept in a static field.
 * getInstance must run first: while dao is null, every method skips its work and returns false or
 * null. Each method catches its own exceptions, prints the stack trace and returns that same false
 * or null, so a failure shows only as that value.
 */
package com.lanbelor.bluetooth.presentation.aspect.dbservice;

import android.content.Context;

import com.bm.lib.common.android.common.Debugger;
import com.bm.lib.common.android.data.entity.Page;
import com.lanbelor.bluetooth.data.datasource.db.HeartDbService;
import com.lanbelor.bluetooth.data.db.DatabaseHelper;
import com.lanbelor.bluetooth.data.entity.HeartRate;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import java.util.List;

public class HeartDbServiceImpl implements HeartDbService {
    private static final HeartDbServiceImpl INSTANCE = new HeartDbServiceImpl();
    private static Dao<HeartRate, String> dao = null;

    /**
     * If getDao throws, dao stays null and the next getInstance call tries again; the same
     * instance is returned either way.
     */
    public static HeartDbServiceImpl getInstance(Context context) {
        try {
            if (dao == null) {
                dao = (Dao<HeartRate, String>) DatabaseHelper.getInstance(context).getDao(HeartRate.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return INSTANCE;
    }

    @Override
    public boolean delete(String uid) {
        boolean isSuccess = false;
        try {
            if (dao != null) {
                System.out.println("删除胎心记录:" + uid);
                // Removes the row whose primary key equals the argument; a count of zero, meaning
                // no such row, gives false.
                int delete = dao.deleteById(uid);
                isSuccess = delete != 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isSuccess;
    }

    @Override
    public List<HeartRate> page(String uid, Page page) {
        List<HeartRate> heartRates = null;
        try {
            if (dao != null) {
                Debugger.printSimpleLog("HeartDbServiceImpl,注入开始查询");
                QueryBuilder<HeartRate, String> queryBuilder = dao.queryBuilder();
                queryBuilder.where().eq("_uid", uid);
                // Pages are numbered from 1: page 3 with pageSize 20 skips 40 rows and takes 20,
                // while page 0 or 1 starts at row 0.
                queryBuilder.offset((long) Math.max((page.page - 1), 0) * page.pageSize)
                        .limit((long) page.pageSize)
                        .prepare();
                heartRates = dao.query(queryBuilder.prepare());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return heartRates;
    }

    @Override
    public boolean save(HeartRate record) {
        boolean isSuccess = false;
        try {
            if (dao != null) {
                int create = dao.create(record);
                isSuccess = create != 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isSuccess;
    }

    @Override
    public HeartRate latest(String uid) {
        HeartRate heartRate = null;
        try {
            if (dao != null) {
                QueryBuilder<HeartRate, String> queryBuilder = dao.queryBuilder();
                queryBuilder.where().eq("_uid", uid);
                // Descending by _startTime, so the first row is this owner's newest reading.
                queryBuilder.orderBy("_startTime", false);
                heartRate = queryBuilder.queryForFirst();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return heartRate;
    }

}
