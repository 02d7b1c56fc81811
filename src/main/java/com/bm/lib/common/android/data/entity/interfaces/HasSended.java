/*
 * Contract for a boolean flag that isSended reads and setSended writes.
 */
package com.bm.lib.common.android.data.entity.interfaces;

public interface HasSended {
    void setSended(boolean isSended);

    boolean isSended();
}
