/*
 * Marks a method whose completion should post an EventBus event of class type(); runtime retention
 * lets EventInjectAction read it by reflection.
 */
package com.lanbelor.im.aspect;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface EventInject {
    Class<?> type() default Void.class;
}
