package com.bm.lib.common.android.data.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 辅助获取注释时提供信息的注释
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface AnnotationSupport {
	/**
	 * 支持的类型
	 * @return 支持的类型
	 */
	public abstract Class<?> support();
}
