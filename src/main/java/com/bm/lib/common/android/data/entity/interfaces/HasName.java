/*
 * Contract for objects that expose a name as a String.
 */
package com.bm.lib.common.android.data.entity.interfaces;

public interface HasName {
    String getName();
}
