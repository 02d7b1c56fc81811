package com.bm.lib.common.android.data.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * DbUpgrade Annotation
 * 保存数据库升级降级信息的注解
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface DbUpgrade {
    /**
     * @return 版本号
     */
    int value() default 1;

    /**
     * 标记了该注释的类的先后
     */
    int order() default 0;

    /**
     * 判断类型
     */
    ExecuteType executeType() default ExecuteType.EQ;

    /**
     * 判断的类型
     */
    enum ExecuteType {
        /**
         * 等于该版本号操作的
         */
        EQ,

        /**
         * 不等于该版本号操作的
         */
        NE,

        /**
         * 大于该版本号操作的
         */
        GT,

        /**
         * 小于该版本号操作的
         */
        LT,

        /**
         * 大于等于该版本号操作的
         */
        GE,

        /**
         * 小于等于该版本号操作的
         */
        LE,
    }
}
