/*
 * Formats a millisecond timestamp as month-day hour:minute in the default locale through a lazily
 * created singleton, and returns an empty string for null.
 */
package com.lanbelor.im.impl.rongim.time;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ShortTimeFormatter implements Converter2<Long, String> {

    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
    private static ShortTimeFormatter instance;

    private ShortTimeFormatter() {
    }

    public static synchronized ShortTimeFormatter getInstance() {
        if (instance == null)
            instance = new ShortTimeFormatter();
        return instance;
    }

    @Override
    public String convert(Long aLong) {
        return aLong == null ? "" : dateFormat.format(new Date(aLong));
    }
}
