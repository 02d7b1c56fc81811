/*
 * Produces one date per month from a start month through today, with the newest first. The
 * constructor sets the start to the current year and month, and afterThis() steps forward from it,
 * comparing each date against today at midnight.
 */
package com.lanbelor.bm.data.entity;

import com.bm.lib.common.android.common.file.CommonUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class FirstRevenueTime {
    private int year;
    private int month;

    public FirstRevenueTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        year = calendar.get(Calendar.YEAR);
        // Calendar months are zero-based, so one is added here and subtracted again when
        // afterThis() sets the start month.
        month = calendar.get(Calendar.MONTH) + 1;
    }

    public List<Date> afterThis() {
        List<Date> dates = new ArrayList<>();

        Calendar source = Calendar.getInstance();
        source.setTimeInMillis(System.currentTimeMillis());
        int thisYear = source.get(Calendar.YEAR);
        int thisMonth = source.get(Calendar.MONTH);
        int thisDay = source.get(Calendar.DATE);

        // Setting only the year, month and day drops the time of day, so the entry for today, also
        // at midnight, still passes the <= check.
        source.clear();
        source.set(thisYear, thisMonth, thisDay);

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(source.getTimeInMillis());

        // Uses today's day of month, capped at each month's last day, stepping one month at a
        // time up to and including today.
        calendar.set(year, month - 1, 1);
        calendar.set(Calendar.DATE, Math.min(thisDay, calendar.getActualMaximum(Calendar.DATE)));
        while (calendar.getTimeInMillis() <= source.getTimeInMillis()) {
            dates.add(calendar.getTime());
            // Going through day 1 lets the day recover after a short month: with today the 31st,
            // February gets 28 or 29 and March gets 31 again.
            calendar.set(Calendar.DATE, 1);
            calendar.add(Calendar.MONTH, 1);
            calendar.set(Calendar.DATE, Math.min(thisDay, calendar.getActualMaximum(Calendar.DATE)));
        }

        // The list is empty only when the start comes after today, and then the current moment is
        // added as the single entry.
        if (CommonUtils.isEmptyCollection(dates)) {
            dates.add(new Date());
        }

        Collections.reverse(dates);
        return dates;
    }
}
