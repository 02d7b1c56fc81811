/*
 * Turns a count of seconds into Chinese text built from day, hour and minute parts, with a
 * seconds-only form when no larger unit applies; one shared instance comes from getInstance.
 */
package com.lanbelor.bm.presentation.duration;

import android.text.TextUtils;

import com.lanbelor.im.impl.rongim.time.Converter2;

public class DurationFormatter implements Converter2<Long,String> {

    private static final long SECONDS_PER_DAY = 24*60*60;
    private static final long SECONDS_PER_HOUR = 60*60;
    private static final long SECONDS_PER_MINUTE = 60;

    private static final String HOUR_UNIT = "小时";
    private static final String MINUTE_UNIT = "分钟";
    private static final String SECOND_UNIT = "秒";
    private static final String DAY_UNIT = "天";
    private static DurationFormatter INSTANCE = new DurationFormatter();

    private DurationFormatter(){
    }

    @Override
    public String convert(Long seconds) {
        StringBuilder sb = new StringBuilder();
        // Unboxing here throws NullPointerException for a null argument.
        long remain = seconds;
        if (remain >= SECONDS_PER_DAY) {
            int day = (int) (remain / SECONDS_PER_DAY);
            sb.append(day).append(DAY_UNIT);
            remain = remain % SECONDS_PER_DAY;
        }

        if (remain >= SECONDS_PER_HOUR) {
            int hour = (int) (remain / SECONDS_PER_HOUR);
            sb.append(hour).append(HOUR_UNIT);
            remain = remain % SECONDS_PER_HOUR;
        }

        // Seconds left under a minute are dropped once a larger part is written: 3725 gives
        // 1小时2分钟.
        if (remain >= SECONDS_PER_MINUTE) {
            int minute = (int) (remain / SECONDS_PER_MINUTE);
            sb.append(minute).append(MINUTE_UNIT);
        }

        String value = sb.toString();
        // Only inputs below 60 reach this branch: 45 gives 45秒, 0 gives 0秒 and -5 gives -5秒.
        if (TextUtils.isEmpty(value)) {
            value = seconds + SECOND_UNIT;
        }

        return value;
    }


    public static DurationFormatter getInstance() {
        return INSTANCE;
    }
}
