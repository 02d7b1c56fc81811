package com.lanbelor.bm.data.entity;

import com.lanbelor.bm.data.entity.enums.DayPartial;
import com.lanbelor.bm.data.entity.enums.Week;

/**
 * 复诊时间<br>
 *
 */
public class VisitingTime {

    /** 是否标记 */
    public boolean marked;
    /** 星期 */
    public Week week;
    /** 时间段 */
    public DayPartial dayPartial;

}
