/*
 * Marks a message type as visible or invisible, readable at runtime through reflection.
 */
package com.lanbelor.im.impl.rongim.message.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface MessageVisibility {
    /**
     * Omitting the value yields INVISIBLE.
     */
    Visibility value() default Visibility.INVISIBLE;

    enum Visibility {
        VISIBLE, INVISIBLE
    }
}
