/*
 * Saves, deletes and reads weight records through an ORMLite Dao, fetched lazily from
 * DatabaseHelper into a static field, so getInstance must be called before the other methods. The
 * methods handle failure in different ways. delete, page and save check for a null dao and return
 * false or null on any exception. latest checks dao but catches only SQLException. uniqueWeek and
 * first13Week run inside CommonUtils.callSilentlyOr, with an empty list given as the alternative
 * result. latest, uniqueWeek and first13Week sort newest first on _date.
 */
package com.lanbelor.bluetooth.presentation.aspect.dbservice;

import android.content.Context;
import android.util.Log;

import com.bm.lib.common.android.common.Debugger;
import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.data.entity.Page;
import com.bm.lib.common.android.presentation.util.AppUtils;
import com.lanbelor.bluetooth.data.datasource.db.WeightDbService;
import com.lanbelor.bluetooth.data.db.DatabaseHelper;
import com.lanbelor.bluetooth.data.entity.Weight;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * Singleton over the Weight table. Weight records are tied to a user through the _uid column, and
 * each method filters on it.
 */
public class WeightDbResultConverter implements WeightDbService {
    private static final String TAG = "WeightDbServiceImpl";
    private static final WeightDbResultConverter INSTANCE = new WeightDbResultConverter();
    private static Dao<Weight, String> dao = null;

    /**
     * If getDao throws, dao stays null and is looked up again on the next call.
     */
    public static WeightDbResultConverter getInstance(Context context) {
        try {
            if (dao == null) {
                dao = (Dao<Weight, String>) DatabaseHelper.getInstance(context).getDao(Weight.class);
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
                Weight weight = new Weight();
                // Only the id is set; the Dao deletes by that primary key, and a count of zero
                // gives false.
                weight.id = uid;
                int delete = dao.delete(weight);
                isSuccess = delete != 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isSuccess;
    }

    @Override
    public List<Weight> page(String uid, Page page) {
        List<Weight> regBeans = null;
        try {
            if (dao != null) {
                QueryBuilder<Weight, String> queryBuilder = dao.queryBuilder();
                queryBuilder.where().eq("_uid", uid);
                // Page 1 or below starts at row 0; page 4 with pageSize 25 skips 75 rows and
                // returns up to 25.
                queryBuilder.offset((long) Math.max((page.page - 1), 0) * page.pageSize)
                        .limit((long) page.pageSize);
                regBeans = dao.query(queryBuilder.prepare());
                AppUtils.logObject(regBeans);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return regBeans;
    }

    @Override
    public boolean save(Weight record) {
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
    public List<Weight> uniqueWeek(String name) {
        return CommonUtils.callSilentlyOr(() -> {
            QueryBuilder<Weight, String> queryBuilder = dao.queryBuilder();
            queryBuilder.where().eq("_uid", name);
            queryBuilder.orderBy("_date", false);
            List<Weight> query = dao.query(queryBuilder.prepare());
            // Logs the full row count at ASSERT priority, but the returned list may be shorter:
            // with 40000 rows, only the 32767 newest by _date come back.
            Debugger.printLog(TAG, "数据库查询-uniqueWeek:" + query.size(), Log.ASSERT);
            // Takes the first buffered chunk of at most 32767 records, or an empty list
            return Observable.from(query)
                    .buffer(32767)
                    .firstOrDefault(new ArrayList<>())
                    .toBlocking()
                    .first();
        }, new ArrayList<>());
    }

    @Override
    public Weight latest(String name) {
        Weight weight = null;
        try {
            if (dao != null) {
                QueryBuilder<Weight, String> queryBuilder = dao.queryBuilder();
                queryBuilder.where().eq("_uid", name);
                queryBuilder.orderBy("_date", false);
                // Exceptions other than SQLException are not caught here and reach the caller.
                weight = queryBuilder.queryForFirst();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return weight;
    }

    @Override
    public List<Weight> first13Week(String name) {
        return CommonUtils.callSilentlyOr(() -> {
            QueryBuilder<Weight, String> queryBuilder = dao.queryBuilder();
            // le is inclusive, so rows with _week equal to 13 are kept along with all lower weeks.
            queryBuilder.where().eq("_uid", name).and().le("_week", 13);
            queryBuilder.orderBy("_date", false);
            return dao.query(queryBuilder.prepare());
        }, new ArrayList<>());
    }
}
