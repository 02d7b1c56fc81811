/*
 * Runtime-visible method annotation naming a service interface and a method name; neither member
 * has a default, so every use must supply both.
 */
package com.bm.lib.common.android.data.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.METHOD })  // 只作用在方法上
public @interface ObservableDiskCache {
	/**
	 * 指定Service的接口类
	 * @return Service接口类
	 */
	public Class<?> target();
	
	/**
	 * 指定Service的方法
	 * @return Service方法
	 */
	public String method();
}
