/*
 * Runtime-visible field annotation carrying three class values that reflection can read at run
 * time.
 */
package com.bm.lib.common.android.data.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 数据服务的注解。
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.FIELD })  // 只作用在字段上
public @interface DataService {
	public Class<?> entity() default Void.class;
	// Left out, the id type defaults to String.
	public Class<?> idType() default String.class;
	public Class<?> target() default Void.class;
}
