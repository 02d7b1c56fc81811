package com.lanbelor.bluetooth.data.db.upgrade;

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
import com.lanbelor.bluetooth.data.db.EntityRegistry;

/**
 * GE with value 1 ties this strategy to version 1 and above. Its order is the largest int.
 */
@AnnotationSupport(support = DbUpgradeReader.class)
@DbUpgrade(value = 1, executeType = DbUpgrade.ExecuteType.GE, order = Integer.MAX_VALUE)
public class Ver1UpgradeStrategy implements Upgrader {
    private static final String TAG = "Ver1UpgradeStrategy";

    @Override
    public void upgrade(Context context, DatabaseService databaseService) {
        Debugger.printLog(TAG, "Ver1数据库升级策略启动,order:" + Integer.MAX_VALUE, Log.ERROR);
        // 遍历表结构
        for (Class<?> clazz : EntityRegistry.entityClasses) {
            // createTable runs first so a missing table exists before isTableValid inspects it.
            databaseService.createTable(clazz);
            try {
                if (!databaseService.isTableValid(clazz)) {
                    Debugger.printLog(TAG, "表结构已经发生改变:" + clazz.getSimpleName(), Log.WARN);
                    // 表结构发生改变,表备份,表删除,重建表
                    upgradeTable(databaseService, clazz);
                } else {
                    Debugger.printLog(TAG, "表结构没问题:" + clazz.getSimpleName(), Log.WARN);
                }
            } catch (Exception exp) {
                exp.printStackTrace();
                // the upgrade fails, so its transaction rolls back and the old table keeps its rows
                throw new IllegalStateException(exp);
            }
        }
    }

    // Rebuilds a table whose structure changed. With @ClearData its rows are discarded. Otherwise
    // they are dumped as insert SQL before the drop and replayed after the create.
    private void upgradeTable(DatabaseService db, Class<?> tableClass) {
        boolean old = false;
        if (tableClass.isAnnotationPresent(ClearData.class)) {
            // 删除
            try {
                db.dropTable(tableClass);
                db.createTable(tableClass);
            } catch (Exception exp) {
                exp.printStackTrace();
            }
        } else {
            String sql = null;
            // 备份数据
            try {
                // old records whether there was a table to back up. sql stays null if the dump
                // throws.
                old = db.tableExists(tableClass);
                if (old) {
                    sql = db.dumpInsertSql(tableClass);
                }
            } catch (Exception exp) {
                exp.printStackTrace();
                return;
            }

            // 删除
            try {
                // Drop and create sit in their own try. A failed backup returns before this point,
                // so the table and its rows are kept.
                db.dropTable(tableClass);
                db.createTable(tableClass);
            } catch (Exception exp) {
                exp.printStackTrace();
            }

            // 恢复数据
            try {
                if (old) {
                    // Replay happens only when a table existed and the dump produced SQL. A failed
                    // replay fails the upgrade (see upgrade), so the dropped rows come back.
                    if (!TextUtils.isEmpty(sql) && !db.execSql(sql)) {
                        throw new IllegalStateException("rows of " + tableClass.getSimpleName() + " not restored");
                    }
                }
            } catch (Exception exp) {
                exp.printStackTrace();
                throw new IllegalStateException(exp);
            }
        }
    }
}
