/*
 * Time units, each with a display name, a numeric code and a length; create() maps a code back to
 * its unit.
 */
package com.lanbelor.bm.data.entity;

public enum ServiceTimeUnit {
    SECOND("秒", 0, 1000L),
    MINUTE("分钟", 1, 60000L),
    HOUR("小时", 2, 3600000L),
    DAY("天", 3, 86400000L),
    MONTH("月", 4, 2592000000L),
    YEAR("年", 5, 31536000000L),
    UNKNOWN("未知", 10000, -1L);

    public final String name;
    public final int code;
    /**
     * Holds milliseconds, for example 1000 for SECOND and 60000 for MINUTE. MONTH is 30 days and
     * YEAR is 365 days.
     */
    public final long second;

    ServiceTimeUnit(String name, int code, long second) {
        this.name = name;
        this.code = code;
        this.second = second;
    }

    /**
     * Any code outside 0 to 5, such as 7, gives UNKNOWN, whose length is -1.
     */
    public static ServiceTimeUnit create(int c) {
        return c == SECOND.code ? SECOND : c == MINUTE.code ? MINUTE :
                c == HOUR.code ? HOUR :
                        c == DAY.code ? DAY :
                                c == MONTH.code ? MONTH :
                                        c == YEAR.code ? YEAR : UNKNOWN;
    }

    @Override
    public String toString() {
        // Returns the display name, so string concatenation shows that name instead of the
        // constant name.
        return name;
    }
}
