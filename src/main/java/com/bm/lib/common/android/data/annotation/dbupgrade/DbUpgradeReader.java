/*
 * Reads the DbUpgrade annotation from an object's runtime class and copies its values into a new
 * DbUpgradeInfo.
 */
package com.bm.lib.common.android.data.annotation.dbupgrade;

import com.bm.lib.common.android.data.annotation.DbUpgrade;

/**
 * 读取DbUpgrade注解信息
 */
public class DbUpgradeReader implements AnnotationInfoReader {
	/**
	 * 对应一个类的注释的信息
	 */
	@Override
	public Object read(Object clazz) {
		return parse(clazz);
	}
	
	/**
	 * 读取对象所属类上DbUpgrade的注解信息，没有注解时返回null。
	 */
	public DbUpgradeInfo parse(Object object) {
		// Uses the object's own class, so passing a Class object inspects java.lang.Class, not the
		// class it names, and yields null.
		Class<?> datamap = object.getClass();
		if (datamap.isAnnotationPresent(DbUpgrade.class)) {
			DbUpgrade dbUpgrade = datamap.getAnnotation(DbUpgrade.class);
			DbUpgradeInfo info = new DbUpgradeInfo();
			info.value = (dbUpgrade.value());
			info.executeType = (dbUpgrade.executeType());
			info.order = (dbUpgrade.order());
			return info;
		} else {
			return null;
		}
	}
}
