/*
 * Describes one weekly time slot, a day of the week plus a part of the day, with a flag for
 * whether it is enabled. A new instance starts as Saturday, AM, disabled.
 */
package com.lanbelor.bm.presentation.model.impl;

import com.lanbelor.bm.data.entity.enums.DayPartial;
import com.lanbelor.bm.data.entity.enums.Week;
import com.lanbelor.bm.presentation.model.IScheduleModel;
import com.ogaclejapan.rx.binding.RxProperty;

public class OpenTimeModel implements IScheduleModel {

    private RxProperty<Week> week = RxProperty.of(Week.SATURDAY);
    private RxProperty<DayPartial> partial = RxProperty.of(DayPartial.AM);
    private RxProperty<Boolean> available = RxProperty.of(false);

    @Override
    public RxProperty<Week> getWeek() {
        return week;
    }

    @Override
    public RxProperty<DayPartial> getDayPartial() {
        return partial;
    }

    @Override
    public RxProperty<Boolean> isEnabled() {
        return available;
    }

    @Override
    public void setWeek(Week value) {
        week.set(value);
    }

    @Override
    public void setPartial(DayPartial value) {
        partial.set(value);
    }

    @Override
    public void setAvailable(boolean value) {
        available.set(value);
    }

    @Override
    public boolean matches(IScheduleModel other) {
        // Compares only day and day part, by enum identity, and ignores the enabled flag: an
        // enabled Saturday AM slot matches a disabled Saturday AM slot. other must be non-null.
        return week.get() == other.getWeek().get() && partial.get() == other.getDayPartial().get();
    }
}
