/*
 * Formats and parses dates and times through shared SimpleDateFormat patterns, and turns
 * millisecond durations, day gaps, hyphenated parts and weekdays into text. SimpleDateFormat keeps
 * mutable state while it works, so each method that uses one of the shared patterns is static
 * synchronized and locks on the class. The duration, day-gap, hyphen and weekday helpers use no
 * pattern and are not synchronized. Most format methods return null for a null date.
 */
package com.bm.lib.common.android.common.file;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import rx.Observable;
import rx.observables.StringObservable;

public class DateUtils {
    /**
     * Each pattern is built once, with the default locale read when the class loads, and is shared
     * by every caller, so use them only inside static synchronized methods. HOUR_MINUTE_FORMAT and
     * TIME_HOUR_MINUTE_FORMAT hold the same HH:mm pattern, so formatHourMinute and formatShortTime
     * give the same text.
     */
    private final static SimpleDateFormat YEAR_MONTH_FORMAT = new SimpleDateFormat("yyyy-MM", Locale.getDefault());
    private final static SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    private final static SimpleDateFormat CHINESE_DATE_FORMAT = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());
    private final static SimpleDateFormat CHINESE_MONTH_DAY_FORMAT = new SimpleDateFormat("MM月dd日", Locale.getDefault());
    /**
     * hh is the 1–12 clock hour and there is no am/pm field, so 13:05:09 and 01:05:09 on the same
     * day both end in 010509; COMPACT_DATETIME_24H gives 130509 for the first.
     */
    private final static SimpleDateFormat COMPACT_DATETIME_12H = new SimpleDateFormat("yyyyMMddhhmmss", Locale.getDefault());
    private final static SimpleDateFormat DATETIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    private final static SimpleDateFormat DATETIME_MINUTE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
    private final static SimpleDateFormat SLASH_DATE_FORMAT = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
    private final static SimpleDateFormat HOUR_MINUTE_FORMAT = new SimpleDateFormat("HH:mm", Locale.getDefault());
    private final static SimpleDateFormat MINUTE_SECOND_FORMAT = new SimpleDateFormat("mm:ss", Locale.getDefault());
    private final static SimpleDateFormat TIME_HOUR_MINUTE_FORMAT = new SimpleDateFormat("HH:mm", Locale.getDefault());
    private final static SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
    private final static SimpleDateFormat MONTH_DAY_TIME_FORMAT = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
    private final static SimpleDateFormat COMPACT_DATETIME_24H = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
    private final static SimpleDateFormat COMPACT_YEAR_MONTH_FORMAT = new SimpleDateFormat("yyyyMM", Locale.getDefault());
    /**
     * M is unpadded, so March gives 3月 and December gives 12月.
     */
    private final static SimpleDateFormat CHINESE_MONTH_FORMAT = new SimpleDateFormat("M月", Locale.getDefault());
    private final static SimpleDateFormat DATETIME_MILLIS_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault());


    /**
     * 时间戳格式化: 月-日 时:分
     */
    public static synchronized String formatMonthDayTime(Date date) {
        if (null == date)
            return null;
        return MONTH_DAY_TIME_FORMAT.format(date);
    }

    /**
     * 日期格式化: 分:秒
     */
    public static synchronized String formatMinuteSecond(Date date) {
        if (null == date)
            return null;
        return MINUTE_SECOND_FORMAT.format(date);
    }

    /**
     * 日期格式化
     */
    public static synchronized String formatHourMinute(Date date) {
        if (null == date)
            return null;
        return TIME_HOUR_MINUTE_FORMAT.format(date);
    }

    /**
     * 日期格式化
     */
    public static synchronized String formatSlashDate(Date date) {
        if (null == date)
            return null;
        return SLASH_DATE_FORMAT.format(date);
    }


    /**
     * 日期格式化
     */
    public static synchronized String formatDateTime(Date date) {
        if (null == date)
            return null;
        return DATETIME_FORMAT.format(date);
    }

    /**
     * 日期格式化
     */
    public static synchronized String formatDateTimeMinute(Date date) {
        if (null == date)
            return null;
        return DATETIME_MINUTE_FORMAT.format(date);
    }

    /**
     * 日期解析
     */
    public static synchronized Date parseDateTime(String date) {
        Date d = null;
        try {
            // SimpleDateFormat is lenient by default, and parse(String) reads from the start of
            // the text, so out-of-range fields roll over and trailing text is ignored. Only
            // ParseException is caught; text that fails to match prints a stack trace and returns
            // null.
            d = DATETIME_FORMAT.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return d;
    }


    /**
     * 日期格式化
     */
    public static synchronized String formatDate(Date date) {
        if (null == date)
            return null;
        return DATE_FORMAT.format(date);
    }

    public static synchronized Date parseDate(String date) {
        Date d = null;
        try {
            // Same lenient parse; the missing time fields make the result midnight in the default
            // time zone.
            d = DATE_FORMAT.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return d;
    }

    public static synchronized String formatChineseDate(Date date) {
        if (null == date)
            return null;
        return CHINESE_DATE_FORMAT.format(date);
    }

    public static synchronized String formatChineseMonthDay(Date date) {
        if (null == date)
            return null;
        return CHINESE_MONTH_DAY_FORMAT.format(date);
    }


    /**
     * 日期格式化
     */
    public static synchronized String formatYearMonth(Date date) {
        if (null == date)
            return null;
        return YEAR_MONTH_FORMAT.format(date);
    }

    /**
     * 日期格式化
     */
    public static synchronized String formatCompactDateTime12(Date date) {
        if (null == date)
            return null;
        return COMPACT_DATETIME_12H.format(date);
    }

    /**
     * 日期格式化
     */
    public static synchronized String formatCompactDateTime24(Date date) {
        if (null == date)
            return null;
        return COMPACT_DATETIME_24H.format(date);
    }


    public static synchronized String formatCompactYearMonth(Date date) {
        if (null == date)
            return null;
        return COMPACT_YEAR_MONTH_FORMAT.format(date);
    }


    public static synchronized String formatChineseMonth(Date date) {
        if (null == date)
            return null;
        return CHINESE_MONTH_FORMAT.format(date);
    }


    public static synchronized String formatShortTime(Date date) {
        if (null == date)
            return null;
        return HOUR_MINUTE_FORMAT.format(date);
    }


    private static final long ONE_HOUR_MILLIS = 60 * 60 * 1000;
    private static final long ONE_MINUTE_MILLIS = 60 * 1000;


    public static String formatHoursMinutesSeconds(long durationMillis) {
        int hours = 0;
        int minutes = 0;
        int seconds = 0;

        if (durationMillis >= DateUtils.ONE_HOUR_MILLIS) {
            hours = (int) (durationMillis / DateUtils.ONE_HOUR_MILLIS);
            durationMillis = durationMillis - (hours * DateUtils.ONE_HOUR_MILLIS);
        }
        if (durationMillis >= DateUtils.ONE_MINUTE_MILLIS) {
            minutes = (int) (durationMillis / DateUtils.ONE_MINUTE_MILLIS);
            durationMillis = durationMillis - (minutes * DateUtils.ONE_MINUTE_MILLIS);
        }
        // The int cast comes before the division, which loses nothing because the remainder is now
        // under one minute for any non-negative input.
        seconds = (int) durationMillis / 1000;

        StringBuffer sb = new StringBuffer();
        // Only the hours part can take the "00:" shortcut, because the buffer is never empty after
        // the first append. Minutes and seconds are always padded to two digits and hours are not:
        // 3,725,000 ms gives 1:02:05, 65,000 ms gives 00:01:05 and 36,000,000 ms gives 10:00:00.
        sb.append(sb.length() == 0 && hours == 0 ? "00:" : hours + ":");
        sb.append(sb.length() == 0 && minutes == 0 ? "00:" : CommonUtils.padLeft(minutes + "", 2, "0") + ":");
        sb.append(sb.length() == 0 && seconds == 0 ? "00:" : CommonUtils.padLeft(seconds + "", 2, "0") + ":");
        // Drops the trailing colon left by the seconds part.
        if (sb.length() > 0) {
            sb.delete(sb.length() - 1, sb.length());
        }
        return sb.toString();
    }

    public static String formatMinutesSeconds(long durationMillis) {
        int minutes = 0;
        int seconds = 0;

        if (durationMillis >= DateUtils.ONE_MINUTE_MILLIS) {
            minutes = (int) (durationMillis / DateUtils.ONE_MINUTE_MILLIS);
            durationMillis = durationMillis - (minutes * DateUtils.ONE_MINUTE_MILLIS);
        }
        seconds = (int) durationMillis / 1000;

        StringBuffer sb = new StringBuffer();
        // Minutes are not folded into hours and seconds are not padded: 500,000 ms gives 8'20",
        // 5,000 ms gives 5", 0 gives 0" and 3,725,000 ms gives 62'5".
        sb.append(sb.length() == 0 && minutes == 0 ? "" : minutes + "'");
        sb.append(sb.length() == 0 && seconds == 0 ? "0\"" : seconds + "\"");
        return sb.toString();
    }

    /**
     * No null check here; any exception from formatting is printed and null is returned instead.
     */
    public static synchronized String formatMillis(Date date) {
        String ret = null;
        try {
            ret = DATETIME_MILLIS_FORMAT.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Prints 500sec:8'20" to standard output; args is not read.
     */
    public static void printDurationSample(String[] args) {
        System.out.println("500sec:" + formatMinutesSeconds(500 * 1000));
    }

    public static String formatDefault(Date date) {
        return formatDateTime(date);
    }


    public static synchronized Date parseHourMinute(String hourMinute) {
        Date d = null;
        try {
            // Unset date fields take the epoch day, so "09:30" becomes 09:30 on that day in the
            // default time zone. Every Exception is caught, so bad or null input gives null.
            d = TIME_HOUR_MINUTE_FORMAT.parse(hourMinute);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return d;
    }

    public static synchronized String formatTime(Date date) {
        return null == date ? null : TIME_FORMAT.format(date);
    }


    public static long daysBetween(Date startDate, Date endDate) {
        long daysBetween = 0l;
        if (null != startDate && null != endDate) {
            long from = startDate.getTime();
            long to = endDate.getTime();
            // Integer division counts whole 24-hour spans of elapsed time and truncates toward
            // zero. So 36 hours apart gives 1, 23:00 to 01:00 the next day gives 0, and an end
            // before the start gives a negative count. A null argument gives 0.
            daysBetween = ((to - from) / (1000 * 60 * 60 * 24));
        }
        return daysBetween;
    }


    /**
     * Splits on '-', left-pads each part to two characters with '0' and joins with '-' again, so
     * "1-9" gives "01-09" and "123-4" gives "123-04".
     */
    public static String padHyphenParts(String hyphenatedTime) {
        Observable<String> paddedParts = StringObservable
                .split(Observable.just(hyphenatedTime), "-")
                .map(input -> CommonUtils.padLeft(input, 2, "0"));
        return StringObservable
                .join(paddedParts, "-")
                .toBlocking().firstOrDefault(null);
    }


    /**
     * DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so chineseNames[0] must name Sunday
     * and the array needs at least seven entries. The day is taken in the default time zone; a
     * null date or null array gives null.
     */
    public static String weekdayName(Date date, String[] chineseNames) {
        String ret = null;
        if (null != date) {
            Calendar cal = Calendar.getInstance(Locale.getDefault());
            cal.setTime(date);
            int day = cal.get(Calendar.DAY_OF_WEEK);
            if (null != chineseNames)
                ret = chineseNames[day - 1];
        }
        return ret;
    }


}
