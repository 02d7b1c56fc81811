/*
 * Single-method conversion from a T to an R, implemented by the time formatters.
 */
package com.lanbelor.im.impl.rongim.time;

public interface Converter2<T, R> {

    R convert(T t);
}
