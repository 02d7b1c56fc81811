/*
 * Picks upgrade tasks out of a list of entity classes and runs those whose condition matches the
 * database's old version. The constructor creates an Upgrader from each class marked with
 * DbUpgrade and sorts the tasks by the order read through DbUpgradeReader. runUpgrades then walks
 * that list and compares oldVersion with each task's value using the task's execute type. A
 * failing task stops the run by throwing.
 */
package com.bm.lib.common.android.data.db.service;

import android.content.Context;

import com.bm.lib.common.android.data.annotation.DbUpgrade;
import com.bm.lib.common.android.data.annotation.dbupgrade.DbUpgradeInfo;
import com.bm.lib.common.android.data.annotation.dbupgrade.DbUpgradeReader;
import com.bm.lib.common.android.data.db.DatabaseService;
import com.bm.lib.common.android.data.upgrade.Upgrader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 数据库升级管理类
 *
 */
public class DbUpgradeManager {

    // 升级任务集合
    private List<Upgrader> upgradeTasks = null;

    // 上下文
    private final Context context;

    public DbUpgradeManager(Context context, List<Class<?>> tables) {

        this.context = context;

        // Tasks are built once here, so the tables list must be non-null when the manager is
        // created.
        upgradeTasks = loadUpgradeTasks(tables);
    }

    /**
     * 格式化并排序升级任务
     *
     * @param tables 实体类集合
     * @return 排序后的升级任务集合
     */
    private List<Upgrader> loadUpgradeTasks(List<Class<?>> tables) {

        List<Upgrader> list = new ArrayList<Upgrader>();

        for (Class<?> table : tables) {
            try {

                if (table.isAnnotationPresent(DbUpgrade.class)) {

                    // Each annotated class needs an accessible no-argument constructor and must
                    // implement Upgrader; otherwise the exception is printed and that class is
                    // skipped.
                    list.add((Upgrader) table.newInstance());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Sorts in ascending order, so a task with order 1 runs before one with order 3. Tasks
        // with equal order keep their list order because Collections.sort is stable.
        Collections.sort(list, new Comparator<Upgrader>() {

            @Override
            public int compare(Upgrader arg0, Upgrader arg1) {

                DbUpgradeInfo info1 = new DbUpgradeReader().parse(arg0);
                DbUpgradeInfo info2 = new DbUpgradeReader().parse(arg1);

                return info1.order - info2.order;
            }
        });

        return list;
    }

    /**
     * 运行升级步骤
     *
     * @param dbService  本地数据库服务
     * @param oldVersion 旧版本号
     * @param newVersion 新版本号
     */
    public void runUpgrades(DatabaseService dbService, int oldVersion, int newVersion) {

        if (upgradeTasks == null || upgradeTasks.size() == 0) {
            return;
        }

        DbUpgradeReader reader = new DbUpgradeReader();

        // Tasks run one after another in sorted order within the same call, so a later task can
        // rely on changes made by an earlier one.
        for (Upgrader upgrader : upgradeTasks) {

            if (upgrader != null) {

                try {
                    DbUpgradeInfo info = reader.parse(upgrader);

                    // Only oldVersion is tested. Example: a GE task with value 2 runs when
                    // upgrading from version 3, while an EQ task with value 2 does not.
                    switch (info.executeType) {
                        case EQ:
                            if (oldVersion == info.value) {
                                upgrader.upgrade(context, dbService);
                            }
                            break;
                        case GT:
                            if (oldVersion > info.value) {
                                upgrader.upgrade(context, dbService);
                            }
                            break;
                        case GE:
                            if (oldVersion >= info.value) {
                                upgrader.upgrade(context, dbService);
                            }
                            break;
                        case LT:
                            if (oldVersion < info.value) {
                                upgrader.upgrade(context, dbService);
                            }
                            break;
                        case LE:
                            if (oldVersion <= info.value) {
                                upgrader.upgrade(context, dbService);
                            }
                            break;
                        case NE:
                            if (oldVersion != info.value) {
                                upgrader.upgrade(context, dbService);
                            }
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // the open fails and its transaction rolls back, so the version stays and the upgrade runs again on the next open
                    throw new IllegalStateException(e);
                }
            }

        }
    }


}
