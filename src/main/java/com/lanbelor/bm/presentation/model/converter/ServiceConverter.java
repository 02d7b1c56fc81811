/*
 * Maps each Schedule onto an AppointmentModel exposed as IRecordModel, and returns null for a null
 * schedule.
 */
package com.lanbelor.bm.presentation.model.converter;

import com.bm.lib.common.android.common.mapper.AbstractListMapper;
import com.lanbelor.bm.domain.model.Schedule;
import com.lanbelor.bm.presentation.model.IRecordModel;
import com.lanbelor.bm.presentation.model.impl.AppointmentModel;

import org.androidannotations.annotations.EBean;

@EBean
public class ServiceConverter extends AbstractListMapper<Schedule, IRecordModel> {

  @Override
  public IRecordModel map2(Schedule schedule) {
    if (schedule == null)
      return null;

    IRecordModel result = new AppointmentModel();
    // The schedule fields land in generic record slots: date as title, fee as amount, timeSlot as
    // note, capacity as count and updateTime as date.
    result.setTitle(schedule.date);
    result.setAmount(schedule.fee);
    result.setNote(schedule.timeSlot);
    result.setCount(schedule.capacity);
    result.setDate(schedule.updateTime);
    return result;
  }
}
