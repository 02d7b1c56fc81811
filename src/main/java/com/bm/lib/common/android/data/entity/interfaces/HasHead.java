/*
 * Contract for objects that expose a head value as a String.
 */
package com.bm.lib.common.android.data.entity.interfaces;

public interface HasHead {
    String getHead();
}
