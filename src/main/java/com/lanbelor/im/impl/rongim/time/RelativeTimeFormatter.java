/*
 * Turns a millisecond timestamp into text relative to now. Within a minute it gives the just-now
 * string; within a day it gives a count of whole minutes or hours followed by a localized suffix;
 * beyond a day it gives a full yyyy-MM-dd HH:mm:ss date. The formatter is a lazily created
 * singleton whose suffix strings are loaded once from the first Context passed in.
 */
package com.lanbelor.im.impl.rongim.time;

import android.content.Context;

import com.lanbelor.im.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class RelativeTimeFormatter implements Converter2<Long, String> {

    private static final long MINUTE_MS = 60 * 1000L;
    private static final long HOUR_MS = MINUTE_MS * 60;
    private static final long DAY_MS = HOUR_MS * 24;

    private Context context;
    private static RelativeTimeFormatter instance;
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    private static String anHourAgo = null, oneMinuteAgo = null, justNow = null;

    private RelativeTimeFormatter(Context context) {
        this.context = context;
        loadStrings();
    }

    /**
     * Once the instance exists, the context of later calls is ignored.
     */
    public static synchronized RelativeTimeFormatter getInstance(Context context) {
        if (instance == null)
            instance = new RelativeTimeFormatter(context);
        return instance;
    }

    private void loadStrings() {
        if (anHourAgo == null) {
            anHourAgo = context.getString(R.string.an_hour_ago);
        }
        if (oneMinuteAgo == null) {
            oneMinuteAgo = context.getString(R.string.one_minute_ago);
        }
        if (justNow == null) {
            justNow = context.getString(R.string.just_now);
        }
    }

    @Override
    public String convert(Long aLong) {
        if (aLong == null)
            return "";
        // The absolute value treats future timestamps like past ones. For example, a difference of
        // 9,000,000 ms is over an hour and gives 9,000,000 / 3,600,000 = 2 hours; exactly
        // 3,600,000 ms is not over an hour and gives 60 minutes.
        long differ = Math.abs(System.currentTimeMillis() - aLong);
        if (differ > DAY_MS) {
            return dateFormat.format(new Date(aLong));
        } else if (differ > HOUR_MS) {
            // The int casts cannot overflow here, because differ is at most DAY_MS (86,400,000).
            return (int) differ / (int) HOUR_MS + anHourAgo;
        } else if (differ > MINUTE_MS) {
            return (int) differ / (int) MINUTE_MS + oneMinuteAgo;
        } else {
            return justNow;
        }
    }
}
