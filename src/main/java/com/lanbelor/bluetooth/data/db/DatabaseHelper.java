/*
 * Gives the app one shared database helper for bluetooth.db at schema version 4, configured from
 * the raw resource bluetooth_ormlite_config; DbHelperBase takes its class list from
 * getTableClasses.
 */
package com.lanbelor.bluetooth.data.db;

import android.content.Context;

import com.bm.lib.common.android.data.db.DbHelperBase;
import com.lanbelor.bluetooth.R;
import com.lanbelor.bluetooth.data.db.upgrade.Ver1UpgradeStrategy;

import java.util.Arrays;
import java.util.List;

public class DatabaseHelper extends DbHelperBase {
    /**
     * Private, so instances come only through getInstance.
     */
    private DatabaseHelper(Context context, String databaseName, int databaseVersion, int configResourceId) {
        super(context, databaseName, databaseVersion, configResourceId);
    }

    private static final String DATABASE_NAME = "bluetooth.db";
    private static final int VERSION = 4;
    private static DbHelperBase instance;
    private static final int CONFIG_RES_ID = R.raw.bluetooth_ormlite_config;

    @Override
    protected List<Class<?>> getTableClasses() {
        // The single class handed to the base helper here is Ver1UpgradeStrategy.
        return Arrays.<Class<?>>asList(Ver1UpgradeStrategy.class);
    }

    /**
     * Synchronized lazy singleton: the first caller's context builds the helper, and every later
     * call returns that same instance whatever context it passes.
     */
    public static synchronized DbHelperBase getInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseHelper(context,
                    DATABASE_NAME, VERSION, CONFIG_RES_ID);
        }

        return instance;
    }
}
