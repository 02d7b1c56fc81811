/*
 * Runtime-visible marker for classes; it carries no values, so only its presence on a class
 * counts.
 */
package com.bm.lib.common.android.data.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.TYPE })  // 只作用在类上
public @interface ClearData {

}
