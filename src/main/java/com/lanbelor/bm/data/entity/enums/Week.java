/*
 * Days of the week keyed by the Calendar DAY_OF_WEEK values, each with Chinese text and the date
 * of its next occurrence after today. from converts either a Date or a raw day number back to a
 * constant.
 */
package com.lanbelor.bm.data.entity.enums;

import java.util.Calendar;
import java.util.Date;

/**
 * 星期<br>
 *
 */
public enum  Week {

    SUNDAY(Calendar.SUNDAY, "周日"),
    MONDAY(Calendar.MONDAY, "周一"),
    TUESDAY(Calendar.TUESDAY, "周二"),
    WEDNESDAY(Calendar.WEDNESDAY, "周三"),
    THURSDAY(Calendar.THURSDAY, "周四"),
    FRIDAY(Calendar.FRIDAY, "周五"),
    SATURDAY(Calendar.SATURDAY, "周六");

    private static final int DAYS_OF_ONE_WEEK = 7;

    /** 星期数 */
    public final int dayOfWeek;
    /** 星期内容 */
    public final String text;
    /** 当前星期对应的日期 */
    public final Date date;

    /**
     * Runs once, when the enum class loads, so date is fixed at that moment, keeps that moment's
     * time of day and is not recomputed later.
     */
    Week(int dayOfWeek, String text) {
        this.text = text;
        this.dayOfWeek = dayOfWeek;
        // 计算从今天起下一个对应星期的日期
        final Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        int to = calendar.get(Calendar.DAY_OF_WEEK);
        int value = plus(dayOfWeek, to);
        calendar.add(Calendar.DAY_OF_WEEK, value);
        this.date = calendar.getTime();
    }

    /**
     * Days forward from today to the target weekday, from 1 to 7; today being the target gives 7,
     * not 0. With today Friday (6) and target Monday (2), it gives 7+2-6=3.
     */
    private int plus(int toDayOfWeek, int todayOfWeek) {
        if (todayOfWeek >= toDayOfWeek) {
            return DAYS_OF_ONE_WEEK + toDayOfWeek - todayOfWeek;
        } else {
            return toDayOfWeek - todayOfWeek;
        }
    }

    public static Week from(Date time) {
        final Calendar calendar = Calendar.getInstance();
        calendar.setTime(time);
        return from(calendar.get(Calendar.DAY_OF_WEEK));
    }

    /**
     * An unmatched value falls back to SUNDAY.
     */
    public static Week from(int dayOfWeek) {
        for (Week week : Week.values()) {
            if (week.dayOfWeek == dayOfWeek) {
                return week;
            }
        }
        return SUNDAY;
    }
}
