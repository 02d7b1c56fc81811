/*
 * Runtime-retained method annotation whose optional value defaults to empty; per its own comment,
 * it marks methods that need logging inserted.
 */
package com.bm.lib.common.android.common;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 日志切面注入
 * 主要标识方法需要插入日志
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface MethodDebug {
    String value() default "";
}
