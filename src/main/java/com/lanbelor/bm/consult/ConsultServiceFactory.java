/*
 * Lazily creates one ConsultServiceImpl under a lock and returns it to every caller; context
 * arguments after the first call are ignored.
 */
package com.lanbelor.bm.consult;

import android.content.Context;

public class ConsultServiceFactory {
    private static ConsultService instance;


    public static synchronized ConsultService getInstance(Context context) {
        if (instance == null) {
            instance = new ConsultServiceImpl(context);
        }

        return instance;
    }
}
