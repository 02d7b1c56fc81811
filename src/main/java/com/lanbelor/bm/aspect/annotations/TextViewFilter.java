/*
 * Marks a TextView field so that TextViewFilterAspect installs new instances of the listed
 * InputFilter classes, each built through its no-arg constructor.
 */
package com.lanbelor.bm.aspect.annotations;

import android.text.InputFilter;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 用于给TextView输入框绑定filter的注解,可以同时绑定多个Filter
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface TextViewFilter {
    Class<? extends InputFilter>[] value();
}
