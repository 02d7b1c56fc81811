package com.lanbelor.bm.aspect.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 权限请求,如果有权限就正常请求,如果没有则去请求对应权限,请求成功后就正常请求
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface PermissionRequired {

    /**
     * 可以同时请求多个权限
     * @return 需要请求的权限
     */
    String[] value();

    /**
     * 当拒绝权限请求后,可以发出一个事件来通知处理
     */
    Class<?> event() default Object.class;

}
