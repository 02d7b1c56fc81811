/*
 * A weekly slot: day of week and part of day as enum properties, an enabled flag, setters named
 * differently from their getters, and a matches check against another slot.
 */
package com.lanbelor.bm.presentation.model;

import com.lanbelor.bm.data.entity.enums.DayPartial;
import com.lanbelor.bm.data.entity.enums.Week;
import com.ogaclejapan.rx.binding.RxProperty;

/**
 * Schedule slot (OpenTimeModel): observable fields with plain setters.
 */
public interface IScheduleModel {

    RxProperty<Week> getWeek();

    RxProperty<DayPartial> getDayPartial();

    RxProperty<Boolean> isEnabled();

    void setWeek(Week value);

    void setPartial(DayPartial value);

    void setAvailable(boolean value);

    boolean matches(IScheduleModel other);
}
