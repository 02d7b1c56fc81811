/*
 * Order search time ranges, each with an int code and a label, that turn into a start and an end
 * Date. endTime gives the current moment for every range except NO_LIMIT, and startTime steps back
 * from that end by the range's days, months or year. NO_LIMIT yields null for both, meaning no
 * time bound.
 */
package com.lanbelor.bm.data.entity.enums;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 订单时间搜索<br>
 *
 */
public enum  OrderSearchTime {

    NO_LIMIT(0, "日期不限"),
    THREE_DAYS(1, "近三天"),
    ONE_WEEK(2, "近一周"),
    ONE_MONTH(3, "近一月"),
    THREE_MONTHS(4, "近三月"),
    HALF_YEAR(5, "近半年"),
    ONE_YEAR(6, "近一年");

    public final int code;
    public final String text;

    OrderSearchTime(int code, String text) {
        this.code = code;
        this.text = text;
    }

    /**
     * Returns null when no constant has the given code.
     */
    public static OrderSearchTime fromCode(int code) {
        for (OrderSearchTime searchTime : values()) {
            if (searchTime.code == code) {
                return searchTime;
            }
        }
        return null;
    }

    /**
     * Null for NO_LIMIT because its endTime is null. The switch is on code, so a new constant
     * needs its own case here or it also gets null. Month steps clamp to the month's length, e.g.
     * ONE_MONTH read on 31 March starts on 28 or 29 February.
     */
    public Date startTime() {
        Date endTime = endTime();
        if (endTime != null) {
            Calendar calendar = Calendar.getInstance(Locale.getDefault());
            calendar.setTime(endTime);
            switch (code) {
                case 1:
                    calendar.add(Calendar.DAY_OF_MONTH, -3);
                    return calendar.getTime();
                case 2:
                    calendar.add(Calendar.DAY_OF_MONTH, -7);
                    return calendar.getTime();
                case 3:
                    calendar.add(Calendar.MONTH, -1);
                    return calendar.getTime();
                case 4:
                    calendar.add(Calendar.MONTH, -3);
                    return calendar.getTime();
                case 5:
                    calendar.add(Calendar.MONTH, -6);
                    return calendar.getTime();
                case 6:
                    calendar.add(Calendar.YEAR, -1);
                    return calendar.getTime();
            }
        }
        return null;
    }

    /**
     * Each call reads the clock, so a separate endTime call can differ by a few milliseconds from
     * the end used inside startTime.
     */
    public Date endTime() {
        return code == 0 ? null : new Date(System.currentTimeMillis());
    }
}
