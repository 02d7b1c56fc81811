/*
 * Stores and reads temperature records through an ORMLite Dao for Temperature. getInstance looks
 * the Dao up once from DatabaseHelper and keeps it in a static field shared by the single
 * instance. Until that lookup succeeds, dao is null and every method skips its query, returning
 * false or null. The queries filter on the _uid column, and latest and between sort on _startTime.
 * Any exception is printed and turns into the same false or null.
 */
package com.lanbelor.bluetooth.presentation.aspect.dbservice;

import android.content.Context;

import com.bm.lib.common.android.common.Debugger;
import com.bm.lib.common.android.data.entity.Page;
import com.lanbelor.bluetooth.data.datasource.db.TemperatureDbService;
import com.lanbelor.bluetooth.data.db.DatabaseHelper;
import com.lanbelor.bluetooth.data.entity.Temperature;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import java.util.List;

public class TempDbResultConverter implements TemperatureDbService {
    private static final TempDbResultConverter INSTANCE = new TempDbResultConverter();
    private static Dao<Temperature, String> dao = null;

    /**
     * A failing getDao leaves dao null, so a later call retries the lookup; the instance is
     * returned regardless.
     */
    public static TempDbResultConverter getInstance(Context context) {
        try {
            if (dao == null) {
                dao = (Dao<Temperature, String>) DatabaseHelper.getInstance(context).getDao(Temperature.class);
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
                // A Temperature carrying only the id is enough for the Dao to delete by that
                // primary key; zero rows deleted gives false.
                Temperature temperature = new Temperature();
                temperature.id = uid;
                int delete = dao.delete(temperature);
                isSuccess = delete != 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isSuccess;
    }
    @Override
    public List<Temperature> page(String uid, Page page) {
        List<Temperature> temperatures = null;
        try {
            if (dao != null) {
                Debugger.printSimpleLog("TemperatureDbServiceImpl,注入开始查询");
                QueryBuilder<Temperature, String> queryBuilder = dao.queryBuilder();
                // Temperature rows are matched on _uid, as heart-rate and weight rows are.
                queryBuilder.where().eq("_uid", uid);
                // The offset is max(page - 1, 0) * pageSize, so page 2 of size 10 skips 10 rows
                // and returns up to 10. No orderBy is set, so rows come in whatever order the
                // database returns.
                queryBuilder.offset((long) Math.max((page.page - 1), 0) * page.pageSize)
                        .limit((long) page.pageSize)
                        .prepare();
                temperatures = dao.query(queryBuilder.prepare());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return temperatures;
    }

    @Override
    public boolean save(Temperature record) {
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
    public Temperature latest(String uid) {
        Temperature temperature = null;
        try {
            if (dao != null) {
                QueryBuilder<Temperature, String> queryBuilder = dao.queryBuilder();
                queryBuilder.where().eq("_uid", uid);
                // Sorting _startTime in descending order makes the first row the newest; the
                // result is null when the owner has no rows.
                queryBuilder.orderBy("_startTime", false);
                temperature = queryBuilder.queryForFirst();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return temperature;
    }

    @Override
    public List<Temperature> between(String uid, long startTime, long endTime) {
        List<Temperature> heartRates = null;
        try {
            if (dao != null) {
                QueryBuilder<Temperature, String> queryBuilder = dao.queryBuilder();
                // SQL BETWEEN is inclusive, so with startTime 1000 and endTime 2000, rows stamped
                // exactly 1000 or 2000 are included; ascending order returns the oldest first.
                queryBuilder.where().eq("_uid", uid).and().between("_startTime", startTime, endTime);
                queryBuilder.orderBy("_startTime", true);
                heartRates = dao.query(queryBuilder.prepare());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return heartRates;
    }
}
