/*
 * Base SQLite helper for ORMLite that builds tables from a raw-resource table config and runs
 * ordered upgrade tasks. On first creation, onCreate reads the config resource, turns each table
 * config into its entity class, and drops then recreates each table through a
 * DefaultDatabaseService. On a version change, onUpgrade takes the entity classes from the
 * subclass's getTableClasses instead. It hands them, with a new DefaultDatabaseService, to a
 * DbUpgradeManager, which decides which upgrade tasks run for the old version.
 */
package com.bm.lib.common.android.data.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.bm.lib.common.android.common.file.FileIoUtil;
import com.bm.lib.common.android.data.db.service.DbUpgradeManager;
import com.bm.lib.common.android.data.db.service.DefaultDatabaseService;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.j256.ormlite.table.DatabaseTableConfigLoader;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * 数据库帮助类基类：按配置文件建表，并执行升级任务
 */
public abstract class DbHelperBase extends OrmLiteSqliteOpenHelper {

    private static final String TAG = "DefaultDbHelper";

    // 数据库配置文件资源ID
    private final int configResId;

    // 上下文
    private final Context context;

    /**
     * 构造方法
     *
     * @param context 上下文对象
     * @param dbName  数据库名
     * @param version 数据库版本
     * @param resId   配置文件资源ID
     */
    public DbHelperBase(Context context, String dbName, int version, int resId) {
        // The resource ID goes to ORMLite and is also kept here, so the same config resource can
        // be read again in onCreate.
        super(context, dbName, null, version, resId);
        this.context = context;
        this.configResId = resId;
    }

    /**
     * 解析配置文件的实体类配置信息
     */
    private List<DatabaseTableConfig<?>> loadTableConfigs(Context context, int resId) {

        InputStream is = null;

        try {
            is = context.getResources().openRawResource(resId);
            BufferedReader reader = new BufferedReader(new InputStreamReader(is), 4096);
            return DatabaseTableConfigLoader.loadDatabaseConfigFromReader(reader);
        } catch (Exception e) {
            // Any read or parse failure becomes an unchecked exception, so onCreate aborts instead
            // of quietly creating no tables.
            throw new IllegalStateException("Could not load object config file", e);
        } finally {
            FileIoUtil.closeQuietly((Closeable) is);
        }
    }

    /**
     * 加载所有需要操作数据库的实体类
     */
    private List<Class<?>> loadTableClasses(Context context, int resId) {

        List<DatabaseTableConfig<?>> configs = loadTableConfigs(context, resId);
        List<Class<?>> tables = null;

        // Returns null, not an empty list, when the resource yields no configs; onCreate checks
        // for that before looping.
        if (configs != null && configs.size() > 0) {

            tables = new ArrayList<Class<?>>();

            for (DatabaseTableConfig<?> config : configs) {
                tables.add(config.getDataClass());
            }
        }

        return tables;
    }

    @Override
    public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {

        System.out.println("SQLiteOpenHelper onCreate");

        DatabaseService dbService = new DefaultDatabaseService(db, connectionSource);

        List<Class<?>> tables = loadTableClasses(context, configResId);

        if (tables != null) {

            // Dropping first means creation starts from an empty table even if one was left
            // behind. A failure on one class is printed and the loop moves on to the next.
            for (Class<?> table : tables) {
                try {
                    dbService.dropTable(table);
                    dbService.createTable(table);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion, int newVersion) {

        System.out.println("database upgrade");

        DefaultDatabaseService dbService = new DefaultDatabaseService(db, connectionSource);

        // Upgrade tasks come from the subclass's class list, not from the config resource, so an
        // upgrader class must appear in getTableClasses to run.
        DbUpgradeManager upgradeManager = new DbUpgradeManager(context, getTableClasses());

        upgradeManager.runUpgrades(dbService, oldVersion, newVersion);
    }

    /**
     * 获取所有需要进行数据库操作的实体类集合
     */
    protected abstract List<Class<?>> getTableClasses();

}
