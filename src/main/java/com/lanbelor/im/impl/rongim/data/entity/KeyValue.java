/*
 * Mutable generic pair of a string key and a typed value.
 */
package com.lanbelor.im.impl.rongim.data.entity;

public class KeyValue<T> {

    public String key;

    public T value;

}
