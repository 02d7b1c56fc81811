package com.lanbelor.im.impl.rongim.data.db.impl;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.bm.lib.common.android.common.Debugger;
import com.bm.lib.common.android.data.annotation.AnnotationSupport;
import com.bm.lib.common.android.data.annotation.ClearData;
import com.bm.lib.common.android.data.annotation.DbUpgrade;
import com.bm.lib.common.android.data.annotation.dbupgrade.DbUpgradeReader;
import com.bm.lib.common.android.data.db.DatabaseService;
import com.bm.lib.common.android.data.upgrade.Upgrader;
import com.lanbelor.im.impl.rongim.data.db.DbTableRegistry;

/**
 * <p>
 * RongCloud Im相关表升级策略
 * </p>
 */
@AnnotationSupport(support = DbUpgradeReader.class)
@DbUpgrade(value = 1,
        executeType = DbUpgrade.ExecuteType.GE,
        order = Integer.MAX_VALUE)
public class Ver1UpgradeStrategy implements Upgrader {

    private static final String TAG = "Ver1UpgradeStrategy";

    /**
     * Checks every registered entity and rebuilds only the tables whose structure no longer
     * matches. A failure on one class is logged, and the loop continues with the next class.
     */
    @Override
    public void upgrade(Context context, DatabaseService databaseService) {
        Debugger.printLog(TAG, "Ver1数据库升级策略启动,order:" + Integer.MAX_VALUE, Log.ERROR);

        for (Class<?> clazz : DbTableRegistry.entityClasses) {
            //升级表结构实体是否合法
            try {
                if (!databaseService.isTableValid(clazz)) {
                    Debugger.printLog(TAG, "表结构已经发生改变:" + clazz.getSimpleName(), Log.WARN);
                    updateTable(databaseService, clazz);
                } else {
                    Debugger.printLog(TAG, "表结构没问题:" + clazz.getSimpleName(), Log.WARN);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 更新表
     * <p>
     * 有{@link ClearData}注解: 直接删除重建
     * 否则: 生成insertSql, 删除,重建,执行insertSql
     */
    private void updateTable(DatabaseService databaseService, Class<?> clazz) {
        // Classes marked ClearData skip the dump, so their rows are gone after the rebuild. For
        // other classes, the rows are dumped as insert SQL before the drop, because the drop
        // removes them.
        String insertSql = null;
        boolean tableExists = false;
        if (!clazz.isAnnotationPresent(ClearData.class)) {

            // If the existence check or the dump throws, the table and its rows are kept as they
            // are.
            try {
                tableExists = databaseService.tableExists(clazz);
                if (tableExists) {
                    insertSql = databaseService.dumpInsertSql(clazz);
                }
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }

        // Drop and create share one try block, so if the drop throws, the create is not attempted.
        try {
            databaseService.dropTable(clazz);

            databaseService.createTable(clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The restore runs only when the table existed and the dump produced SQL. If the insert
        // throws, the error is logged and the rebuilt table keeps no old rows.
        try {
            if (tableExists && !TextUtils.isEmpty(insertSql)) {
                databaseService.execSql(insertSql);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
