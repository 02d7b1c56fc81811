/*
 * Runtime-retained marker for methods, fields and types; here it tags the methods that route their
 * calls through aspect advice.
 */
package com.bm.lib.common.android.common;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.METHOD, ElementType.FIELD, ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface AspectInject {
}
