package com.bm.lib.common.android.data.annotation.dbupgrade;

/**
 * 注释信息的读取
 */
public interface AnnotationInfoReader<T> {
	/**
	 * 读取注释信息
	 * @param clazz 要读取的对象
	 * @return 读取的类型信息
	 */
	public T read(Object clazz);
}
