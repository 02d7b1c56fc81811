package com.lanbelor.bm.presentation.model;

import com.lanbelor.bm.data.entity.enums.DayPartial;
import com.lanbelor.bm.data.entity.enums.Week;
import com.ogaclejapan.rx.binding.RxProperty;

/**
 * Schedule slot made of a Week, a DayPartial and an enabled flag. isEnabled returns the observable
 * flag, not a boolean.
 */
public interface IScheduleModel {
    boolean matches(IScheduleModel other);

    RxProperty<Week> getWeek();

    void setDayPartial(DayPartial dayPartial);

    void setWeek(Week val);

    void setEnabled(boolean enabled);

    RxProperty<DayPartial> getDayPartial();

    RxProperty<Boolean> isEnabled();
}
