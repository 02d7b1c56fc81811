/*
 * Contract for an upgrade step given a Context and a DatabaseService.
 */
package com.bm.lib.common.android.data.upgrade;

import android.content.Context;

import com.bm.lib.common.android.data.db.DatabaseService;

public interface Upgrader {
    void upgrade(Context cxt, DatabaseService databaseService);
}
