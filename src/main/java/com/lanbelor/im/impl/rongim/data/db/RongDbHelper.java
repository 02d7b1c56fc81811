/*
 * Lazily created singleton helper for the local message database. It opens rong_message.db at
 * version 13 with the ORMLite config from the raw resource im_ormlite_config. The table class list
 * it hands to DbHelperBase holds Ver1UpgradeStrategy.
 */
package com.lanbelor.im.impl.rongim.data.db;

import android.content.Context;

import com.bm.lib.common.android.data.db.DbHelperBase;
import com.lanbelor.im.R;
import com.lanbelor.im.impl.rongim.data.db.impl.Ver1UpgradeStrategy;

import java.util.Arrays;
import java.util.List;

/**
 * <p>im数据库帮助类</p>
 *
 */
public class RongDbHelper extends DbHelperBase {

    private static final int DB_VERSION = 13;
    private static final String DB_NAME = "rong_message.db";

    private static DbHelperBase instance = null;

    private static final int CONFIG_RES_ID = R.raw.im_ormlite_config;

    private RongDbHelper(Context context, String dbName, int ver, int configResId) {
        super(context, dbName, ver, configResId);
    }

    @Override
    protected List<Class<?>> getTableClasses() {
        return Arrays.asList(
                Ver1UpgradeStrategy.class
        );
    }

    /**
     * Synchronized so that concurrent first calls create a single helper. The context from the
     * first call is kept, and contexts passed later are ignored.
     */
    public static synchronized DbHelperBase getInstance(Context context) {
        if (instance == null) {
            instance = new RongDbHelper(context, DB_NAME, DB_VERSION, CONFIG_RES_ID);
        }

        return instance;
    }

}
