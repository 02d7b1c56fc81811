/*
 * Plain holder for the three DbUpgrade values, filled field by field by DbUpgradeReader.
 */
package com.bm.lib.common.android.data.annotation.dbupgrade;

import com.bm.lib.common.android.data.annotation.DbUpgrade;

/**
 * DbUpgrade Annotation Info
 * 数据库升级降级的信息
 */
public class DbUpgradeInfo {
    public int value;
    public int order;
    public DbUpgrade.ExecuteType executeType;
}
